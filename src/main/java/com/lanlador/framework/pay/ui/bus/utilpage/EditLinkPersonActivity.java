/*
 * Screen for adding or editing a contact's name, mobile number and optional email. The three rows
 * reuse one row layout, so initViews looks up the same child ids inside each container and sets
 * that row's icon and required/optional tag. onCreate reads the "type" extra, and a value of 1
 * loads the passed Passenger for editing. Saving checks the fields, inserts the contact in mode 0
 * or updates it otherwise, and in both cases returns it with result code 305.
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
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 编辑联系人
 */

public class EditLinkPersonActivity extends ExActivity implements
		OnClickListener {

	private ImageView back;
	private TextView title;
	private LinearLayout firstLayout;
	private ImageView firstImag;
	private EditText firstname;
	private TextView firstTextView;
	private LinearLayout secondLayout;
	private ImageView secondImag;
	private EditText secondName;
	private TextView secondTextView;
	private LinearLayout thirdLayout;
	private ImageView thirdImag;
	private EditText thirdName;
	private TextView thirdTextView;
	private LinearLayout lin_shousuo;
	private Passenger airperson;
	private PayDatabase payDatabase;
	private int neworedit = 0;// 0为新增 1为编辑

	private void initViews() {
		back = (ImageView) findViewById(R.id.img_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		firstLayout = (LinearLayout) findViewById(R.id.lin_first);

		// Lookups are limited to each row container because all three rows share the ids
		// img_tag_1, et_name and tv_tag_2; a lookup across the whole window would find the same
		// row each time.
		firstImag = (ImageView) firstLayout.findViewById(R.id.img_tag_1);
		firstname = (EditText) firstLayout.findViewById(R.id.et_name);
		firstTextView = (TextView) firstLayout.findViewById(R.id.tv_tag_2);
		firstTextView.setText(getResources().getString(R.string.bitian_com_lanlador_framework_pay));
		firstImag.setImageResource(R.drawable.image_people);

		secondLayout = (LinearLayout) findViewById(R.id.lin_second);
		secondImag = (ImageView) secondLayout.findViewById(R.id.img_tag_1);
		secondName = (EditText) secondLayout.findViewById(R.id.et_name);
		secondTextView = (TextView) secondLayout.findViewById(R.id.tv_tag_2);
		secondTextView.setText(getResources().getString(R.string.bitian_com_lanlador_framework_pay));
		secondImag.setImageResource(R.drawable.image_phone);

		thirdLayout = (LinearLayout) findViewById(R.id.lin_third);
		thirdImag = (ImageView) thirdLayout.findViewById(R.id.img_tag_1);
		thirdName = (EditText) thirdLayout.findViewById(R.id.et_name);
		thirdTextView = (TextView) thirdLayout.findViewById(R.id.tv_tag_2);
		thirdTextView.setText(getResources().getString(R.string.kexuan_com_lanlador_framework_pay));
		thirdImag.setImageResource(R.drawable.image_email);

		lin_shousuo = (LinearLayout) findViewById(R.id.lin_shousuo);
		lin_shousuo.setOnClickListener(this);

		if (neworedit == 0) {
			title.setText(getResources().getString(R.string.newlianxiren_com_lanlador_framework_pay));
			firstname.setHint(getResources().getString(R.string.card_1_com_lanlador_framework_pay));
			secondName.setHint(getResources().getString(R.string.card_2_com_lanlador_framework_pay));
			thirdName.setHint(getResources().getString(R.string.card_3_com_lanlador_framework_pay));
		} else {
			title.setText(getResources().getString(R.string.editlianxiren_com_lanlador_framework_pay));
			firstname.setText(airperson.getName());
			secondName.setText(airperson.getTel());
			// The email hint stays in edit mode because the stored email may be null, in which
			// case the field is left empty.
			thirdName.setHint(getResources().getString(R.string.card_3_com_lanlador_framework_pay));
			if (airperson.getEmail() != null) {
				thirdName.setText(airperson.getEmail());
			}

		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_shousuo) {
			// The name must be non-blank after trimming, but the phone is only checked for being
			// empty. The next branch then needs exactly 11 characters of any kind, so a
			// 10-character entry is rejected.
			if (firstname.getText() == null
					|| firstname.getText().toString().trim().equals("")
					|| secondName.getText() == null
					|| secondName.getText().toString().equals("")) {
				UiEnv.getInstance().showToast(this, "请填写必填项", "");
			} else if (secondName.getText().toString().length() != 11) {
				UiEnv.getInstance().showToast(this, "手机号码格式不正确", "");
			} else {

				airperson.setName(firstname.getText().toString().trim());
				airperson.setTel(secondName.getText().toString().trim());
				// Email is set only when it is non-blank. In edit mode, clearing the field leaves
				// the old email on the Passenger.
				if (thirdName.getText() != null
						&& !thirdName.getText().toString().trim().equals(""))
					airperson.setEmail(thirdName.getText().toString().trim());

				// Mode 0 inserts a new contact and any other mode updates the existing one; both
				// return result 305 with the saved passenger.
				if (neworedit == 0) {
					payDatabase.saveContact(airperson);
					Intent intent = new Intent();
					intent.putExtra("airperson", airperson);
					setResult(305, intent);
					finish();
				} else {
					Intent intent = new Intent();
					payDatabase.updateContact(airperson);
					intent.putExtra("airperson", airperson);
					setResult(305, intent);
					finish();
				}

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_link_person_com_lanlador_framework_pay);

		Intent intent = getIntent();
		neworedit = intent.getIntExtra("type", 0);
		airperson = new Passenger();
		// Only mode 1 swaps in the passed Passenger, and it must be set before initViews reads it.
		if (neworedit == 1) {
			airperson = (Passenger) intent
					.getSerializableExtra("airperson");
		}
		initViews();
		// Created after initViews; that order works because the database is only used by later
		// save clicks.
		payDatabase = new PayDatabase(this);

	}

}
