/*
 * Shows one of four selection lists, chosen by the runtime type of a serializable query object
 * passed in the extras. onCreate reads that object and the search flag. initViews wires the back
 * button, the search box watcher and the item click listener. loadData then attaches a fresh
 * adapter, sets the title and starts the load task that matches the object's type.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.BankSelectAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.Profession;
import com.lanlador.framework.pay.model.SelectableItem;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 银行列表页面
 */
public class BankListActivity extends ExActivity implements View.OnClickListener {

	private ImageView backImage;
	private TextView titleView;

	EditText searchEdit;
	private ListView listView;
	private LinearLayout searchLayout;

	BankSelectAdapter adapter;

	PayApi payApi;

	/** 查询条件对象 */
	Object queryObject;
	/**
	 * Set to true only by the presence of the "search_show" extra; the extra's value is never
	 * read.
	 */
	private boolean showSearch = false;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);

		searchLayout = (LinearLayout) findViewById(R.id.layoutWk);
		if (showSearch) {
			searchLayout.setVisibility(View.VISIBLE);
		}

		searchEdit = (EditText) findViewById(R.id.edWk);
		searchEdit.addTextChangedListener(new BankSearchWatcher(this));

		listView = (ListView) findViewById(R.id.list_banklist);
		listView.setOnItemClickListener(new BankListItemClickListener(this));
	}

	private void loadData() {
		adapter = new BankSelectAdapter(this);
		listView.setAdapter(adapter);

		// With no query object, or one of none of the four types, no title is set and no task
		// runs, so the adapter stays empty.
		if (queryObject != null) {
			if (queryObject instanceof BankItem) {
				titleView.setText(getResources().getString(
						R.string.selectbank_com_lanlador_framework_pay));
				new BankCardLoadTask(this).execute();
			} else if (queryObject instanceof SelectableItem) {
				titleView.setText(getResources().getString(
						R.string.selectpro_com_lanlador_framework_pay));
				new BankSelectLoadTask(this).execute();
			} else if (queryObject instanceof CityItem) {
				titleView.setText(getResources().getString(
						R.string.selectcity_com_lanlador_framework_pay));
				new BankListLoadTask(this).execute();
				// The city branch shows the search box whether or not showSearch was set.
				searchLayout.setVisibility(View.VISIBLE);
			} else if (queryObject instanceof Profession) {
				titleView.setText(getResources().getString(
						R.string.selectprofession_com_lanlador_framework_pay));
				new BankInfoLoadTask(this).execute();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_list_com_lanlador_framework_pay);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Both keys write queryObject, and "_Profession" is checked second, so it wins when
			// both are present.
			if (extras.containsKey("_binid"))
				queryObject = extras.getSerializable("_binid");
			if (extras.containsKey("_Profession"))
				queryObject = extras
						.getSerializable("_Profession");
			if (extras.containsKey("search_show")) {
				showSearch = true;
			}
		}
		// initViews must run first because loadData uses listView, titleView and searchLayout.
		initViews();
		loadData();
	}
}
