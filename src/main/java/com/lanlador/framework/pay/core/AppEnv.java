/*
 * Holds one process-wide payment environment: gateway and signing settings, client page URLs built
 * from them, storage directories, screen and phone details, and the services built on top. init
 * must run first. It fills a new AppEnv, creates the directories, publishes it as the instance,
 * then sets up the UI screen tables and builds the pay API, query controller and location helper.
 * getInstance throws until init has run, and callers afterwards read and change the public fields
 * directly. release only stops the location helper.
 */
package com.lanlador.framework.pay.core;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lanlador.framework.env.AppConfig;
import com.lanlador.framework.env.UiEnvService;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.api.PayApiImpl;
import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.database.ColumnCache;
import com.lanlador.framework.pay.helper.LocationHelper;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付应用环境: 网关地址, 签名参数, 登录会员, 网关客户端和本机信息
 */
public class AppEnv extends AppConfig {

	/**
	 * Null until init runs. Each init call replaces it with a freshly built env, so references
	 * taken from an earlier getInstance keep pointing at the old one.
	 */
	private static AppEnv instance = null;

	//-- 网关 --
	public String gatewayUrl;
	public String clientWebUrl;
	public String clientPath;
	public String appId;
	public String appKey;
	public String packageName;
	public String signKey;
	public String sign;
	public String version = "1.0";
	public String format = "json";
	public String signMethod = "md5";
	public String access_token = "";
	public String defaultTermId = "";
	public String defaultTermMac = "";
	/**
	 * True only when gatewayUrl begins with "https", checked case-sensitively in init after any
	 * system property override.
	 */
	public boolean useHttps;

	//-- 客户端网页 --
	public String advertUrl;
	public String advertKey = "advert_";
	/** 广告位 (advertUrl + type): 头部滚动图片广告, 文字链广告 */
	public int typeHeadAdv = 2;
	public int typeTextList = 1;
	public String csInfoUrl;
	public String weekNoticeUrl;
	public String signImageUrl;
	/**
	 * Patterns for String.format with three %s slots, or four in signFormatWithExtra. With
	 * clientWebUrl W and clientPath P the first is W + P + "sign/%s/%s/%s".
	 */
	public String signFormat;
	public String signFormatWithExtra;

	/** 公共网页和选择银行卡的界面编号 */
	public int webPageId;
	public int bankPageId;

	//-- 本机 --
	public String phoneType;
	public String osVersion;
	public String deviceId = "";
	public int screenWidth;
	public int screenHeight;
	public String downloadDir;

	//-- 运行状态 --
	/** 登录会员, 未登录时token为空 */
	public MemberInfo user = new MemberInfo();
	public PayApi payApi;
	public QueryController queryController;
	public LocationHelper locationHelper;
	/** 0 无新版本, -1 检查失败, 其他为有新版本 */
	public int updateState;
	public ArrayList<CityItem> cityList;
	/** The train screen's stations, loaded from triancity.xml. */
	public ArrayList<CityItem> trainCityList;
	public String locationCity = "";
	public ArrayList bankItems;
	public ArrayList quickBankList;
	/** 刷卡器序列号允许的前缀 (登录时取得的城市代码), 为null时不限 */
	public String[] devicePrefixes;

	/**
	 * Protected, so instances come only from init here or from subclasses.
	 */
	protected AppEnv() {
	}

	public static AppEnv getInstance() {
		if (instance == null) {
			throw new RuntimeException("应用环境未初始化,请调用init方法.");
		}
		return instance;
	}

	/**
	 * 初始化应用环境和UI环境
	 */
	public static void init(Application app, String signKey, String gatewayUrl,
			String clientWebUrl, String clientPath, String appId, String appKey,
			String packageName, int webPageId, int bankPageId,
			Map<Integer, String> screens, int[] tabScreenIds) {
		// A new object on each call; nothing from a previous env is carried over.
		AppEnv env = new AppEnv();
		env.application = app;
		// System properties zhifu.* point the app at another gateway; the passed values stay the
		// default.
		env.gatewayUrl = System.getProperty("zhifu.gatewayUrl", gatewayUrl);
		env.clientWebUrl = System.getProperty("zhifu.clientWebUrl", clientWebUrl);
		env.signKey = System.getProperty("zhifu.signKey", signKey);
		env.clientPath = clientPath;
		env.appId = appId;
		env.appKey = appKey;
		env.packageName = packageName;
		env.webPageId = webPageId;
		env.bankPageId = bankPageId;
		// Uses gatewayUrl after any property override; a null gatewayUrl with no property set
		// throws here.
		env.useHttps = env.gatewayUrl.startsWith("https");

		// Plain concatenation adds no separator, so clientPath needs its trailing slash for the
		// page paths below to nest under it.
		String pages = env.clientWebUrl + clientPath;
		env.advertUrl = pages + "advert/";
		env.csInfoUrl = pages + "csinfo/";
		env.weekNoticeUrl = pages + "weeknotice/";
		// Unlike the other page URLs, this one leaves out clientPath.
		env.signImageUrl = env.clientWebUrl + "client_signimg/";
		env.signFormat = pages + "sign/%s/%s/%s";
		env.signFormatWithExtra = pages + "sign/%s/%s/%s/%s";
		// Also sets a static on PayConfig, so a second init moves that base URL too.
		PayConfig.baseUrl = pages + "phone/";

		// getExternalFilesDir returns null when shared storage is not available; the app's
		// internal files directory is used then.
		File root = app.getExternalFilesDir(null);
		if (root == null) {
			root = app.getFilesDir();
		}
		env.rootDir = root.getAbsolutePath();
		env.imageDir = env.rootDir + "/IMAGE";
		env.bigImageDir = env.rootDir + "/BIGIMAGE";
		env.infoDir = env.rootDir + "/INFO";
		env.uploadDir = env.rootDir + "/UPLOAD";
		env.downloadDir = env.rootDir + "/DOWNLOAD";
		// mkdirs results are not checked; a directory that already exists is left as it is.
		new File(env.imageDir).mkdirs();
		new File(env.bigImageDir).mkdirs();
		new File(env.infoDir).mkdirs();
		new File(env.uploadDir).mkdirs();
		new File(env.downloadDir).mkdirs();
		File db = app.getDatabasePath("lyjinfo.db");
		// The databases directory may not exist yet, so its parent is created before the path is
		// stored.
		db.getParentFile().mkdirs();
		env.dbPath = db.getAbsolutePath();

		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		env.screenWidth = dm.widthPixels;
		env.screenHeight = dm.heightPixels;
		// Read once here; nothing in this class refreshes the screen values later.
		env.screenDpi = dm.densityDpi;
		env.phoneType = Build.MODEL;
		env.osVersion = Build.VERSION.RELEASE;
		env.appVersion = AppUtil.getVersionName(app);

		// Set before the calls below, so getInstance already returns this env inside them; moving
		// it after them would make any such call throw.
		instance = env;
		UiEnvService.init(screens, tabScreenIds);
		UiEnv.bind(screens, tabScreenIds);
		env.payApi = new PayApiImpl(app);
		env.queryController = new QueryController(app);
		env.locationHelper = new LocationHelper(app);
	}

	/**
	 * 设置首页功能模块
	 */
	public static void setModuleItems(List<ModuleItem> items) {
		// Copies the list, so later changes to the caller's list do not reach the cache; a null
		// list throws NullPointerException.
		ColumnCache.setCache(new ArrayList<ModuleItem>(items));
	}

	/**
	 * 释放定位服务
	 */
	public void release() {
		// Guards against release on an env whose locationHelper was never set.
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}
}
