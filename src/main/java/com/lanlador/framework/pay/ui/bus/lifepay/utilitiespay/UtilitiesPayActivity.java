/*
 * Screen where the user picks a province, then a city, then a utility company, fills in the
 * company's form fields and a phone number, and submits to look up a bill. Each pick opens
 * selection page 67 through a click listener with its own request code. onActivityResult applies
 * the returned value and reveals the next picker. Choosing a company starts
 * UtilitiesFormQueryTask, which stores formResult and builds the form rows. The listener and task
 * classes read and write this activity's package-private fields directly, so those fields are
 * their shared state.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CheckCodeResult;
import com.lanlador.framework.pay.model.PayField;
import com.lanlador.framework.pay.ui.ExActivity;

@SuppressWarnings("unchecked")
public class UtilitiesPayActivity extends ExActivity {

	LayoutInflater inflater;
	private LinearLayout provinceButton;
	TextView provinceView;
	private LinearLayout cityButton;
	TextView cityView;
	private LinearLayout companyButton;
	TextView companyView;
	private ImageView backButton;
	EditText phoneInput;
	LinearLayout formContainer;
	/**
	 * Set by UtilitiesFormQueryTask on success and cleared when a new province is picked. The
	 * submit listener stops while it is null.
	 */
	CheckCodeResult formResult;
	CheckBox agreeBox;
	private TextView agreementView;
	private TextView titleView;
	/**
	 * Defaults to "electric" and is replaced by the biz_type extra when present. It is sent with
	 * each picker request and with both queries.
	 */
	String bizType = "electric";
	private String pageTitle = "";

	/**
	 * Filled from AppEnv by the query tasks on first use.
	 */
	PayApi service;

	/**
	 * companyCode and uniqueKey are set by the company pick (request 2339). phoneNumber is set by
	 * the submit listener before the bill query runs.
	 */
	String regionCode, companyCode, uniqueKey, phoneNumber; // 公司代码，唯一标识

	/**
	 * Looks up the views, sets the title and attaches one listener object per clickable view. It
	 * must run after setContentView and after pageTitle is read from the extras.
	 */
	private void initViews() {
		inflater = getLayoutInflater();

		provinceButton = (LinearLayout) findViewById(R.id.btnProvince);
		provinceView = (TextView) findViewById(R.id.tvProvince);
		cityButton = (LinearLayout) findViewById(R.id.btnCity);
		cityView = (TextView) findViewById(R.id.tvCity);
		companyButton = (LinearLayout) findViewById(R.id.btnCompany);
		companyView = (TextView) findViewById(R.id.tvCompany);
		backButton = (ImageView) findViewById(R.id.img_back);
		phoneInput = (EditText) findViewById(R.id.ed_tel);
		formContainer = (LinearLayout) findViewById(R.id.lin_add);
		agreeBox = (CheckBox) findViewById(R.id.cbSaveUser);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(pageTitle);

		agreementView = (TextView) findViewById(R.id.tv_agree);
		agreementView.setOnClickListener(new UtilitiesAgreementClickListener(
				this));

		backButton.setOnClickListener(new UtilitiesBackClickListener(this));

		((LinearLayout) findViewById(R.id.btnSubmit))
				.setOnClickListener(new UtilitiesSubmitClickListener(this));

		provinceButton.setOnClickListener(new UtilitiesProvinceClickListener(
				this));

		cityButton
				.setOnClickListener(new UtilitiesCityClickListener(this));

		companyButton
				.setOnClickListener(new UtilitiesCompanyClickListener(this));
	}

	/**
	 * Labels row i with field i of the result and sets its hint to "请输入" plus that label. The
	 * container's rows must match the result's fields in order and count, as
	 * UtilitiesFormQueryTask builds them.
	 */
	final void showFormFields(CheckCodeResult result) {
		LinearLayout layoutForm;
		TextView textLabel;
		EditText editValue;

		if (formContainer != null) {
			for (int i = 0; i < formContainer.getChildCount(); i++) {
				layoutForm = (LinearLayout) formContainer.getChildAt(i);
				textLabel = (TextView) layoutForm.findViewById(R.id.tv_theme);
				textLabel.setText(((PayField) result.getForms().get(i)).getLabel());
				editValue = (EditText) layoutForm.findViewById(R.id.ed_detail);
				editValue.setHint("请输入"
						+ ((PayField) result.getForms().get(i)).getLabel());
			}
		}
	}

	/**
	 * Copies each row's text into the matching PayField value. It stops at the first blank row
	 * with a toast, so rows before it already hold their new values.
	 */
	final void collectFormValues() {
		LinearLayout layoutForm;
		EditText editValue;

		if (formContainer != null) {
			for (int i = 0; i < formContainer.getChildCount(); i++) {
				layoutForm = (LinearLayout) formContainer.getChildAt(i);
				editValue = (EditText) layoutForm.findViewById(R.id.ed_detail);

				// Text made only of spaces counts as blank because it is trimmed for this check.
				// The value that is stored is not trimmed.
				if (editValue.getText().toString().trim().equals(""))
				{
					 UiEnv.getInstance().showToast(this,
									"请正确填写相关信息","");
					return;
				} 

				if (formResult != null && formResult.getForms() != null) {
					((PayField) formResult.getForms().get(i)).setValue(editValue.getText().toString());
				}
			}
		}
	}
	
   
	/**
	 * Dispatches on the request code. 2336 comes from page 1 opened by UtilitiesFormQueryTask;
	 * 2337, 2338 and 2339 come from the province, city and company pickers. A picker's value
	 * counts only with result code 368.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);

		String fill;
		if (requestCode == 2336) {
			// Result 2320 reruns the form query with the stored company code and unique key.
			if (resultCode == 2320) {
				new UtilitiesFormQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true).execute(companyCode,
						uniqueKey);
			}
		} else if (requestCode == 2337) {
			if (resultCode == 368) {
				// All three pickers return the chosen name in the "date" extra.
				fill = (String) arg2.getSerializableExtra("date");
				provinceView.setText(fill);

				// A new province resets the chain. The city picker shows with its prompt, the
				// company picker is hidden, and the old form and its rows are dropped.
				cityButton.setVisibility(View.VISIBLE);
				cityView.setText("请选择城市");

				companyButton.setVisibility(View.GONE);
				formResult = null;
				if (formContainer != null) formContainer.removeAllViews();
			}
		} else if (requestCode == 2338) {
			if (resultCode == 368) {
				fill = (String) arg2.getSerializableExtra("date");
				cityView.setText(fill);

				// Picking a city reveals the company picker with its prompt, but keeps any form
				// already loaded.
				companyButton.setVisibility(View.VISIBLE);
				companyView.setText("请选择缴费单位");
			}
		} else if (requestCode == 2339) {
			if (resultCode == 368) {
				fill = (String) arg2.getSerializableExtra("date");
				// The code and key are stored before querying, because both the form query and the
				// later bill query read them.
				uniqueKey = (String) arg2.getSerializableExtra("uniqu_key");
				companyCode = (String) arg2.getSerializableExtra("code");
				companyView.setText(fill);
				new UtilitiesFormQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true).execute(companyCode,
						uniqueKey);
			}
		}
	}

	/**
	 * Extras are read before initViews so that the title it sets comes from the caller.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilities_pay_com_lanlador_framework_pay);

		Bundle bundle;
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("biz_type")) {
				bizType = bundle.getString("biz_type");
			}
			if (bundle.containsKey("title")) pageTitle = bundle.getString("title");
		}
		initViews();
	}
	
}
