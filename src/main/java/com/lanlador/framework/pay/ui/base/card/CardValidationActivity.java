/*
 * Asks for a card number, typed in or read from a card through page 35. CardValidationQueryTask
 * starts when the submit row is clicked with at least 10 characters entered. The read result comes
 * back on request code 274 with result 273 and is copied into the field unformatted.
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
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 卡认证 卡号输入
 * 
 */
public class CardValidationActivity extends ExActivity implements
		OnClickListener {
	private LinearLayout scanButton;
	String title;
	private LinearLayout submitButton;
	EditText cardNoEdit;
	com.lanlador.framework.pay.api.PayApi cardRecord;

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		// 返回按钮
		((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		if (title == null) {
			titleText.setText("卡认证");
		} else {
			titleText.setText(title);
		}
		cardNoEdit = (EditText) findViewById(R.id.ed_cardofnumber_1);
		scanButton = (LinearLayout) findViewById(R.id.lin_btnshuakaquhao);
		scanButton.setOnClickListener(this);
		submitButton = (LinearLayout) findViewById(R.id.lin_submit);
		submitButton.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_validation_com_lanlador_framework_pay);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// getString returns null for a missing key, which initViews turns into the default
			// title.
			title = b.getString("title");
		}
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 274
				&& resultCode == 273) {
			// 返回刷卡取号的信息
			CardData cardInfo = (CardData) data.getSerializableExtra("cardinfo");
			// The read number is taken only if it is longer than 10 characters and all digits. For
			// example, 1234567812345678 is accepted, while a masked value such as 1234****5678
			// fails the digit check and leaves the field as it was.
			if (cardInfo != null && cardInfo.getMaskedPAN() != null
					&& cardInfo.getMaskedPAN().length() > 10 && cardInfo.getMaskedPAN().matches("\\d+")) {
				cardNoEdit.setText(cardInfo.getMaskedPAN());

			}
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_submit) {
			if (cardNoEdit.getText() != null
					&& cardNoEdit.getText().length() >= 10) {
				CardValidationQueryTask pt = new CardValidationQueryTask(this,
						this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay);
				pt.execute();
			} else {
				UiEnv.getInstance().showToast(this, "请输入卡号或刷卡取号", new Object[] { "" });
			}
		} else if (v.getId() == R.id.lin_btnshuakaquhao) {
			Bundle b = new Bundle();
			// type 3 is passed to page 35, and request code 274 matches the branch in
			// onActivityResult.
			b.putInt("type", 3);
			UiEnv.getInstance().openPageForResult(35, b, 274);
		}
	}
}
