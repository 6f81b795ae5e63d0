/*
 * Builds a payment home screen with a banner pager that a background thread advances, a two-page
 * body pager of function tiles, a text advert list and three tab labels. onCreate sets the layout,
 * starts two HomeDataTask loads, calls initViews (which builds the body pages) and
 * initEventHelper, may show a maintenance dialog, then forwards to a page named in the intent
 * extras. Tab and tile clicks all go to onClick, which for most tiles checks for a non-empty user
 * token and opens a numbered page through UiEnv, or page 4 when there is none. The banner thread,
 * the banner page listener and two touch listeners share headIndex and autoPlaying, and the static
 * initialized flag ends the thread's loop.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.AdvertTextAdapter;
import com.lanlador.framework.pay.adapter.HomeFavPageAdapter;
import com.lanlador.framework.pay.adapter.HomeHeadAdvAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AdvertInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class HomeActivity extends ExActivity implements View.OnClickListener {
	/**
	 * Built with title and icon in initViews; showRepairDialog declares its own local builder of
	 * the same name, so it never touches this field.
	 */
	AlertDialog.Builder workingDialogBuilder;
	PayApi bizHelper;
	PayPreferences dataManager;

	// 界面控件
	private TextView lifeTabView, financeTabView;
	private TextView personalCenterView;
	private LinearLayout tabBodyLayout;

	private ViewPager bodyPager;
	private HomeFavPageAdapter bodyPagerAdapter;
	/**
	 * Starts at -1, is set to 0 in onCreate, and afterwards holds the last position reported by
	 * the body pager's onPageSelected.
	 */
	private int bodyPageIndex = -1;
	/**
	 * Holds the two inflated body pages, life at index 0 and finance at index 1; selectTab and
	 * onPageSelected rely on exactly this order.
	 */
	private ArrayList bodyPages;

	ViewPager headGallery;
	ArrayList headAdvViews;
	LinearLayout headDotsLayout;
	private HomeHeadAdvAdapter headAdvAdapter;
	/**
	 * Fallback banners used when the advert has no pictures; initHeadAdv inflates one banner view
	 * per entry.
	 */
	private int[] bannerDrawables = { R.drawable.banner1 };

	/**
	 * One ImageView per advert picture, in picture order; its length bounds headIndex in the
	 * auto-scroll thread and the dot loop in onPageSelected.
	 */
	ImageView[] headImages;
	
	ListView textListView;
	AdvertTextAdapter textListAdapter;

	/**
	 * Static, so it is shared by every instance; the auto-scroll loop checks it before each sleep
	 * and exits once it is false, and onCreate sets it back to true.
	 */
	public static boolean initialized = true;
	public static int currentPosition = 0;
	/**
	 * Cleared on ACTION_DOWN over the banner pager or the text list and set again on ACTION_UP or
	 * ACTION_CANCEL; while it is false the thread keeps sleeping but does not move the banner.
	 */
	boolean autoPlaying = true;

	/**
	 * Read and written by both the UI thread and the auto-scroll thread: the thread posts
	 * setCurrentItem(headIndex) and then increments it on the UI thread.
	 */
	int headIndex = 0; // 用来指示显示图片位置
	int headScrollState = 0;

	/**
	 * Applies the same three tab branches that onClick handles for tv_aa, tv_bb and tv_cc.
	 */
	private TextView.OnClickListener tabClickListener = new TextView.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_aa) {
				selectTab(0);
			} else if (v.getId() == R.id.tv_bb) {
				selectTab(1);
			} else if (v.getId() == R.id.tv_cc) {
				if (AppEnv.getInstance().user.getToken() != null
						&& AppEnv.getInstance().user.getToken().length() != 0) {
					UiEnv.getInstance().openPage(10, null);
				} else {
					UiEnv.getInstance().openPage(4, null);
				}
			}
		}
	};



	/**
	 * Accepts only 0 (life) or 1 (finance); any other value changes nothing. The chosen tab is
	 * disabled so clicking it again does nothing, and the other tab is re-enabled. When the page
	 * actually changes, setCurrentItem also triggers the body pager's onPageSelected, which
	 * applies the same drawables and colours.
	 */
	void selectTab(int i) {
		if (i == 0) {
			bodyPager.setCurrentItem(i);
			lifeTabView.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.life_up), null, null, null);
			lifeTabView.setBackgroundResource(R.color.c_2c99d2);
			financeTabView.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.jinrong), null, null,
					null);
			financeTabView.setBackgroundResource(R.color.c_46555c);
			lifeTabView.setEnabled(false);
			financeTabView.setEnabled(true);
		} else if (i == 1) {
			bodyPager.setCurrentItem(i);
			lifeTabView.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.life), null, null, null);
			lifeTabView.setBackgroundResource(R.color.c_46555c);
			financeTabView.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.jinrong_up), null,
					null, null);
			financeTabView.setBackgroundResource(R.color.c_2c99d2);
			lifeTabView.setEnabled(true);
			financeTabView.setEnabled(false);
		}
	}

	/**
	 * Clears the container first so repeated calls do not pile up dots. With 0 or 1 items it
	 * leaves the container empty. Each dot is tagged "ivPos"+i so onPageSelected can find it, and
	 * only the first starts highlighted. For example, numDots=3 gives tags ivPos0..ivPos2 with
	 * ivPos0 using home_dot1. Any exception is printed and swallowed, so the container keeps
	 * whatever dots were already added.
	 */
	private void addDots(int numDots, LinearLayout container) {
		ImageView img;
		View view;
		try {
			container.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			if (numDots > 1) {
				for (int i = 0; i < numDots; i++) {
					view = inflater.inflate(
							R.layout.home_head_adv_dot_com_lanlador_framework_pay,
							null);
					img = (ImageView) view.findViewById(R.id.ivPos);
					img.setTag("ivPos" + i);
					if (i == 0) {
						img.setImageResource(R.drawable.home_dot1);
					}
					container.addView(view);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires the nine life-page tiles to this activity's onClick and sizes each one as a square.
	 */
	private void initFirstGrid(View view) {
		LinearLayout btn_main_sjcz = (LinearLayout) view
				.findViewById(R.id.btn_main_sjcz);
		LinearLayout btn_main_fjp = (LinearLayout) view
				.findViewById(R.id.btn_main_fjp);
		LinearLayout btn_main_hcp = (LinearLayout) view
				.findViewById(R.id.btn_main_hcp);
		LinearLayout btn_main_shjf_sf = (LinearLayout) view
				.findViewById(R.id.btn_main_shjf_sf);
		LinearLayout btn_main_shjf_df = (LinearLayout) view
				.findViewById(R.id.btn_main_shjf_df);
		LinearLayout btn_main_shjf_rq = (LinearLayout) view
				.findViewById(R.id.btn_main_shjf_rq);
		LinearLayout btn_main_fjwd = (LinearLayout) view
				.findViewById(R.id.btn_main_fjwd);
		LinearLayout btn_main_bkcx = (LinearLayout) view
				.findViewById(R.id.btn_main_bkcx);
		LinearLayout btn_main_ghkdcz = (LinearLayout) view
				.findViewById(R.id.btn_main_ghkdcz);

		btn_main_sjcz.setOnClickListener(this);
		btn_main_fjp.setOnClickListener(this);
		btn_main_hcp.setOnClickListener(this);
		btn_main_shjf_sf.setOnClickListener(this);
		btn_main_shjf_df.setOnClickListener(this);
		btn_main_shjf_rq.setOnClickListener(this);
		btn_main_fjwd.setOnClickListener(this);
		btn_main_bkcx.setOnClickListener(this);
		btn_main_ghkdcz.setOnClickListener(this);

		// Each tile's side is a third of this dimension, using integer division: 1080 gives
		// 360x360, and 1000 gives 333, dropping the remainder.
		int gridItemSize = PayUtils.getScreenDimension(HomeActivity.this, 0);

		// A single LayoutParams instance is applied to all nine tiles, so they all get the same
		// width and height.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				gridItemSize / 3, gridItemSize / 3);
		btn_main_sjcz.setLayoutParams(p);
		btn_main_fjp.setLayoutParams(p);
		btn_main_hcp.setLayoutParams(p);
		btn_main_shjf_sf.setLayoutParams(p);
		btn_main_shjf_df.setLayoutParams(p);
		btn_main_shjf_rq.setLayoutParams(p);
		btn_main_fjwd.setLayoutParams(p);
		btn_main_bkcx.setLayoutParams(p);
		btn_main_ghkdcz.setLayoutParams(p);
	}

	/**
	 * Same wiring and sizing as initFirstGrid, applied to the nine finance-page tiles.
	 */
	private void initFinanceGrid(View view) {
		LinearLayout btn_main_zhcz = (LinearLayout) view
				.findViewById(R.id.btn_main_zhcz);
		LinearLayout btn_main_yecx = (LinearLayout) view
				.findViewById(R.id.btn_main_yecx);
		LinearLayout btn_main_zzhk = (LinearLayout) view
				.findViewById(R.id.btn_main_zzhk);
		LinearLayout btn_main_hyzz = (LinearLayout) view
				.findViewById(R.id.btn_main_hyzz);
		LinearLayout btn_main_xykhk = (LinearLayout) view
				.findViewById(R.id.btn_main_xykhk);
		LinearLayout btn_main_grfk = (LinearLayout) view
				.findViewById(R.id.btn_main_grfk);
		LinearLayout btn_main_grsk = (LinearLayout) view
				.findViewById(R.id.btn_main_grsk);
		LinearLayout btn_main_qbcz = (LinearLayout) view
				.findViewById(R.id.btn_main_qbcz);
		LinearLayout btn_main_sssk = (LinearLayout) view
				.findViewById(R.id.btn_main_sssk);

		btn_main_zhcz.setOnClickListener(this);
		btn_main_yecx.setOnClickListener(this);
		btn_main_zzhk.setOnClickListener(this);
		btn_main_hyzz.setOnClickListener(this);
		btn_main_xykhk.setOnClickListener(this);
		btn_main_grfk.setOnClickListener(this);
		btn_main_grsk.setOnClickListener(this);
		btn_main_qbcz.setOnClickListener(this);
		btn_main_sssk.setOnClickListener(this);
		int gridItemSize = PayUtils.getScreenDimension(HomeActivity.this, 0);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				gridItemSize / 3, gridItemSize / 3);
		btn_main_zhcz.setLayoutParams(p);
		btn_main_yecx.setLayoutParams(p);
		btn_main_zzhk.setLayoutParams(p);
		btn_main_hyzz.setLayoutParams(p);
		btn_main_xykhk.setLayoutParams(p);
		btn_main_grfk.setLayoutParams(p);
		btn_main_grsk.setLayoutParams(p);
		btn_main_qbcz.setLayoutParams(p);
		btn_main_sssk.setLayoutParams(p);
	}

	/**
	 * Must run at most once per activity instance, because it calls start() on the
	 * autoScrollThread field and a Java Thread cannot be started twice. With pictures it inflates
	 * one banner per picture and hands their ImageViews to ImageLoadThread, which runs separately.
	 * Without pictures it sets the bundled drawables directly. It then attaches the adapter, the
	 * dots, the page listener and the touch listener.
	 */
	void initHeadAdv(final AdvertInfo advert) {

		headDotsLayout = (LinearLayout) findViewById(R.id.llPos);
		headGallery = (ViewPager) findViewById(R.id.head_gallery);
		LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
		headAdvViews = new ArrayList();

		if (advert != null && advert.getPiclist() != null
				&& advert.getPiclist().size() > 0) {
			// The array positions match headAdvViews, so banner i and headImages[i] are the same
			// view.
			headImages = new ImageView[advert.getPiclist().size()];
			for (int i = 0; i < advert.getPiclist().size(); i++) {

				View view = inflater
						.inflate(R.layout.home_head_adv_com_lanlador_framework_pay,
								null);
				headImages[i] = (ImageView) view.findViewById(R.id.img_head);
				headAdvViews.add(view);
			}

			// Receives the image views and the picture list as parallel sequences in the same
			// order.
			ImageLoadThread load = new ImageLoadThread(
					HomeActivity.this, headImages, advert.getPiclist()
							.toArray());
			load.start();
		} else {
			for (int i = 0; i < bannerDrawables.length; i++) {
				View view = inflater
						.inflate(R.layout.home_head_adv_com_lanlador_framework_pay,
								null);
				ImageView img = (ImageView) view.findViewById(R.id.img_head);
				img.setImageResource(bannerDrawables[i]);
				headAdvViews.add(view);
			}
		}

		headAdvAdapter = new HomeHeadAdvAdapter(headAdvViews);
		headGallery.setAdapter(headAdvAdapter);
		// The dot count equals the number of banner views, so the tags ivPos0..ivPos(n-1) line up
		// with the pager positions.
		addDots(headAdvViews.size(), headDotsLayout);
		// Started before the listeners are attached; the thread sleeps two seconds before its
		// first move.
		autoScrollThread.start();
		// 切换图片后修改小图标状态
		headGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Both branches store the position itself. The loop then repaints every dot,
				// highlighting only the one whose index matches: with position 2 of 3, ivPos2 gets
				// home_dot1 and ivPos0 and ivPos1 get home_dot.
				if (position == 0) {
					headIndex = 0;
				} else {
					headIndex = position;
				}
				for (int i = 0; i < headImages.length; i++) {
					ImageView iv = (ImageView) headDotsLayout
							.findViewWithTag("ivPos" + i);
					iv.setImageResource(R.drawable.home_dot);
					if (headIndex != i) {
						iv.setImageResource(R.drawable.home_dot);
					} else {
						iv.setImageResource(R.drawable.home_dot1);
					}
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Each scroll callback with a positive offset adds one to headIndex; the following
				// onPageSelected overwrites the value with the selected position.
				if (arg1 > 0) {
					headIndex++;
				}
			}
		});
		
		// Only pauses or resumes auto-play. Returning false lets the pager handle the swipe
		// itself.
		headGallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					autoPlaying = false;
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					autoPlaying = true;
				} else if(event.getAction() == MotionEvent.ACTION_CANCEL){
					autoPlaying = true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Ticks every 2 seconds until initialized is false. Exceptions, including an interrupted
	 * sleep, are printed and the loop carries on. With 3 images the sequence is: headIndex 0 shows
	 * page 0 and becomes 1, then page 1 and becomes 2, then page 2 and becomes 3, and on the next
	 * tick the bound check resets it to 0.
	 */
	Thread autoScrollThread = new Thread(new Runnable(){
		@Override
		public void run() {
			while(true){
				try{
					if (!initialized) {
						break;
					}
					Thread.sleep(2000);
					if(autoPlaying){
						// The bound check runs on this background thread, while the increment runs
						// later on the UI thread inside the posted Runnable.
						if (headIndex >= headImages.length) {
							headIndex = 0;
						}
						// The pager may only be changed on the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								headGallery.setCurrentItem(headIndex);
								headIndex++;
							}
						});
					}

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
	});

	/**
	 * Builds the two body pages in a fixed order (life at 0, finance at 1). The page listener only
	 * recolours the tab labels and records the index.
	 */
	private void initBodyPages() {
		bodyPages = new ArrayList();

		LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);

		View view_life = inflater.inflate(
				R.layout.home_life_pay_tab_page_com_lanlador_framework_pay, null);
		initFirstGrid(view_life);

		bodyPages.add(view_life);

		View view_finance = inflater
				.inflate(
						R.layout.home_prsn_finance_tab_page_com_lanlador_framework_pay,
						null);
		initFinanceGrid(view_finance);
		bodyPages.add(view_finance);
		bodyPagerAdapter = new HomeFavPageAdapter(bodyPages);
		bodyPager.setAdapter(bodyPagerAdapter);

		bodyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// 页卡切换
			@Override
			public void onPageSelected(int position) {
				// Unlike selectTab, this listener does not change the tabs' enabled state, so
				// after a swipe the enabled flags stay as the last selectTab call left them.
				bodyPageIndex = position;
				if (position == 0) {
					lifeTabView
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(R.drawable.life_up),
									null, null, null);
					lifeTabView.setBackgroundResource(R.color.c_2c99d2);

					financeTabView.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.jinrong),
							null, null, null);
					financeTabView.setBackgroundResource(R.color.c_46555c);
				} else if (position == 1) {
					lifeTabView.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.life), null,
							null, null);
					lifeTabView.setBackgroundResource(R.color.c_46555c);

					financeTabView.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.jinrong_up),
							null, null, null);
					financeTabView.setBackgroundResource(R.color.c_2c99d2);
				} 
			}
		});
	}

	/**
	 * Creates a HomeHandler bound to this activity and stores it in handler.
	 */
	private void initEventHelper() {
		handler = new HomeHandler(this);
	}

	/**
	 * Builds and shows a new dialog on every call; the negative button has a null listener, so
	 * pressing it only dismisses the dialog.
	 */
	private void showRepairDialog() {
		AlertDialog.Builder workingDialogBuilder = new AlertDialog.Builder(this)
				.setTitle("温馨提示").setMessage(R.string.repair_system_com_lanlador_framework_pay)
				.setNegativeButton("知道了", null);
		workingDialogBuilder.show();
	}

	/**
	 * Runs each time the activity returns to the foreground, so a login or logout done on another
	 * page shows up in the personal-centre label.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshUserLabel();
	}

	/**
	 * A non-null, non-empty token shows the user's name; otherwise the label gets the fixed text.
	 */
	private void refreshUserLabel() {
		if (AppEnv.getInstance().user.getToken() != null
				&& AppEnv.getInstance().user.getToken().length() != 0) {
			personalCenterView.setText(AppEnv.getInstance().user
					.getName());
		} else {
			personalCenterView.setText("个人中心");
		}
	}

	/**
	 * bodyPager must be looked up before initBodyPages, which sets its adapter. All three tab
	 * labels use this activity as their listener, so their clicks reach onClick.
	 */
	public void initViews() {
		workingDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
		workingDialogBuilder.setTitle(R.string.inworking_com_lanlador_framework_pay);
		workingDialogBuilder.setIcon(R.drawable.working);
		workingDialogBuilder.setCancelable(true);
		tabBodyLayout = (LinearLayout) findViewById(R.id.tabBody);
		lifeTabView = (TextView) findViewById(R.id.tv_aa);
		financeTabView = (TextView) findViewById(R.id.tv_bb);
		personalCenterView = (TextView) findViewById(R.id.tv_cc);

		lifeTabView.setOnClickListener(this);
		financeTabView.setOnClickListener(this);
		personalCenterView.setOnClickListener(this);

		bodyPager = (ViewPager) findViewById(R.id.home_body);
		initBodyPages();
		
		
		textListAdapter = new AdvertTextAdapter(HomeActivity.this);
		textListView = (ListView) findViewById(R.id.lv_text);
		textListView.setAdapter(textListAdapter);
		
		// Touching the text list also pauses the banner. Returning false keeps the list's own
		// scrolling working.
		textListView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event){
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					autoPlaying = false;
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					autoPlaying = true;
				} else if(event.getAction() == MotionEvent.ACTION_CANCEL){
					autoPlaying = true;
				}
				return false;
			}
		});
		
		// Runs after the adapter is set, so the finance page shows first. Moving from page 0 to 1
		// fires onPageSelected, which highlights the finance tab; selectTab is not called, so both
		// tabs stay enabled.
		bodyPager.setCurrentItem(1);
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout is set before any findViewById, and initialized is true
		// before any banner thread runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_com_lanlador_framework_pay);
		HomeActivity.initialized = true;
		bodyPageIndex = 0;
		currentPosition = 0;
		dataManager = new PayPreferences(HomeActivity.this);
		// The two data tasks are started before initViews builds the views, and each one is given
		// this activity.
		new HomeDataTask(HomeActivity.this, AppEnv.getInstance().typeHeadAdv)
				.execute();
		new HomeDataTask(HomeActivity.this, AppEnv.getInstance().typeTextList)
				.execute();
		initViews();
		initEventHelper();

		// 周三提示系统维护
		String weekday = DateUtils.getWeekDay(new Date());
		// Matches only if DateUtils.getWeekDay returns exactly that single character; any other
		// form means the dialog never shows.
		if (weekday.equals("三")) {
			showRepairDialog();
		}
		
		// Forwarding happens only when "goAct" is present. "fromAct" is read with getInt, which
		// yields 0 when it is absent. Only these two ints are copied into a fresh Bundle, and all
		// other extras are dropped. For example, extras {goAct=22, fromAct=5} lead to openPage(22,
		// {fromAct=5, goAct=22}).
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null && bundle.containsKey("goAct")){
			int fromAct = bundle.getInt("fromAct");
			int goAct = bundle.getInt("goAct");
			bundle = new Bundle();
			bundle.putInt("fromAct", fromAct);
			bundle.putInt("goAct", goAct);
			UiEnv.getInstance().openPage(goAct, bundle);
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the view id. Most tiles need a non-null, non-empty token and otherwise
		// open page 4. Only the newspaper and nearby-branch tiles open their page without a token
		// check.
		if (view.getId() == R.id.btn_main_sjcz) {
			// 手机充值
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {

				UiEnv.getInstance().openPage(51,
						null);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_yecx) {
			// 余额查询
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				// The balance page is opened with type=1 in its bundle.
				Bundle query = new Bundle();
				query.putInt("type", 1);
				UiEnv.getInstance().openPage(35, query);
			} else {
				UiEnv.getInstance().openPage(4, null);

			}
		} else if (view.getId() == R.id.btn_main_fjp) {
			// 飞机票
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				UiEnv.getInstance().openPage(
						53, null);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_hcp) {
			// 火车票
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				UiEnv.getInstance().openPage(
						57, null);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_zhcz) {
			// 账户充值
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {

				UiEnv.getInstance().openPage(22, null);

			} else {
				UiEnv.getInstance().openPage(4, null);

			}
		} else if (view.getId() == R.id.btn_main_xykhk) {
			// 信用卡还款
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {

				UiEnv.getInstance().openPage(43, null);

			} else {
				UiEnv.getInstance().openPage(4, null);

			}
		} else if (view.getId() == R.id.btn_main_zzhk) {
			// 直转还款
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {

				UiEnv.getInstance()
						.openPage(46, null);

			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_shjf_rq) {
			// 燃气费
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				// The gas, water and electricity tiles all open page 65 and differ only in the
				// biz_type and title values.
				Bundle data = new Bundle();
				data.putString("biz_type", "gas");
				data.putString("title", "燃气费");
				UiEnv.getInstance().openPage(65, data);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_shjf_sf) {
			// 水费
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				Bundle data = new Bundle();
				data.putString("biz_type", "water");
				data.putString("title", "水费");
				UiEnv.getInstance().openPage(65, data);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_shjf_df) {
			// 电费
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				Bundle data = new Bundle();
				data.putString("biz_type", "electric");
				data.putString("title", "电费");
				UiEnv.getInstance().openPage(65, data);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_hyzz) {
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {

				UiEnv.getInstance().openPage(40, null);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_bkcx) {
			// 报刊查询
			Bundle data = new Bundle();
			data.putString("title", "报刊订阅");
			data.putString("url", WebPage.URL_NEWSPAPERQUERY.getUrl());
			UiEnv.getInstance().openPage(68, data);
		} else if (view.getId() == R.id.btn_main_fjwd) {
			// 附近网点
			Bundle data = new Bundle();
			data.putString("title", "附近网点");
			data.putString("url", WebPage.URL_NEARPOINT.getUrl());
			UiEnv.getInstance().openPage(68, data);
		} else if (view.getId() == R.id.btn_main_grfk) {
			// 个人付款
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				// memberId 0 opens page 49 directly. States 1, 2 and 3 open page 13. State 4 opens
				// page 49 if the card number is non-empty and page 11 otherwise. Any other state
				// does nothing. For example, memberId=7 with state=4 and card number "" leads to
				// page 11.
				if(AppEnv.getInstance().user.getMemberId() == 0){
					UiEnv.getInstance().openPage(49, null);
				}else if(AppEnv.getInstance().user.getState() == 3){
					UiEnv.getInstance().openPage(13, null);
				}else if (AppEnv.getInstance().user.getState() == 4){
					
					if(AppEnv.getInstance().user != null && AppEnv.getInstance().user.getCard() != null){
						String status = AppEnv.getInstance().user.getCard().getCardNumber();
						if(status != null && !status.equals("")){
							UiEnv.getInstance().openPage(49, null);
							return;
						}
					}
					UiEnv.getInstance().openPage(11, null);
				}else if (AppEnv.getInstance().user.getState() == 2){
					UiEnv.getInstance().openPage(13, null);
				}else if (AppEnv.getInstance().user.getState() == 1){
					UiEnv.getInstance().openPage(13, null);
				}
				
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_grsk) {
			// 个人收款
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				// Same decision chain as the personal-payment tile, with page 50 as the target
				// instead of 49.
				if(AppEnv.getInstance().user.getMemberId() == 0){
					UiEnv.getInstance().openPage(50, null);
				}else if(AppEnv.getInstance().user.getState() == 3){
					UiEnv.getInstance().openPage(13, null);
				}else if (AppEnv.getInstance().user.getState() == 4){
					
					if(AppEnv.getInstance().user != null && AppEnv.getInstance().user.getCard() != null){
						String status = AppEnv.getInstance().user.getCard().getCardNumber();
						if(status != null && !status.equals("")){
							UiEnv.getInstance().openPage(50, null);
							return;
						}
					}
					UiEnv.getInstance().openPage(11, null);
				}else if (AppEnv.getInstance().user.getState() == 2){
					UiEnv.getInstance().openPage(13, null);
				}else if (AppEnv.getInstance().user.getState() == 1){
					UiEnv.getInstance().openPage(13, null);
				}
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_sssk) {
			// 实时收款
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				// Same decision chain again with page 83 as the target; the page 11 fallback here
				// passes an empty Bundle instead of null.
				if(AppEnv.getInstance().user.getMemberId() == 0){
					UiEnv.getInstance().openPage(83, null);
				}else if(AppEnv.getInstance().user.getState() == 3){
					UiEnv.getInstance().openPage(13, null);
				}else if (AppEnv.getInstance().user.getState() == 4){
					
					if(AppEnv.getInstance().user != null && AppEnv.getInstance().user.getCard() != null){
						String status = AppEnv.getInstance().user.getCard().getCardNumber();
						if(status != null && !status.equals("")){
							UiEnv.getInstance()
							.openPage(
									83, null);
							return;
						}
					}
					Bundle b = new Bundle();
					UiEnv.getInstance().openPage(11, b);
				}else if (AppEnv.getInstance().user.getState() == 2){
					UiEnv.getInstance().openPage(13, null);
				}else if (AppEnv.getInstance().user.getState() == 1){
					UiEnv.getInstance().openPage(13, null);
				}
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_ghkdcz) {
			// 国航快递
			
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				// Needs a non-empty token like the other tiles and otherwise falls back to page 4.
				UiEnv.getInstance().openPage(77, null);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.btn_main_qbcz) {
			// 钱包充值
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				UiEnv.getInstance().openPage(75, null);

			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (view.getId() == R.id.tv_aa) {
			selectTab(0);
		} else if (view.getId() == R.id.tv_bb) {
			selectTab(1);
		} else if (view.getId() == R.id.tv_cc) {
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				UiEnv.getInstance().openPage(10, null);
			} else {
				UiEnv.getInstance().openPage(4, null);

			}
		}
	}
}
