/*
 * Starts the app's root screen. onCreate sets the tab-host layout, then initDisplay records the
 * screen width, loads the stored member into AppEnv, fills AppEnv with a hashed device id and
 * device details, creates the preferences reader and starts a fetch task. initViews prepares a
 * download progress dialog, and the handler created last receives page-selection messages from the
 * banner ViewPager. initBanner replaces the placeholder image with a five-page banner that has a
 * start button on its last page. loadConfig copies a stored setting into PayConfig and opens page
 * 8; both methods use views or state that onCreate must already have set up.
 */
package com.valnenor.zhifu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnenor.zhifu.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.adapter.HomeHeadAdvAdapter;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.util.Md5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RootActivity extends ExActivity implements OnPageChangeListener {

	private Context context;

	/**
	 * Created in initDisplay and read by loadConfig, so loadConfig must not run before onCreate.
	 */
	PayPreferences configLoader;
	/**
	 * Configured in initViews as a horizontal progress dialog that cannot be cancelled.
	 */
	ProgressDialog downloadDialog;
	// 首图层
	RelativeLayout splashLayout;
	ViewPager bannerPager;
	boolean isLoading = false;
	boolean autoScroll = true;
	private int scrollDelay = 1000;
	int pageDelay = 3000;
	LinearLayout pagerIndicator;
	VersionInfo versionInfo;
	PayApi payApi;

	/**
	 * 根据图片数目生成指示器
	 * 
	 * @param size 图片数目
	 * @param layout 指示器容器
	 */
	private void buildIndicator(int size, LinearLayout layout) {
		// The container is cleared first, so repeated calls do not stack dots. With one image or
		// none, no dots are added. Each dot is tagged "ivPos" plus its index (for example "ivPos2"
		// for the third) so findViewWithTag can locate it, and only the first starts with
		// tab_icon_gray.
		try {
			layout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			if (size > 1) {
				for (int i = 0; i < size; i++) {
					View view = inflater.inflate(
							R.layout.iphone_indicator_img, null);
					ImageView iView = (ImageView) view
							.findViewById(R.id.iv_pos);
					iView.setTag("ivPos" + i);
					// 设置初始ivPos图片
					if (i == 0)
						iView.setImageResource(R.drawable.tab_icon_gray);

					layout.addView(view);
				}
			}
		} catch (Exception e) {
			// Any failure is only printed, which leaves whatever dots were added before it.
			e.printStackTrace();
		}
	}

	/**
	 * 页面初始化
	 */
	private void initDisplay() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		AppEnv.getInstance().screenWidth = metric.widthPixels;
		// The member loaded from PayDatabase becomes AppEnv's current user.
		MemberInfo memberInfo = new PayDatabase(this).loadUser();
		AppEnv.getInstance().user = memberInfo;
		collectDeviceInfo();
		configLoader = new PayPreferences(this);

		// The fetch task is started here, inside onCreate, before initViews and initHandler run.
		new FetchTask(this).execute();
	}

	/**
	 * 收集设备信息
	 */
	private void collectDeviceInfo() {
		// "phone" is the value of Context.TELEPHONY_SERVICE.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
		String imei = telephonyManager.getDeviceId(); // 取出IMEI
		String imsi = telephonyManager.getSubscriberId(); // 取出IMSI
		// 取出androidID
		String androidid = android.provider.Settings.System.getString(
				getContentResolver(), "android_id");
		// Picks the first non-blank source in the order IMEI, IMSI, Android ID. A value made only
		// of spaces counts as blank, so " " falls through to the next source.
		if (imei != null && !"".equals(imei.trim())) {
			AppEnv.getInstance().deviceId = imei;
		} else if (imsi != null && !"".equals(imsi.trim())) {
			AppEnv.getInstance().deviceId = imsi;
		} else if (androidid != null && !"".equals(androidid.trim())) {
			AppEnv.getInstance().deviceId = androidid;
		}
		// All four assignments share one try block, so an exception while hashing also skips
		// appVersion, phoneType and osVersion; the exception is only printed.
		try {
			// The chosen id is replaced by the MD5 hex string of its UTF-8 bytes.
			AppEnv.getInstance().deviceId = Md5Util
					.md5Hex(AppEnv.getInstance().deviceId.getBytes("UTF-8"));
			AppEnv.getInstance().appVersion = PayUtils.getVersionName(this);
			// Manufacturer "abc" with model "M1" gives "ABC_M1".
			AppEnv.getInstance().phoneType = Build.MANUFACTURER
					.toUpperCase(Locale.getDefault()) + "_" + Build.MODEL;
			AppEnv.getInstance().osVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initHandler() {
		handler = new RootHandler(this);
	}

	/**
	 * 广告初始化
	 */
	final void initBanner() {
		((ImageView) findViewById(R.id.placeholder_image)).setVisibility(8);
		bannerPager = (ViewPager) findViewById(R.id.banner_pager);
		// The placeholder image above is set to View.GONE (8) and the pager to View.VISIBLE (0).
		bannerPager.setVisibility(0);
		bannerPager.setOnPageChangeListener(this);
		// Five drawables, so the adapter holds five pages.
		int[] bannerImages = new int[] { R.drawable.iphone_banner_img1,
				R.drawable.iphone_banner_img2, R.drawable.iphone_banner_img3,
				R.drawable.iphone_banner_img4, R.drawable.detail_banner_img5 };
		LayoutInflater inflater = LayoutInflater.from(this);

		List<View> views = new ArrayList<View>();
		for (int b : bannerImages) {
			View view = inflater.inflate(R.layout.fragment_home_banner, null);
			((ImageView) view.findViewById(R.id.banner_image))
					.setImageResource(b);
			// Matches the last drawable by resource id, so the start_usage button with
			// RefreshClickListener appears on the final page.
			if (b == bannerImages[bannerImages.length - 1]) {
				TextView button = (TextView) view
						.findViewById(R.id.start_usage);
				button.setVisibility(0);
				button.setOnClickListener(new RefreshClickListener(this));
			}
			views.add(view);
		}
		bannerPager.setAdapter(new HomeHeadAdvAdapter(views));
		pagerIndicator = (LinearLayout) findViewById(R.id.indicator_layout);
		// Dots are built for all five pages, then the indicator row is hidden.
		buildIndicator(bannerPager.getAdapter().getCount(), pagerIndicator);
		pagerIndicator.setVisibility(8);
	}

	/**
	 * 读取配置并跳转页面
	 */
	final void loadConfig() {

		Bundle args = null;
		// Copies the stored value from configLoader into the static PayConfig.deviceType, then
		// opens page 8 with null arguments.
		PayConfig.deviceType = configLoader.getRember();
		BottomBarHolder.getInstance().openPage(8, args);
	}

	/**
	 * context is assigned before initDisplay; initViews and initHandler follow it in that order.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iphone_tab_host);
		context = this;
		initDisplay();
		initViews();
		initHandler();
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Forwards each selected page to handler as message 4656, with the page index in arg1. handler
	 * is assigned only in initHandler during onCreate.
	 */
	public void onPageSelected(int arg0) {
		Message messageObj = new Message();
		messageObj.what = 4656;
		messageObj.arg1 = arg0;
		handler.sendMessage(messageObj);
	}

	/**
	 * The download dialog is configured here but not shown.
	 */
	public void initViews() {
		splashLayout = (RelativeLayout) findViewById(R.id.placeholder);
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setTitle("下载");
		downloadDialog.setIcon(android.R.drawable.ic_dialog_info);
		downloadDialog.setMessage("正在下载");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setCancelable(false);
	}
}
