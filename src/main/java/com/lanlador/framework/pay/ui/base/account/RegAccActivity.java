/*
 * Sets up the account registration form: phone, two password fields, name and ID number, an
 * agreement link and checkboxes, plus submit and back buttons. All behaviour sits in listener
 * classes built with this activity. They can reach the package-visible fields such as telEdit and
 * saveUserCheck, while agreeCheck and the private views are only looked up here.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

public class RegAccActivity extends ExActivity {
	PayApi payApi;

	EditText telEdit, pwdEdit, pwdAgainEdit, nameEdit, idEdit;
	TextView submitView;
	/**
	 * Of the two checkboxes, only this one is package-visible and given a listener.
	 */
	CheckBox saveUserCheck; // 协议
	private CheckBox agreeCheck;// 协议

	private ImageView backView;
	private TextView agreeView;

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("注册账户");

		backView = (ImageView) findViewById(R.id.img_back);
		telEdit = (EditText) findViewById(R.id.edTel);
		pwdEdit = (EditText) findViewById(R.id.edPassword);
		pwdAgainEdit = (EditText) findViewById(R.id.edPasswordR);
		nameEdit = (EditText) findViewById(R.id.edName);
		idEdit = (EditText) findViewById(R.id.edID);
		agreeCheck = (CheckBox) findViewById(R.id.cbAgree);
		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser); // 协议
		agreeView = (TextView) findViewById(R.id.tv_agree); // 协议
		agreeView.setOnClickListener(new RegAgreementListener(this));// 查看协议
		// Only cbSaveUser gets RegAgreementCheckListener; cbAgree has no listener set in this
		// class.
		saveUserCheck.setOnClickListener(new RegAgreementCheckListener(this));

		submitView = (TextView) findViewById(R.id.btnSubmit);
		submitView.setOnClickListener(new RegSubmitListener(this));
		backView.setOnClickListener(new RegCloseListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_acc_com_lanlador_framework_pay);

		initViews();
	}
}
