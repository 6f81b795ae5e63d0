/*
 * Settings screen that shows the app version, the configured device type, a device number and a
 * new-version badge, and sends taps on its rows to other pages through UiEnv page ids. onCreate
 * inflates the layout, wires the views in initViews, sets the badge from AppEnv.updateState and
 * installs MoreDownloadHandler. The device picker opens with request code 0x112 and the device
 * number picker with 0x333. onActivityResult reads their replies, and onResume, which runs after
 * it, rewrites the type text and, unless a number was picked, the device number.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.ui.ExBottomActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class MoreActivity extends ExBottomActivity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView newVersionIcon;
	private TextView deviceTypeText;
	private TextView deviceNoText;
	private LinearLayout deviceNoLayout;
	/**
	 * Set to true only in onActivityResult's default branch when data is non-null; from then on
	 * onResume keeps the picked number instead of the user's phone.
	 */
	private boolean deviceNoPicked;

	private LinearLayout feedbackLayout;
	private RelativeLayout updateLayout;
	private LinearLayout aboutLayout;
	private LinearLayout deviceLayout;
	ProgressDialog progressDialog;
	PayApi payApi;
	VersionInfo dataStore;

	/**
	 * Reads versionName for this app's own package. If the lookup throws NameNotFoundException, it
	 * prints the trace and returns a fixed Chinese fallback text. initViews shows the result with
	 * a V prefix, so versionName 2.1 displays as V2.1.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "版本获取异常";
	}

	private TextView appVersionText;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		TextView layoutTitle = (TextView) findViewById(R.id.tv_title);
		layoutTitle.setText("设置");
		feedbackLayout = (LinearLayout) findViewById(R.id.btnQuestFeedback);
		updateLayout = (RelativeLayout) findViewById(R.id.btnCheckUpdate);
		deviceLayout = (LinearLayout) findViewById(R.id.btnSelectDevice);
		aboutLayout = (LinearLayout) findViewById(R.id.btnAboutSoft);
		deviceNoLayout = (LinearLayout) findViewById(R.id.btntDeviceNo);

		newVersionIcon = (ImageView) findViewById(R.id.img_newversion);
		deviceTypeText = (TextView) findViewById(R.id.tv_devicetype);
		appVersionText = (TextView) findViewById(R.id.txt_app_version);
		deviceNoText = (TextView) findViewById(R.id.deviceNoDisplay);
		appVersionText.setText("V" + getVersionName(this));
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		deviceLayout.setOnClickListener(this);
		deviceNoLayout.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("下载");
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setMessage("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// With setCancelable(false), the back key cannot dismiss this horizontal progress dialog
		// once it is shown.
		progressDialog.setCancelable(false);

		TextView serviceTex = (TextView) findViewById(R.id.tv_phone);
		serviceTex.setOnClickListener(new PhoneClickListener(this));

		// Device types 14, 25, 17, 113 and 114 each pick a string, and 113 and 114 share
		// devtype_bticswiper2; any other value leaves the layout's text untouched.
		if (PayConfig.deviceType == 14) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
		} else if (PayConfig.deviceType == 25) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
		} else if (PayConfig.deviceType == 17) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_bticswiper1));
		} else if (PayConfig.deviceType == 113) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_bticswiper2));
		} else if (PayConfig.deviceType == 114) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_bticswiper2));
		}

	}

	private void refreshNewVersionIcon() {
		// The badge is hidden for updateState 0 or -1 and shown for any other value.
		if (AppEnv.getInstance().updateState == 0 || AppEnv.getInstance().updateState == -1) {
			newVersionIcon.setVisibility(View.GONE);
		} else {
			newVersionIcon.setVisibility(View.VISIBLE);
		}
	}

	private void initUpdateHandler() {
		// handler is not declared in this class, so this assigns an inherited field, replacing its
		// value with a MoreDownloadHandler built with this activity.
		handler = new MoreDownloadHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so these branches run whatever result the picked page
		// returns; 0x112 comes from the device picker, while 0x333 and every other code fall to
		// default.
		switch (requestCode) {
		case 0x112:
			// 114 has no case here, but onResume runs after this method and maps it.
			if (PayConfig.deviceType == 14) {
				deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
			} else if (PayConfig.deviceType == 25) {
				deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
			} else if (PayConfig.deviceType == 17) {
				deviceTypeText.setText(getResources().getString(R.string.devtype_bticswiper1));
			} else if (PayConfig.deviceType == 113) {
				deviceTypeText.setText(getResources().getString(R.string.devtype_bticswiper2));
			}
			break;

		default:
			if(data != null){
				// getStringExtra returns null when DeviceNo is absent, and the picked flag is
				// still set.
				String deviceNo = data.getStringExtra("DeviceNo");
				deviceNoText.setText(deviceNo);
				deviceNoPicked = true;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.img_back) {

			 finish();

		} else if (v.getId() == R.id.btnQuestFeedback) {

			Bundle bundle = new Bundle();
			bundle.putString("title", "意见反馈");
			bundle.putString("url", com.lanlador.framework.pay.core.WebPage.URL_QUESTFEEDBACK.getUrl());
			UiEnv.getInstance().openPage(68, bundle);

		} else if (v.getId() == R.id.btnCheckUpdate) {
			// The check task runs for any updateState other than 0, including -1, which hides the
			// badge; only 0 shows the up-to-date toast instead.
			if (AppEnv.getInstance().updateState != 0) {
				MoreVersionCheckTask task = new MoreVersionCheckTask(this, this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay);
				task.execute();
			} else {
				UiEnv.getInstance().showToast(this, "当前已是最新版本");
			}

		} else if (v.getId() == R.id.btnAboutSoft) {

			UiEnv.getInstance().openPage(33, null);

		} else if (v.getId() == R.id.btnSelectDevice) {

			Bundle bundle = new Bundle();
			bundle.putInt("fromAct", 30);
			bundle.putInt("type", PayConfig.deviceType);
			// Opens page 29 with request code 0x112, passing fromAct 30 and the current device
			// type, so onActivityResult can refresh the type text.
			UiEnv.getInstance().openPageForResult(29, bundle, 0x112);
		}else if(v.getId() == R.id.btntDeviceNo){
			Bundle bundle = new Bundle();
			bundle.putInt("fromAct", 30);
			bundle.putInt("type", PayConfig.deviceType);
			// Sends the currently shown number, trimmed, as the preselection; the reply comes back
			// under 0x333 and is handled by the default branch.
			bundle.putString("DEVICE_NO_SELECTED",deviceNoText.getText().toString().trim());
			UiEnv.getInstance().openPageForResult(91, bundle, 0x333);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		// initViews must run before refreshNewVersionIcon, which uses the newVersionIcon view that
		// initViews finds.
		initViews();
		refreshNewVersionIcon();
		initUpdateHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onActivityResult on return; the user's phone is shown only until a device
		// number has been picked there.
		if (!deviceNoPicked) {
			deviceNoText.setText(String.valueOf(AppEnv.getInstance().user.getPhone()));
		}
		// PayConfig.deviceType is static state read through the class, so mapping it again on each
		// resume keeps the text current after the device picker changes it.
		if (PayConfig.deviceType == 113) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_bticswiper2));
		} else if (PayConfig.deviceType == 17) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_bticswiper1));
		} else if (PayConfig.deviceType == 25) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
		} else if (PayConfig.deviceType == 14) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
		} else if (PayConfig.deviceType == 114) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_bticswiper2));
		}
	}
}
