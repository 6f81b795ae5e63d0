/*
 * Bank picker screen: shows the app-wide bank list in a selectable adapter with a search field,
 * and marks the bank passed in under "_binid" as selected. onCreate reads that extra before
 * building the views. initViews must run before initData, which uses the list view and search
 * layout that initViews finds.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.BankSelectAdapter;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 选择银行
 */
public class ZhengxinBankListActivity extends ExActivity implements OnClickListener {

	private TextView titleView;
	private ImageView backImage;
	private ListView bankListView;
	EditText wkEdit;
	private LinearLayout wkLayout;
	BankSelectAdapter bankAdapter;
	private Object bindId;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		wkLayout = (LinearLayout) findViewById(R.id.layoutWk);
		wkEdit = (EditText) findViewById(R.id.edWk);
		wkEdit.addTextChangedListener(new BankSearchWatcher(this));
		bankListView = (ListView) findViewById(R.id.list_banklist);
		bankListView.setOnItemClickListener(new BankItemClickListener(this));
		
	}

	private void initData() {
		bankAdapter = new BankSelectAdapter(this);
		bankListView.setAdapter(bankAdapter);
		// Matching is by bank code against the shared list and stops at the first hit. The mark is
		// set on the list's own item object, so that object keeps it after this screen closes.
		if (AppEnv.getInstance().bankItems != null
				&& bindId != null) {
			for (int i = 0; i < AppEnv.getInstance().bankItems.size(); i++) {
				if (((BankItem) bindId).getCode() == ((BankItem) AppEnv
						.getInstance().bankItems.get(i)).getCode()) {
					((BankItem) AppEnv.getInstance().bankItems.get(i))
							.setSelect(true);
					break;
				}
			}
		}
		// With no shared list, the adapter is given null and no item is marked.
		bankAdapter.setItems(AppEnv.getInstance().bankItems);
		wkLayout.setVisibility(View.VISIBLE);

	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_list_com_lanlador_framework_pay);
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			// Without this extra, bindId stays null and no bank is marked.
			if (bundle.containsKey("_binid")) {
				bindId = bundle.getSerializable("_binid");
			}

		}

		initViews();
		initData();

	}

}
