/*
 * Hosts a WebView for a URL passed in the Intent extras, with the title shown in the header.
 * onCreate reads the title, url, usePost and postParam extras. initViews then configures the
 * WebView and its clients, and initHelper installs a PublicWebHandler. loadData either loads the
 * URL directly or, when usePost is set, starts a CookieSyncTask. The alive flag stays true until
 * onDestroy.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.Map;

import org.apache.http.cookie.Cookie;

public class PublicWebActivity extends ExActivity {

	private String title = "";
	String extraA;
	String extraB;
	String url = null;
	boolean alive = true;
	private boolean usePost = false;
	Map postParams;

	private ImageView backButton;
	private TextView titleView;
	WebView webView;
	WebSettings settings;
	ProgressBar progressBar;
	Animation fadeOutAnim;

	/**
	 * Builds a "name=value; domain=..." string from the cookie and stores it for url in the shared
	 * CookieManager. It then syncs through CookieSyncManager, which createInstance sets up first.
	 */
	public static void syncCookie(Context context, String url, Cookie cookie) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String ck = cookie.getName() + "=" + cookie.getValue() + "; domain="
				+ cookie.getDomain();
		cookieManager.setCookie(url, ck);
		CookieSyncManager.getInstance().sync();
	}

	private void initViews() {
		this.backButton = (ImageView) findViewById(R.id.img_back);
		this.webView = (WebView) findViewById(R.id.public_web_webview);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		fadeOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.hide_fade_out_com_lanlador_framework);

		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images are blocked at setup. On KITKAT and later, images still load
		// automatically; on older versions they do not.
		settings.setBlockNetworkImage(true);
		settings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}
		webView.setWebViewClient(new PublicWebViewClient(this));
		webView.setWebChromeClient(new PublicWebChromeClient(this));

		backButton.setOnClickListener(new BackClickListener(this));
	}

	private void initHelper() {
		this.handler = new PublicWebHandler(this);
	}

	public void loadData() {
		Log.d("PublicWebActivity", "initData,usePost:" + usePost + ",url:"
				+ url + ",postParam:" + postParams);
		// With no url nothing is loaded; postParams is only logged here.
		if (url != null) {
			if (usePost) {
				new CookieSyncTask(this, this, false, false).execute(new String[0]);
			} else {
				this.webView.loadUrl(url);
			}
		}
	}

	/**
	 * Starts a background thread when the near-point page is shown.
	 */
	public void startNearPointTask() {
		// Runs only when url equals the near-point page URL, and every call starts a new thread.
		if (url != null && url.equals(WebPage.URL_NEARPOINT.getUrl())) {
			Thread loactionP = new Thread(new LocationPollRunnable(this));
			loactionP.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.public_web_com_lanlador_framework_pay);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("title")) {
				title = extras.getString("title");
			}
			if (extras.containsKey("url")) {
				url = extras.getString("url");
			}
			if (extras.containsKey("usePost")) {
				usePost = extras.getBoolean("usePost");
			}
			if (extras.containsKey("postParam")) {
				// Cast to Map, so a serializable value of another type throws ClassCastException.
				postParams = (Map) extras.getSerializable("postParam");
			}
		}
		// initViews must run before loadData because loadData uses webView.
		initViews();
		initHelper();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean l = false;
		// While the WebView has history, Back goes to its previous page and consumes the key;
		// otherwise default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			l = true;
		} else {
			l = super.onKeyDown(keyCode, event);
		}
		return l;
	}

}
