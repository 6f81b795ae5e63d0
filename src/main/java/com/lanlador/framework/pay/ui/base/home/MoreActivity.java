/*
 * Screen of the More tab. It lists guide, service, feedback, update, device and about entries, and
 * a single onClick routes all their clicks. The web entries open page 68 with a title and URL
 * bundle, the device entry opens page 29 for a result, and the update entry runs
 * MoreVersionCheckTask only when AppEnv reports an updateState other than 0. The new-version icon
 * follows AppEnv.updateState, and the device label is rebuilt from PayConfig.deviceType both at
 * start and when the device picker returns.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.ui.ExBottomActivity;

/**
 * 【更多】界面
 */
public class MoreActivity extends ExBottomActivity implements View.OnClickListener {

	private ImageView backButton;

	private LinearLayout beginGuideButton;
	private LinearLayout serviceCenterButton;
	private LinearLayout questFeedbackButton;
	private RelativeLayout checkUpdateButton;
	private LinearLayout selectDeviceButton;
	private LinearLayout aboutSoftButton;

	private ImageView newVersionIcon;
	private TextView deviceTypeText;

	/**
	 * Built in initDialog with an under-construction title and the working icon.
	 */
	AlertDialog.Builder builder;

	PayApi payApi;
	VersionInfo updateInfo;

	/**
	 * Created in initViews as a horizontal download dialog that the back key cannot cancel.
	 */
	ProgressDialog progressDialog;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);

		// The back button gets the click listener but is hidden, so this screen shows no back
		// control.
		backButton.setVisibility(View.GONE);

		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.more_com_lanlador_framework_pay));

		beginGuideButton = (LinearLayout) findViewById(R.id.btnBeginGuide);
		serviceCenterButton = (LinearLayout) findViewById(R.id.btnServiceCenter);
		questFeedbackButton = (LinearLayout) findViewById(R.id.btnQuestFeedback);
		checkUpdateButton = (RelativeLayout) findViewById(R.id.btnCheckUpdate);
		selectDeviceButton = (LinearLayout) findViewById(R.id.btnSelectDevice);
		aboutSoftButton = (LinearLayout) findViewById(R.id.btnAboutSoft);

		newVersionIcon = (ImageView) findViewById(R.id.img_newversion);
		deviceTypeText = (TextView) findViewById(R.id.tv_devicetype);

		beginGuideButton.setOnClickListener(this);
		serviceCenterButton.setOnClickListener(this);
		questFeedbackButton.setOnClickListener(this);
		checkUpdateButton.setOnClickListener(this);
		aboutSoftButton.setOnClickListener(this);
		selectDeviceButton.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("下载");
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setMessage("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);

		// deviceType codes 14, 11, 12, 22 and 32 each pick their own devtype string; any other
		// code leaves the label as laid out.
		if (PayConfig.deviceType == 14)
			deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
		else if (PayConfig.deviceType == 11)
			deviceTypeText.setText(getResources().getString(R.string.devtype_swiper1));
		else if (PayConfig.deviceType == 12)
			deviceTypeText.setText(getResources().getString(R.string.devtype_swiper2));
		else if (PayConfig.deviceType == 22)
			deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
		else if (PayConfig.deviceType == 32)
			deviceTypeText.setText(getResources().getString(R.string.devtype_skb1));
	}

	private void initDialog() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle("此功能正在建设中...");
		builder.setIcon(R.drawable.working);
	}

	private void refreshNewVersion() {
		// Both 0 and -1 hide the icon; any other updateState shows it.
		if (AppEnv.getInstance().updateState == 0 || AppEnv.getInstance().updateState == -1)
			newVersionIcon.setVisibility(View.GONE);
		else
			newVersionIcon.setVisibility(View.VISIBLE);
	}

	private void initHandler() {
		// The handler field is inherited rather than declared here; a MoreActivityHandler is
		// installed as the last step of onCreate.
		handler = new MoreActivityHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 0x112 is the request code used when opening the device picker, so the label is rebuilt
		// after any return from it, whatever the resultCode.
		if (requestCode == 0x112) {
			if (PayConfig.deviceType == 14)
				deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
			else if (PayConfig.deviceType == 11)
				deviceTypeText.setText(getResources().getString(R.string.devtype_swiper1));
			else if (PayConfig.deviceType == 12)
				deviceTypeText.setText(getResources().getString(R.string.devtype_swiper2));
			else if (PayConfig.deviceType == 22)
				deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
			else if (PayConfig.deviceType == 32)
				deviceTypeText.setText(getResources().getString(R.string.devtype_skb1));
		}
	}

	@Override
	public void onClick(View view) {
		// Each branch matches the clicked view id; page 68 receives a title and url pair in its
		// Bundle.
		if (view.getId() == R.id.img_back) {
			finish();
		} else if (view.getId() == R.id.btnBeginGuide) {
			Bundle configs = new Bundle();
			configs.putString("title", "新手指南");
			configs.putString("url", WebPage.URL_BEGINGUIDE.getUrl());

			UiEnv.getInstance().openPage(68, configs);
		} else if (view.getId() == R.id.btnServiceCenter) {
			Bundle configs = new Bundle();
			configs.putString("title", "服务中心");
			configs.putString("url", WebPage.URL_SERVICECENTER.getUrl());

			UiEnv.getInstance().openPage(68, configs);
		} else if (view.getId() == R.id.btnQuestFeedback) {
			Bundle configs = new Bundle();
			configs.putString("title", "意见反馈");
			configs.putString("url", WebPage.URL_QUESTFEEDBACK.getUrl());

			UiEnv.getInstance().openPage(68, configs);
		} else if (view.getId() == R.id.btnCheckUpdate) {
			// updateState 0 only shows the already-latest-version toast; any other state runs a
			// version check task with loading and load-failure strings.
			if (AppEnv.getInstance().updateState != 0) {
				new MoreVersionCheckTask(this, this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay).execute();
			} else {
				UiEnv.getInstance().showToast(this, "当前已是最新版本", new Object[]{""});
			}
		} else if (view.getId() == R.id.btnAboutSoft) {
			UiEnv.getInstance().openPage(33, null);
		} else if (view.getId() == R.id.btnSelectDevice) {
			Bundle configs = new Bundle();
			// fromAct 30 and the current deviceType go to page 29; request code 0x112 routes its
			// result back to onActivityResult.
			configs.putInt("fromAct", 30);
			configs.putInt("type", PayConfig.deviceType);

			UiEnv.getInstance().openPageForResult(29, configs, 0x112);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_com_lanlador_framework_pay);

		// initViews must run before refreshNewVersion, because refreshNewVersion uses
		// newVersionIcon.
		initViews();
		initDialog();

		refreshNewVersion();

		initHandler();
	}
}
