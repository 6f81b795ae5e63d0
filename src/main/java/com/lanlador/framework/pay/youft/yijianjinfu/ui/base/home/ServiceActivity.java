/*
 * Service menu screen: onCreate sets the layout, wires the back button, four menu rows and the
 * phone number text, prepares a download progress dialog and installs ServiceHandler. onClick
 * closes the screen on back and opens a web page for each row, passing a title and a URL taken
 * from WebPage.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.ui.ExBottomActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class ServiceActivity extends ExBottomActivity implements View.OnClickListener {

	private ImageView backButton;

	/** 新手指南 */
	private LinearLayout guideButton;
	/** 帮助中心 */
	private LinearLayout helpButton;
	/** 问题反馈 */
	private LinearLayout feedbackButton;
	/** 我的客服 */
	private LinearLayout serviceButton;

	/** 进度提示框 */
	ProgressDialog progressDialog;
	com.lanlador.framework.pay.model.VersionInfo taskHolder;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.img_back);

		backButton.setOnClickListener(this);

		TextView backTitle = (TextView) this.findViewById(R.id.tv_title);
		backTitle.setText("服务");

		guideButton = (LinearLayout) this.findViewById(R.id.btnBeginGuide);
		helpButton = (LinearLayout) this.findViewById(R.id.btnHelpCenter);
		feedbackButton = (LinearLayout) this.findViewById(R.id.btnQuestFeedback);

		serviceButton = (LinearLayout) this.findViewById(R.id.btnMyService);

		guideButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		serviceButton.setOnClickListener(this);
		// A horizontal, non-cancelable dialog that is prepared here but not shown by this class.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("下载");
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setMessage("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);

		((TextView) findViewById(R.id.tv_phone))
				.setOnClickListener(new PhoneClickListener(
						this));
	}

	private void initHandler() {

		handler = new ServiceHandler(this);

	}

	@Override
	public void onClick(View targetView) {

		// Back finishes this activity; the guide, help and feedback rows each open page 68 with a
		// title and a url.
		if (targetView.getId() == R.id.img_back) {

			finish();

		} else if (targetView.getId() == R.id.btnBeginGuide) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "新手指南");
			bundle.putString("url", WebPage.URL_BEGINGUIDE.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		} else if (targetView.getId() == R.id.btnHelpCenter) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "帮助中心");
			bundle.putString("url", WebPage.URL_SERVICECENTER.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		} else if (targetView.getId() == R.id.btnQuestFeedback) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "用户反馈");
			bundle.putString("url", WebPage.URL_QUESTFEEDBACK.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		} else if (targetView.getId() == R.id.btnMyService) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "我的客服");
			// My service reuses the feedback URL but opens page 92 instead of 68.
			bundle.putString("url", WebPage.URL_QUESTFEEDBACK.getUrl());
			UiEnv.getInstance().openPage(92, bundle);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be wired after setContentView, since findViewById looks them up in the layout
		// just set.
		setContentView(R.layout.service_layout);
		initViews();
		initHandler();
	}

}
