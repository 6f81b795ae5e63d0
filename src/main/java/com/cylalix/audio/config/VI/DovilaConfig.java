/*
 * Declares an Activity subclass holding four private static fields with initial values and no
 * methods.
 */
package com.cylalix.audio.config.VI;

import android.app.Activity;

public class DovilaConfig extends Activity {
	
	private static boolean enabled = false;
	
	@SuppressWarnings("rawtypes")
	private static Class targetClass = null;
	
	private static int index = -1;
	
	private static int count = 0;
}
