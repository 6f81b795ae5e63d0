/*
 * Collects the data for binding a bank card. The bank, province and city come from a picker page,
 * the branch from a search page, and the card number is either typed or comes from a card-reading
 * page. Each picker is opened with the current selection and replies through onActivityResult with
 * result 273. Tapping next checks the inputs in a fixed order and passes the filled BankCard to
 * page 16. The cardholder is always the logged-in user's name.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.SelectableItem;
import com.lanlador.framework.pay.ui.ExActivity;

import java.io.Serializable;

public class AddBankcardActivity extends ExActivity implements OnClickListener {

	private TextView titleView, searchButton,
			cardNoView, cardNoConfirmView, bankView,
			provinceView, cityView, bankNameView, cardholderView;
	private EditText addressEdit;
	private LinearLayout bankLayout, provinceLayout, cityLayout, nextLayout,
			switchLayout;
	private ImageView backButton;
	/**
	 * Filled field by field as next passes each check; the number is set before the later checks,
	 * so a failed attempt can still leave it updated.
	 */
	private BankCard bankCard;
	/**
	 * bankItem, provinceItem and cityItem start empty in onCreate; code 0 or an empty code2 marks
	 * a field as not yet chosen.
	 */
	private BankItem bankItem;
	private SelectableItem provinceItem;
	private CityItem cityItem;
	private CardData cardData;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.cardmanage_com_lanlador_framework_pay));
		bankLayout = (LinearLayout) findViewById(R.id.lin_bank);
		bankLayout.setOnClickListener(this);
		bankView = (TextView) findViewById(R.id.tv_bank);
		provinceView = (TextView) findViewById(R.id.tv_sf);
		provinceLayout = (LinearLayout) findViewById(R.id.lin_sf);
		provinceLayout.setOnClickListener(this);
		cityLayout = (LinearLayout) findViewById(R.id.lin_city);
		cityLayout.setOnClickListener(this);
		cityView = (TextView) findViewById(R.id.tv_city);
		searchButton = (TextView) findViewById(R.id.btn_js);
		searchButton.setOnClickListener(this);

		addressEdit = (EditText) findViewById(R.id.edAdrr);
		bankNameView = (TextView) findViewById(R.id.tv_cardbank);
		cardholderView = (TextView) findViewById(R.id.tv_cardholder);
		cardholderView.setText(AppEnv.getInstance().user.getName());
		cardNoView = (TextView) findViewById(R.id.edPassword);
		cardNoConfirmView = (TextView) findViewById(R.id.edPassword_1);
		nextLayout = (LinearLayout) findViewById(R.id.lin_next);
		nextLayout.setOnClickListener(this);
		switchLayout = (LinearLayout) findViewById(R.id.skqh);
		switchLayout.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		// Request 274 serves all three pickers, and the class of the returned _binid object tells
		// bank, province and city apart. Result codes other than 273 are ignored.
		if (reqCode == 274) {
			// handle result
			if (resCode == 273) {
				Serializable select = data.getSerializableExtra("_binid");
				if (select != null) {
					// check which one are selected
					// and update the selected result.
					if (select instanceof BankItem) {
						bankItem = (BankItem) select;
						bankView.setText(bankItem.getBankName().toString());
					} else if (select instanceof SelectableItem) {
						provinceItem = (SelectableItem) select;

						// A new province clears the city item's code and name, tags it with the
						// new province code and restores the placeholder text in the city field.
						cityItem.setCode("");
						cityItem.setCity("");
						cityItem.setProvinceCode(provinceItem.getCode());
						cityView.setText("市和县");

						provinceView.setText(provinceItem.getName().toString());
					} else if (select instanceof CityItem) {
						cityItem = (CityItem) select;
						// The returned city is tagged with the current province code before it is
						// kept.
						cityItem.setProvinceCode(provinceItem.getCode());
						cityView.setText(cityItem.getCity());
					}
				}
			}
		} else if (reqCode == 819) {
			// handle result
			if (resCode == 273) {
				// The branch chosen on the search page is shown here, and next later copies this
				// text into the card.
				String bankinfo = data.getStringExtra("fenhang");
				bankNameView.setText("" + bankinfo);
			}
		} else if (reqCode == 785) {
			// handle result
			if (resCode == 273) {
				cardData = (CardData) data.getSerializableExtra("cardinfo");
				if (cardData != null) {
					// A scanned card number is used only when it is longer than 10 characters and
					// all digits (not one the reader masks), and it fills both the number and the
					// confirm fields.
					if (cardData.getMaskedPAN() != null
							&& cardData.getMaskedPAN().length() > 10 && cardData.getMaskedPAN().matches("\\d+")) {
						cardNoView.setText(cardData.getMaskedPAN());
						cardNoConfirmView.setText(cardData.getMaskedPAN());
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_bank) {
			// The current selection goes to the picker under _binid, the same key its reply uses.
			Bundle data = new Bundle();
			data.putSerializable("_binid", bankItem);
			UiEnv.getInstance().openPageForResult(70, data,
					274);
		} else if (v.getId() == R.id.lin_sf) {
			Bundle data = new Bundle();
			data.putSerializable("_binid", provinceItem);
			UiEnv.getInstance().openPageForResult(70, data,
					274);
		} else if (v.getId() == R.id.lin_city) {
			// The city picker needs a province first; a null name or code 0 shows a toast instead.
			if (provinceItem.getName() == null || provinceItem.getCode() == 0) {
				UiEnv.getInstance().showToast(this, "请先选择省份", "");
			} else {
				Bundle data = new Bundle();
				data.putSerializable("_binid", cityItem);
				UiEnv.getInstance().openPageForResult(70, data,
						274);
			}
		} else if (v.getId() == R.id.btn_js) {
			Bundle data = new Bundle();
			// search
			if (bankItem.getCode() == 0 || "".equals(cityItem.getCode2())
					|| provinceItem.getCode() == 0) {
				// The search needs bank, province and city; code 0 or an empty code2 counts as
				// missing.
				UiEnv.getInstance().showToast(this, "请选择未选项,再检索", "");
			} else {
				// Codes are sent as decimal strings, e.g. code 12 becomes "12", with the typed
				// address under _name; the reply arrives as request 819.
				data.putString("bankname", "" + bankItem.getCode());
				data.putString("city", cityItem.getCode2());
				data.putString("province", "" + provinceItem.getCode());
				data.putString("_name", addressEdit.getText().toString());
				UiEnv.getInstance().openPageForResult(71,
						data, 819);
			}
		} else if (v.getId() == R.id.lin_next) {
			// Checks run in this order: a non-empty number, a matching confirmation, a non-empty
			// user name, then a chosen branch. The first failure shows its toast and stops.
			if (!cardNoView.getText().toString().trim().equals("")) {
				if (!(cardNoView.getText().toString().trim()
						.equals(cardNoConfirmView.getText().toString().trim()))) {
					UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配", "");
				} else {
					// The number is stored trimmed, e.g. " 1234 " is saved as "1234".
					bankCard.setCardNumber(cardNoView.getText().toString()
							.trim());

					if (AppEnv.getInstance().user.getName().equals("")) {
						UiEnv.getInstance().showToast(this, "请输入持卡人姓名", "");
					} else {
						bankCard.setCardholder(AppEnv.getInstance().user
								.getName());

						if (bankNameView.getText().toString().equals("")) {
							UiEnv.getInstance().showToast(this, "请选择开户支行",
									"");
						} else {

							bankCard.setCardname(bankNameView.getText()
									.toString());
							
							
							
							Bundle data = new Bundle();
							data.putSerializable("cardinfo", bankCard);
							UiEnv.getInstance().openPage(16,
									data);
						}
					}
				}
			} else {
				UiEnv.getInstance().showToast(this, "请正确填写卡号", "");
			}

		} else if (v.getId() == R.id.skqh) {
			Bundle data = new Bundle();
			// Page 35 is asked for type 3, and its CardData reply comes back as request 785.
			data.putInt("type", 3);
			UiEnv.getInstance().openPageForResult(35,
					data, 785);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bankcard_com_lanlador_framework_pay);

		// The empty items must exist before any click or result arrives, because onClick and
		// onActivityResult read them without null checks.
		bankItem = new BankItem();
		
		provinceItem = new SelectableItem();
		cityItem = new CityItem();
				
		bankCard = new BankCard();

		initViews();
	}
}
