/*
 * Home service grid: onCreate resets the page and banner indexes, starts two LoadListTask loads
 * for header adverts and the text advert list, wires the views, installs ServerHandler and the
 * bottom bar, then forwards straight to another page when the intent carries "goAct". showBanners
 * builds the header carousel from loaded pictures or a local default, has BitmapLoaderThread fill
 * the image views, adds position dots, starts the auto-switch thread and attaches page-change and
 * touch listeners. onClick maps each grid button to a page opened through UiEnv, a web page with a
 * title and url, or a "no function" toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import baseactivity.BottomFragmentActivity;

import com.lanlador.framework.pay.adapter.AdvertTextAdapter;
import com.lanlador.framework.pay.adapter.HomeHeadAdvAdapter;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AdvertInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.util.ArrayList;

public class ServerActivity extends BottomFragmentActivity implements
		View.OnClickListener {

	private int currentPage = 0;

	/**
	 * Finds the grid buttons, sends their clicks to onClick, sizes every tile, and prepares the
	 * dialog builder, the text advert list and the advert popup.
	 */
	public void initViews() {

		// 手机充值
		mobileTopUpButton = (LinearLayout) this
				.findViewById(R.id.btn_main_sjcz);
		// 信用卡办理
		creditRepayButton = (LinearLayout) this
				.findViewById(R.id.btn_main_xykbl);
		fjpButton = (LinearLayout) this.findViewById(R.id.btn_main_fjp);
		hcpButton = (LinearLayout) this.findViewById(R.id.btn_main_hcp);
		shjfSfButton = (LinearLayout) this.findViewById(R.id.btn_main_shjf_sf);
		shjfDfButton = (LinearLayout) this.findViewById(R.id.btn_main_shjf_df);
		shjfRqButton = (LinearLayout) this.findViewById(R.id.btn_main_shjf_rq);
		// 苏宁易购
		snygButton = (LinearLayout) this.findViewById(R.id.btn_main_snyg);

		LinearLayout ghkdczButton = (LinearLayout) this
				.findViewById(R.id.btn_main_ghkdcz);

		mobileTopUpButton.setOnClickListener(this);
		creditRepayButton.setOnClickListener(this);
		fjpButton.setOnClickListener(this);
		hcpButton.setOnClickListener(this);
		shjfSfButton.setOnClickListener(this);
		shjfDfButton.setOnClickListener(this);
		shjfRqButton.setOnClickListener(this);
		snygButton.setOnClickListener(this);

		// Each tile is a quarter of the dimension from PayUtils.getScreenDimension(this, 0) wide
		// and five quarters of that high, in integer maths, so 1080 gives 270 by 337. One params
		// object is shared by all nine tiles.
		int itemWidthHeight = PayUtils.getScreenDimension(this, 0) / 4;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				itemWidthHeight, itemWidthHeight * 5 / 4);
		mobileTopUpButton.setLayoutParams(params);
		fjpButton.setLayoutParams(params);
		hcpButton.setLayoutParams(params);
		shjfSfButton.setLayoutParams(params);
		shjfDfButton.setLayoutParams(params);
		shjfRqButton.setLayoutParams(params);
		snygButton.setLayoutParams(params);
		ghkdczButton.setLayoutParams(params);
		creditRepayButton.setLayoutParams(params);

		// The builder is only configured here; nothing in this class creates or shows a dialog
		// from it.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.inworking_com_lanlador_framework_pay);
		dialogBuilder.setIcon(R.drawable.working);
		dialogBuilder.setCancelable(true);

		// 初始化图标宽度常量
		iconSize = (int) PayUtils.dpToPx(this, 68);
		smallPadding = (int) PayUtils.dpToPx(this, 8);
		mediumPadding = (int) PayUtils.dpToPx(this, 20);
		largePadding = (int) PayUtils.dpToPx(this, 39);
		iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);

		itemParams = new LinearLayout.LayoutParams(
				iconSize, iconSize);

		textAdapter = new AdvertTextAdapter(this);
		textList = (ListView) this.findViewById(R.id.lv_text);
		textList.setAdapter(textAdapter);
		// Touches on the text adverts go to PopupShowTouchListener, and the popup's close button
		// goes to PopupHideClickListener.
		textList.setOnTouchListener(new PopupShowTouchListener(this));

		View adDialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_adv, null);
		// Kept as fields so the message and publish time can be set after the view is inflated.
		msgView = (TextView) adDialogView.findViewById(R.id.tvMsg);
		pubTimeView = (TextView) adDialogView.findViewById(R.id.tvPubTime);
		adDialogView.findViewById(R.id.btnClose).setOnClickListener(
				new PopupHideClickListener(this));

		// A cancelable popup in the ShareDialog style that holds the inflated advert view.
		adDialog = new Dialog(this, R.style.ShareDialog_com_lanlador_framework_pay);
		adDialog.setContentView(adDialogView);
		adDialog.setCancelable(true);

		qrButton = (ImageView) this.findViewById(R.id.btnEwm);
		qrButton.setOnClickListener( new QrCodeClickListener(this));
		setupButton = (ImageView) this.findViewById(R.id.btnSetup);
		setupButton.setOnClickListener(new ServiceClickListener(this));

	}

	/** 手机充值按钮 */
	private LinearLayout mobileTopUpButton;
	/** 信用卡办理按钮 */
	private LinearLayout creditRepayButton;
	private LinearLayout fjpButton;
	private LinearLayout hcpButton;
	private LinearLayout shjfSfButton;
	private LinearLayout shjfDfButton;
	private LinearLayout shjfRqButton;
	/** 苏宁易购 */
	private LinearLayout snygButton;

	/** 二维码按钮 */
	private ImageView qrButton;
	/** 设置按钮 */
	private ImageView setupButton;

	/** 图标大小，单位：像素 */
	private int iconSize;
	/** 小间隙大小 */
	private int smallPadding;
	/** 中间隙大小 */
	private int mediumPadding;

	/** 大间隙大小 */
	private int largePadding;

	/** 图标参数 */
	private LinearLayout.LayoutParams iconParams;

	/** 普通文本项参数 */
	private LinearLayout.LayoutParams itemParams;

	@Override
	public void onClick(View targetView) {

		// Ids are compared one by one, and a view whose id matches none of these does nothing.
		if (targetView.getId() == R.id.btn_main_sjcz) {

			// A member id of 0 is treated as not logged in and goes to page 4; any other id goes
			// to page 51.
			if (AppEnv.getInstance().user.getMemberId() == 0) {

				UiEnv.getInstance().openPage(4, null);

			} else {

				UiEnv.getInstance().openPage(51, null);
			}

		} else if (targetView.getId() == R.id.btn_main_xykbl) {

			// 信用卡办理请求
			Bundle bundle = new Bundle();
			// Page 68 takes a "title" and a "url" in its bundle, the same pair the shopping tile
			// below uses.
			bundle.putString("title", "信用卡办理");
			bundle.putString("url", "http://www.cardservice.example:15404/clientweb/card.html");
			UiEnv.getInstance().openPage(68, bundle);

		} else if (targetView.getId() == R.id.btn_main_fjp) {
			// These five tiles only show a toast with the no_function string.
			UiEnv.getInstance().showToast(this,
					getResources().getString(R.string.no_function));
		} else if (targetView.getId() == R.id.btn_main_hcp) {

			UiEnv.getInstance().showToast(this,
					getResources().getString(R.string.no_function));
		} else if (targetView.getId() == R.id.btn_main_shjf_rq) {
			UiEnv.getInstance().showToast(this,
					getResources().getString(R.string.no_function));
		} else if (targetView.getId() == R.id.btn_main_shjf_sf) {
			UiEnv.getInstance().showToast(this,
					getResources().getString(R.string.no_function));
		} else if (targetView.getId() == R.id.btn_main_shjf_df) {
			UiEnv.getInstance().showToast(this,
					getResources().getString(R.string.no_function));

		} else if (targetView.getId() == R.id.btn_main_snyg) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "苏宁易购");
			bundle.putString("url", "http://m.suning.com");
			UiEnv.getInstance().openPage(68, bundle);
		}

	}

	private PayDatabase helper;
	PayPreferences loader;
	com.lanlador.framework.pay.api.PayApi settings;
	/**
	 * Static, so it is shared across instances; onCreate resets it to 0.
	 */
	public static int bannerIndex = 0;

	ArrayList headViews;
	/** 头部广告适配器 */
	private HomeHeadAdvAdapter headAdapter;
	/** 头部广告容器 */
	ViewPager headPager;
	/** 头部广告圆点容器 */
	LinearLayout dotContainer;
	ImageView[] bannerImages;
	/** 默认banner图片 */
	private int[] bannerIds = { R.drawable.banner1 };
	/** 广告消息对话框 */
	Dialog adDialog;
	TextView msgView;
	TextView pubTimeView;

	/** 文字广告列表 */
	ListView textList;
	/** 文字广告适配器 */
	com.lanlador.framework.pay.adapter.AdvertTextAdapter textAdapter;

	AlertDialog.Builder dialogBuilder;

	boolean autoPlay = true;
	int tempIndex = 0;
	int tempCount = 0;

	/**
	 * There is one thread per activity instance. A Java Thread can be started only once, so
	 * showBanners may run at most once per instance without throwing IllegalThreadStateException.
	 */
	private Thread autoSwitchThread = new Thread(new AutoScrollRunnable(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_server);
		currentPage = 0;
		bannerIndex = 0;
		helper = new PayDatabase(this);
		loader = new PayPreferences(this);

		// 加载广告
		new LoadListTask(this, AppEnv.getInstance().typeHeadAdv).execute();
		new LoadListTask(this, AppEnv.getInstance().typeTextList).execute();
		initViews();
		initHandler();
		loadBanners();
		Bundle b = this.getIntent().getExtras();// 得到传过来的bundle
		// Runs only when "goAct" is present. "fromAct" defaults to 0 if it is absent, and both
		// values are passed on to the target page.
		if (b != null && b.containsKey("goAct")) {
			int fromAct = b.getInt("fromAct");
			int goAct = b.getInt("goAct");
			Bundle bundle = new Bundle();
			bundle.putInt("fromAct", fromAct);
			bundle.putInt("goAct", goAct);
			UiEnv.getInstance().openPage(goAct, bundle);
		}

	}

	/**
	 * Only sets up the bottom bar with the shared controller from BottomBarHolder.
	 */
	private void loadBanners() {

		initBottomBar(BottomBarHolder.controller);

	}

	void showBanners(AdvertInfo info) {
		dotContainer = (LinearLayout) this.findViewById(R.id.llPos);

		headPager = (ViewPager) this.findViewById(R.id.head_gallery);
		LayoutInflater inflater = LayoutInflater.from(this);
		headViews = new ArrayList();
		// Falls back to the local bannerIds when the advert is null, has no picture list, or has
		// an empty list.
		if (info == null || info.getPiclist() == null || info.getPiclist().size() <= 0) {
			for (int i = 0; i < bannerIds.length; i++) {
				View bannerView = inflater.inflate(
						R.layout.home_head_adv_com_lanlador_framework_pay, null);
				ImageView bannerImg = (ImageView) bannerView
						.findViewById(R.id.img_head);
				bannerImg.setImageResource(bannerIds[i]);

				headViews.add(bannerView);
			}
		} else {
			// Creates one image view per picture, so three pictures give three pages and a
			// three-slot array. BitmapLoaderThread gets the views and pictures in the same order,
			// so it can fill them on its own thread.
			bannerImages = new ImageView[info.getPiclist().size()];
			for (int i = 0; i < info.getPiclist().size(); i++) {
				View bannerView = inflater.inflate(
						R.layout.home_head_adv_com_lanlador_framework_pay, null);
				ImageView bannerImg = (ImageView) bannerView
						.findViewById(R.id.img_head);
				bannerImages[i] = bannerImg;

				headViews.add(bannerView);
			}
			BitmapLoaderThread loaderThread = new BitmapLoaderThread(this,
					bannerImages, info.getPiclist().toArray());
			loaderThread.start();
		}

		headAdapter = new HomeHeadAdvAdapter(headViews);

		headPager.setAdapter(headAdapter);

		// With only the single default banner, addDots adds no dots.
		addDots(headViews.size(), dotContainer);
		autoSwitchThread.start();

		headPager.setOnPageChangeListener(new PageChangeListener(this));
		headPager.setOnTouchListener(new CarouselTouchListener(this));

	}

	/**
	 * Follows the same rule as the guide dots: the row is cleared first, no dots are added for one
	 * page or fewer, the first dot is highlighted, and exceptions are printed and swallowed.
	 */
	private void addDots(int number, LinearLayout linearLayout) {
		try {
			linearLayout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			if (number > 1)
				for (int i = 0; i < number; i++) {
					View dotView = inflater.inflate(
							R.layout.home_head_adv_dot_com_lanlador_framework_pay,
							null);
					ImageView dotImg = (ImageView) dotView
							.findViewById(R.id.ivPos);
					dotImg.setTag("ivPos" + i);
					if (i == 0) {
						dotImg.setImageResource(R.drawable.home_dot1);
					}
					linearLayout.addView(dotView);
				}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void initHandler() {

		handler = new ServerHandler(this);

	}

}
