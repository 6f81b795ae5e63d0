/*
 * Reads the calling app's own package data through the PackageManager of the context given to the
 * constructor. Each public getter does a fresh lookup through one of two private helpers, and
 * returns null when that lookup throws NameNotFoundException.
 */
package com.landicorp.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppInfo {
	private static final String TAG = "landi_tag_andcomlib_AppInfo";
	Context context;
	String packageName;
	PackageManager packageManager;
	public AppInfo(Context context) {
		this.context = context;
		packageName = context.getPackageName();
		packageManager = context.getPackageManager();
	}
	
	/**
	 * GET_ACTIVITIES also fills the activity list, which no getter here reads; on
	 * NameNotFoundException the result stays null.
	 */
	private PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}
	
	
	private ApplicationInfo getApplicationInfo() {
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = packageManager.getApplicationInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationInfo;
	}
	
	/**
	 * Reads the name back from PackageInfo rather than returning the field set in the constructor,
	 * so it gives null if the lookup fails.
	 */
	public String getPackageName() {
		PackageInfo packageInfo = getPackageInfo();
		return (packageInfo != null) ? packageInfo.packageName : null;
	}
	
	
	public String getAppLabel() {
		ApplicationInfo applicationInfo = getApplicationInfo();
		// The label comes from the ApplicationInfo looked up with no extra flags.
		return (applicationInfo != null) ? (String) packageManager.getApplicationLabel(applicationInfo) : null;
	}
	
	
	public String getVersionName() {
		PackageInfo packageInfo = getPackageInfo();
		return (packageInfo != null) ? packageInfo.versionName : null;
	}
	
}
