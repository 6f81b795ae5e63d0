/*
 * Form for choosing a bank, province and city, searching that area's branches, and returning the
 * branch that was picked. The bank, province and city pickers all open page 70 with request code
 * 274 and send the current selection under "_binid". onActivityResult tells their results apart by
 * the runtime type of the object returned. The search button opens page 71 with request 819 using
 * the chosen codes, and its result fills the branch field. Next returns that branch name under
 * "_binid" with result code 273.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.SelectableItem;
import com.lanlador.framework.pay.ui.ExActivity;

public class SelectBankcardInfoActivity extends ExActivity implements
		OnClickListener {
	private ImageView back;
	private TextView title;
	private LinearLayout lin_bank;
	private TextView tv_bank;
	private TextView tv_sf;
	private LinearLayout lin_sf;
	private LinearLayout lin_city;
	private TextView tv_city;
	private TextView btn_js;
	private EditText edAdrr;
	private BankItem binid;
	private SelectableItem province;
	private CityItem city;
	private LinearLayout lin_next;
	private String fenhang;

	private void initViews() {
		back = (ImageView) findViewById(R.id.img_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.selectbank_com_lanlador_framework_pay));
		lin_bank = (LinearLayout) findViewById(R.id.lin_bank);
		lin_bank.setOnClickListener(this);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_sf = (TextView) findViewById(R.id.tv_sf);
		lin_sf = (LinearLayout) findViewById(R.id.lin_sf);
		lin_sf.setOnClickListener(this);
		lin_city = (LinearLayout) findViewById(R.id.lin_city);
		lin_city.setOnClickListener(this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		btn_js = (TextView) findViewById(R.id.btn_js);
		btn_js.setOnClickListener(this);
		edAdrr = (EditText) findViewById(R.id.edAdrr);
		lin_next = (LinearLayout) findViewById(R.id.lin_next);
		lin_next.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Branch search result: a non-empty name fills the address field and becomes the value
		// that Next returns.
		case 819:
			if (resultCode == 273) {
				String binid = data.getStringExtra("fenhang");
				if (binid != null && !binid.equals("")) {

					edAdrr.setText("" + binid);
					fenhang = binid;
				}
			}
			break;

		case 274:
			if (resultCode == 273) {
				// All three pickers return under the same key, so the object's class decides which
				// field it updates.
				Object obj = data.getSerializableExtra("_binid");
				if (null == obj) {
					return;
				}
				if (obj instanceof BankItem) {
					binid = (BankItem) obj;
					tv_bank.setText(binid.getBankName().toString());

				} else if (obj instanceof SelectableItem) {
					// A new province clears the chosen city's codes, resets its label and links it
					// to the new province code, so a city from the old province can't be searched.
					province = (SelectableItem) obj;
					city.setCode("");
					city.setCity("");
					city.setProvinceCode(province.getCode());
					tv_city.setText("市和县");
					tv_sf.setText(province.getName().toString());
				} else if (obj instanceof CityItem) {
					city = (CityItem) obj;
					// Tags the picked city with the province code that is current when the city
					// comes back.
					city.setProvinceCode(province.getCode());
					tv_city.setText(city.getCity());

				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_bank) {
			Bundle b = new Bundle();
			b.putSerializable("_binid", binid);
			UiEnv.getInstance().openPageForResult(70, b, 274);
		} else if (v.getId() == R.id.lin_sf) {
			Bundle b = new Bundle();
			b.putSerializable("_binid", province);
			UiEnv.getInstance().openPageForResult(70, b, 274);
		} else if (v.getId() == R.id.lin_city) {
			// City picking needs a province that has a name and a non-zero code.
			if (province.getName() == null || province.getCode() == 0) {
				UiEnv.getInstance().showToast(this, "请先选择省份", "");
				return;
			}
			Bundle b = new Bundle();
			b.putSerializable("_binid", city);
			UiEnv.getInstance().openPageForResult(70, b, 274);
		} else if (v.getId() == R.id.btn_js) {
			Bundle b = new Bundle();
			// Search needs a non-zero bank code, a non-empty city code2 and a non-zero province
			// code. The codes are sent as strings, so bank code 3 becomes "3".
			if (binid.getCode() == 0 || "".equals(city.getCode2())
					|| province.getCode() == 0) {

				UiEnv.getInstance().showToast(this, "请选择未选项,再检索", "");
				return;
			}

			b.putString("bankname", binid.getCode() + "");
			b.putString("city", city.getCode2());
			b.putString("province", province.getCode() + "");
			b.putString("_name", edAdrr.getText().toString());

			UiEnv.getInstance().openPageForResult(71, b, 819);
		} else if (v.getId() == R.id.lin_next) {
			// Next is allowed only after a branch name has come back from the search page.
			if (fenhang == null || fenhang.equals("")) {
				UiEnv.getInstance().showToast(this, "请选择未选项", "");
				return;
			}
			Intent i = new Intent();
			i.putExtra("_binid", fenhang);
			setResult(273, i);

			finish();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_bankcard_info_com_lanlador_framework_pay);
		// Empty items are created first so the click handlers can read their fields before any
		// picker has returned.
		binid = new BankItem();
		province = new SelectableItem();
		city = new CityItem();

		initViews();
	}
}
