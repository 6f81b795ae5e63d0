/*
 * Shows the outcome of a card identity check, chosen by the integer type extra: 0 not verified, 1
 * under review, 2 verified, 3 rejected. initViews sets the icon, message and button labels from
 * that status. onClick either reopens the identity flow, dials the shown phone number, or closes
 * this screen together with pages 81 and 80.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 结果
 * 
 */
public class CardIdentityResultActivity extends ExActivity implements
		OnClickListener {
	/**
	 * Defaults to 0 when the extras lack type, and stays 0 when there are no extras at all, so the
	 * not-verified layout is the fallback.
	 */
	private int status;
	private String title;
	private ImageView statusIcon;// 结果图标
	private ImageView backButton;
	private TextView titleText;// 标题
	private TextView telText;
	private TextView successText;// 成功
	private TextView detailText;// 详细信息
	private LinearLayout submitLayout;// 提交按钮
	private TextView submitText;
	private TextView secondaryButton;// 另一个提交
	private LinearLayout withdrawLayout;
	private String successMessage;// 成功
	private String detailMessage;// 详细信息

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		// 结果图标
		statusIcon = (ImageView) findViewById(R.id.ivIcon);
		// 标题
		titleText = (TextView) findViewById(R.id.tv_title);
		if (title != null) {
			titleText.setText(title);
		} else {
			titleText.setText("卡认证");
		}

		// 电话
		telText = (TextView) findViewById(R.id.tv_tel);
		// Underlined so the number reads as a link; clicking it opens the dialer.
		telText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		telText.setOnClickListener(this);
		successText = (TextView) findViewById(R.id.tv_successpay);
		successText.setText(successMessage);
		detailText = (TextView) findViewById(R.id.tv_detail);
		detailText.setText(detailMessage);

		withdrawLayout = (LinearLayout) findViewById(R.id.lin_tixian);
		withdrawLayout.setVisibility(View.GONE);// 不显示提现
		submitLayout = (LinearLayout) findViewById(R.id.lin_submit);
		submitLayout.setOnClickListener(this);
		submitText = (TextView) findViewById(R.id.tvSubmit);
		secondaryButton = (TextView) findViewById(R.id.btnSubmit2);
		// Default label for status 1, status 2 and any value outside 0 to 3; cases 0 and 3 replace
		// it and also show the secondary button.
		submitText.setText("确定");
		// For a status outside 0 to 3 no case matches, so the icon keeps its layout default and
		// successText keeps successMessage.
		switch (status) {
		case 0: {// 0未认证
			submitText.setText("去认证");
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setOnClickListener(this);
			statusIcon.setImageResource(R.drawable.image_cryface);
			successText.setText("交易卡未认证");
		}
			break;
		case 1: {// 1认证中
			statusIcon.setImageResource(R.drawable.image_cryface);
			successText.setText("交易卡正在审核中");
		}
			break;
		case 2: {// 2认证成功
			statusIcon.setImageResource(R.drawable.image_smileface);
			successText.setText("交易卡已认证");
		}
			break;
		case 3: {// 3认证失败
			submitText.setText("重新认证");
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setOnClickListener(this);
			statusIcon.setImageResource(R.drawable.image_cryface);
			successText.setText("交易卡认证不通过");
		}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proc_result_com_lanlador_framework_pay);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			status = b.getInt("type", 0);
		}
		if (b != null && b.containsKey("title")) {
			title = b.getString("title");
		}
		initViews();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_submit) {
			// Only the not-verified and rejected states restart verification; every path through
			// this branch then closes this screen.
			if (status == 0
					|| status == 3) {
				Bundle b = new Bundle();
				// go_identity is the extra CardIdentityListActivity reads to open page 81 straight
				// away instead of querying its list.
				b.putBoolean("go_identity", true);
				UiEnv.getInstance().openPage(80, b);
			}
			finish();
		} else if (v.getId() == R.id.tv_tel) {
			String tempTel = telText.getText().toString();
			Intent myIntentDial = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + tempTel));
			// The dial action only prefills the number; the user still has to place the call.
			myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(myIntentDial);
		} else if (v.getId() == R.id.btnSubmit2) {
			// Each lookup is null-checked before finish, so this unwinds whichever of pages 81 and
			// 80 are returned before closing itself.
			Activity identityActivity = UiEnv.getInstance().getActivity(81);
			if (identityActivity != null) {
				identityActivity.finish();
			}
			Activity listActivity = UiEnv.getInstance().getActivity(80);
			if (listActivity != null) {
				listActivity.finish();
			}
			finish();
		}
	}
}
