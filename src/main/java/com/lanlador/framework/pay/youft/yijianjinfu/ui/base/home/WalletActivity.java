/*
 * Web view screen: onCreate reads an optional title, url, usePost flag and postParam map from the
 * intent, configures the WebView, bottom bar and LocationHandler, then calls loadUrl. loadUrl does
 * nothing without a url, sends POST requests through LoadHtmlTask and loads every other URL
 * directly. startNearPointLookup starts a LocationPollRunnable thread only for the near-point
 * page, and the alive flag is cleared in onDestroy. The back key steps back through web history
 * before leaving the screen.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import baseactivity.BottomFragmentActivity;

import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.util.Map;

import org.apache.http.cookie.Cookie;

public class WalletActivity extends BottomFragmentActivity implements
		android.view.View.OnClickListener {

	private TextView titleView;
	private String title = "一元夺宝";
	String url = null;

	WebView webView;
	ProgressBar loadingBar;
	Animation fadeOut;

	WebSettings webSettings;
	boolean alive = true;
	private boolean usePost = false;
	Map postParams;

	/**
	 * 将cookie同步到WebView
	 * 
	 * @param url
	 *            WebView要加载的url
	 * @param cookie
	 *            要同步的cookie
	 */
	public static void syncCookie(Context context, String url, Cookie cookie) {
		// createInstance must run before getInstance().sync(). The cookie is written as
		// name=value; domain=d, so name "a", value "1" and domain "d" give "a=1; domain=d".
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		cookieManager.setCookie(url,
				cookie.getName() + "=" + cookie.getValue() + "; " + "domain="
						+ cookie.getDomain() );

		CookieSyncManager.getInstance().sync();
	}

	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.public_web_webview);
		titleView = (TextView) this.findViewById(R.id.tv_title);

		titleView.setText(title);
		loadingBar = (ProgressBar) this.findViewById(R.id.pb_loading);
		fadeOut = AnimationUtils.loadAnimation(this, R.anim.hide_fade_out_com_lanlador_framework);

		webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images start blocked, and automatic image loading is turned on only from API 19
		// up.
		webSettings.setBlockNetworkImage(true);
		webSettings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= 19) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}

		webView.setWebViewClient(new WalletWebViewClient(this));
		webView.setWebChromeClient(new WalletChromeClient(this));

	}

	private void initHandler() {

		handler = new LocationHandler(this);

	}

	private void loadConfig() {

		initBottomBar(BottomBarHolder.controller);

	}

	String currentUrl;
	String lastUrl;

	public void loadUrl() {
		Log.d("PublicWebActivity", "initData,usePost:" + usePost + ",url:"
				+ url + ",postParam:" + postParams);
		// Without a url from the intent, nothing is loaded.
		if (this.url == null) {
			return;
		}

		if (usePost) {
			new LoadHtmlTask(this, this, false, false).execute();
		} else {
			webView.loadUrl(this.url);
		}

	}

	public void startNearPointLookup() {
		// Compares with equals against the near-point URL, so any other url starts no lookup.
		if (url != null && url.equals(WebPage.URL_NEARPOINT.getUrl())) {
			new Thread(new LocationPollRunnable(this)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wallet);
		if (this.getIntent().getExtras() != null) {
			Bundle bundle = this.getIntent().getExtras(); // 得到传过来的bundle

			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}
			if (bundle.containsKey("url")) {
				url = bundle.getString("url");
			}
			if (bundle.containsKey("usePost")) {
				usePost = bundle.getBoolean("usePost");
			}
			if (bundle.containsKey("postParam")) {
				// The cast has no type check, so a postParam that is not a Map would throw
				// ClassCastException here.
				postParams = (Map) bundle.getSerializable("postParam");
			}

		}

		// Order matters here: the WebView must be set up before loadUrl uses it.
		initWebView();
		loadConfig();
		initHandler();
		loadUrl();
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back goes to the previous web page while there is history; otherwise the default key
		// handling runs.
		if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)
				&& webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared once the activity is destroyed, so anything reading alive can see that the
		// screen is gone.
		alive = false;
	}

}
