package com.lanlador.framework.pay.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlador.framework.env.UiEnvService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 支付框架的UI环境: 按界面编号打开界面, 建立在UiEnvService的界面登记之上
 */
public class UiEnv extends UiEnvService {

	private static UiEnv instance = null;

	/** 当前显示的进度框, 没有时为null */
	public ProgressDialog progressDialog;

	protected UiEnv() {
	}

	public static UiEnv getInstance() {
		// Checks that UiEnvService.init ran (AppEnv.init calls it).
		UiEnvService.getInstance();
		if (instance == null) {
			instance = new UiEnv();
		}
		return instance;
	}

	/**
	 * A new Application in the same process (as under Robolectric) brings its own screen map;
	 * UiEnvService.init keeps only the first one, so the new map replaces it here.
	 */
	static void bind(Map screens, int[] tabScreenIds) {
		// The maps are compared by reference. Passing the same map again keeps the registered
		// activities. A different map, even with equal contents, clears them.
		if (activityNames != screens) {
			activityNames = screens;
			activities = new HashMap(screens.size());
			ignoredActivityIds = tabScreenIds;
		}
	}

	/**
	 * 打开编号为screenId的界面
	 */
	public void openPage(int screenId, Bundle data) {
		Activity current = getCurrentActivity();
		Intent intent = buildIntent(current, screenId, data);
		// Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (current != null) {
			current.startActivity(intent);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppEnv.getInstance().application.startActivity(intent);
		}
	}

	/**
	 * 打开编号为screenId的界面, 结果以requestCode回到当前界面
	 */
	public void openPageForResult(int screenId, Bundle data, int requestCode) {
		Activity current = getCurrentActivity();
		// With no activity to receive the result, the page opens plainly and requestCode is
		// dropped.
		if (current == null) {
			openPage(screenId, data);
			return;
		}
		current.startActivityForResult(buildIntent(current, screenId, data), requestCode);
	}

	private Intent buildIntent(Context context, int screenId, Bundle data) {
		String className = (String) activityNames.get(screenId);
		Intent intent = new Intent();
		// The package comes from the current activity or, without one, from the application.
		intent.setClassName(context != null ? context.getPackageName()
				: AppEnv.getInstance().application.getPackageName(), className);
		if (data != null) {
			intent.putExtras(data);
		}
		return intent;
	}

	/**
	 * 退出支付流程: 关闭除首页标签界面外的所有界面
	 */
	public void exitPayFlow() {
		for (Iterator i = activities.keySet().iterator(); i.hasNext();) {
			Integer id = (Integer) i.next();
			Activity act = (Activity) activities.get(id);
			// Screens listed in tabScreenIds stay open. The entries stay in the activities map
			// after finish().
			if (act != null && !isTabScreen(id.intValue())) {
				act.finish();
			}
		}
	}

	private boolean isTabScreen(int id) {
		if (ignoredActivityIds != null) {
			for (int i = 0; i < ignoredActivityIds.length; i++) {
				if (ignoredActivityIds[i] == id) {
					return true;
				}
			}
		}
		return false;
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so it never points at a
		// dismissed dialog.
		progressDialog = null;
	}
}
