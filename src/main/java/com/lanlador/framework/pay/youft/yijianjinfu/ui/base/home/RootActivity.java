/*
 * Startup screen: onCreate shows the root layout, then initData records the screen width, loads
 * the stored member into AppEnv, fills the device fields and starts RootLoadTask, after which
 * initViews prepares a download progress dialog and initHandler installs RootHandler.
 * initGuidePages replaces the loading image with a five-page guide ViewPager, a row of position
 * dots and a confirm button on the last page. Each guide page selection is passed to the handler
 * as message 4656, so the handler must already be set before the pager can change page. loadConfig
 * copies a stored preference into PayConfig.deviceType and opens page 8 through BottomBarHolder.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.HomeHeadAdvAdapter;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.util.Md5Util;

import java.util.ArrayList;
import java.util.Locale;

public class RootActivity extends ExActivity implements ViewPager.OnPageChangeListener {

	ProgressDialog progressDialog;
	com.lanlador.framework.pay.api.PayApi settings;
	com.lanlador.framework.pay.helper.PayPreferences loader;
	com.lanlador.framework.pay.model.VersionInfo taskHolder;

	// ***************** 引导页面相关属性 *****************//

	boolean started = false;
	boolean scrolling = true;

	private int firstDelay = 1000;

	/** 根布局 */
	RelativeLayout rootLayout;

	int adDelay = 3000;

	/** 引导页 */
	ViewPager guidePager;

	/** 引导页底部广告区 */
	LinearLayout dotContainer;

	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.root);
		context = this;
		// 初始化数据
		initData();
		initViews();
		initHandler();
	}

	/**
	 * Rebuilds the dot row from scratch, so repeated calls never stack dots, and leaves it empty
	 * for one page or fewer. Each dot is tagged "ivPos" plus its index so it can be found by tag
	 * later, and only the first starts with the home_dot1 image. Any exception is printed and
	 * swallowed, which can leave a partly filled row.
	 */
	private void addDots(int number, LinearLayout linearLayout) {
		try {
			linearLayout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			if (number > 1) {
				for (int i = 0; i < number; i++) {
					View dotView = inflater.inflate(
							R.layout.guide_bottom_adv_dot, null);
					ImageView dotImg = (ImageView) dotView
							.findViewById(R.id.ivPos);
					dotImg.setTag("ivPos" + i);
					if (i == 0) {
						dotImg.setImageResource(R.drawable.home_dot1);
					}
					linearLayout.addView(dotView);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void initData() {
		DisplayMetrics dm = new DisplayMetrics();
		// Width is in pixels of the default display and is kept globally in AppEnv.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppEnv.getInstance().screenWidth = dm.widthPixels;

		PayDatabase helper = new PayDatabase(this);
		// Whatever user the database returns becomes the app-wide current user.
		MemberInfo user = helper.loadUser();
		AppEnv.getInstance().user = user;
		initDeviceInfo();
		loader = new PayPreferences(this);

		new RootLoadTask(this).execute();
	}

	private void initDeviceInfo() {
		// Picks the first non-blank value of IMEI, IMSI and ANDROID_ID, where a value of only
		// spaces counts as blank, so an IMEI of "  " falls through to the IMSI. If all three are
		// blank, deviceId keeps whatever AppEnv already held.
		TelephonyManager imm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = imm.getDeviceId();
		String imsi = imm.getSubscriberId();
		String androidId = Settings.System.getString(getContentResolver(),
				"android_id");
		if (imei != null && !"".equals(imei.trim())) {
			AppEnv.getInstance().deviceId = imei;
		} else if (imsi != null && !"".equals(imsi.trim())) {
			AppEnv.getInstance().deviceId = imsi;
		} else if (androidId != null && !"".equals(androidId.trim())) {
			AppEnv.getInstance().deviceId = androidId;
		}
		try {

			// Only the MD5 hex of the identifier's UTF-8 bytes is stored. If deviceId is still
			// null, getBytes throws and the catch prints it, and appVersion, phoneType and
			// osVersion stay unset because they come after this line.
			AppEnv.getInstance().deviceId = Md5Util.md5Hex(AppEnv.getInstance().deviceId.getBytes("UTF-8"));
			AppEnv.getInstance().appVersion = PayUtils.getVersionName(this);

			// Built as the upper-cased manufacturer, an underscore, then the model: manufacturer
			// "acme" with model "X1" gives "ACME_X1".
			AppEnv.getInstance().phoneType = Build.MANUFACTURER.toUpperCase(Locale.getDefault())
					+ "_" + Build.MODEL;
			AppEnv.getInstance().osVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHandler() {

		handler = new RootHandler(this);

	}

	/**
	 * 初始化引导页
	 */
	final void initGuidePages() {
		ImageView imgLoadingBase = (ImageView) findViewById(R.id.imgLoadingBase);
		imgLoadingBase.setVisibility(View.GONE);
		LayoutInflater inflater = null;
		inflater = LayoutInflater.from(this);

		guidePager = (ViewPager) findViewById(R.id.vpGuide);
		guidePager.setVisibility(View.VISIBLE);
		guidePager.setOnPageChangeListener(this);
		int[] guideImageIds = new int[] { R.drawable.guide1,
				R.drawable.guide2, R.drawable.guide3, R.drawable.guide4,
				R.drawable.guide5 };
		ArrayList guideViews = new ArrayList();
		for (int guideImageId : guideImageIds) {
			View guideBaseView = inflater.inflate(R.layout.guide_item, null);
			ImageView guideImgView = (ImageView) guideBaseView
					.findViewById(R.id.imgGuideBg);
			guideImgView.setImageResource(guideImageId);
			// Matched by resource id against the last entry, so only the fifth guide page gets the
			// visible confirm button.
			if (guideImageId == guideImageIds[guideImageIds.length - 1]) {
				TextView btnConfirm = (TextView) guideBaseView
						.findViewById(R.id.btnConfirm);
				btnConfirm.setVisibility(View.VISIBLE);
				btnConfirm.setOnClickListener(new RootRetryListener(this));
			}
			guideViews.add(guideBaseView);
		}

		guidePager.setAdapter( new HomeHeadAdvAdapter(guideViews));

		dotContainer = (LinearLayout) this.findViewById(R.id.llPos);
		// The dot count comes from the adapter, five here, so the dots always match the pages.
		addDots(guidePager.getAdapter().getCount(), dotContainer);
		dotContainer.setVisibility(View.VISIBLE);
	}

	final void loadConfig() {
		Bundle bundle = new Bundle();
		// Reads the stored value into a static config field before opening page 8.
		PayConfig.deviceType = loader.getRember();
		BottomBarHolder.getInstance().openPage(8, null);
	}

	public void initViews() {
		rootLayout = (RelativeLayout) this.findViewById(R.id.linearLayout);

		// A horizontal, non-cancelable download dialog; it is only prepared here, and nothing in
		// this class shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("下载");
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setMessage("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Forwards the selected page index in arg1 under what 4656, using the handler set by
		// initHandler.
		Message msg = new Message();
		msg.what = 4656;
		msg.arg1 = arg0;
		handler.sendMessage(msg);
	}

}
