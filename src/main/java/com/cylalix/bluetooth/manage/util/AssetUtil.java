/*
 * Opens an asset by path and returns its stream. If opening throws IOException, it prints the
 * stack trace and returns null. The caller owns the stream and must close it.
 */
package com.cylalix.bluetooth.manage.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

	public static InputStream openAsset(AssetManager assets, String name) {
		InputStream input = null;
		try {
			input = assets.open(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return input;
	}
}
