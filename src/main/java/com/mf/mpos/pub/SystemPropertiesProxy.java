package com.mf.mpos.pub;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;

/**
 * SystemProperties代理
 */
public class SystemPropertiesProxy {

	/**
	 * Get the value for the given key.
	 * @return the value, or an empty string if it cannot be read
	 */
	public static String get(Context context,String key) {
		// Starts empty so that any failure in loading or invoking the hidden class below still
		// returns a non-null empty string.
		String ret = "";

		try {
			// The class is looked up by name through the app's class loader because it is hidden
			// from the public SDK and cannot be referenced directly.
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[1];
			typeArgs[0] = String.class;
			// The one-argument overload is looked up by its exact parameter list, so the types
			// here must match the target signature or getMethod throws.
			Method get = SystemProperties.getMethod("get", typeArgs);
			//参数
			Object[] valueArgs = new Object[1];
			valueArgs[0] = new String(key);
			// The receiver argument is ignored by invoke because the target method is static.
			ret = (String)get.invoke(SystemProperties, valueArgs);
		}catch (IllegalArgumentException iAE){
			// IllegalArgumentException is the one exception passed to the caller; every other
			// failure is swallowed and yields the fallback value.
			throw iAE;
		}catch (Exception e){
			ret = "";
		}

		return ret;
	}

	/**
	 * Get the value for the given key.
	 * @return the value, or def if it cannot be read.
	 */
	public static String get(Context context,String key, String def) {
		// Starts at def so the fallback value is returned when the reflective call fails.
		String ret = def;

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			typeArgs[1] = String.class;
			// Picks the two-argument overload so that the platform itself returns def for an unset
			// key.
			Method get = SystemProperties.getMethod("get", typeArgs);
			//参数
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			// Copying def throws NullPointerException when def is null; that lands in the generic
			// catch, so null is returned.
			valueArgs[1] = new String(def);
			ret = (String)get.invoke(SystemProperties, valueArgs);
		}catch (IllegalArgumentException iAE){
			throw iAE;
		}catch (Exception e){
			ret = def;
		}

		return ret;
	}

	/**
	 * Get the value for the given key, and return as an integer.
	 * @param key the key to lookup
	 * @param def a default value to return
	 */
	public static Integer getInt(Context context, String key, int def) {
		Integer ret = def;

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			// Must be the primitive int.class, not Integer.class, or the reflective lookup finds
			// no matching method.
			typeArgs[1] = int.class;
			Method getInt = SystemProperties.getMethod("getInt", typeArgs);
			//参数
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			valueArgs[1] = new Integer(def);
			// invoke boxes the primitive int result, so the cast to Integer is valid.
			ret = (Integer)getInt.invoke(SystemProperties, valueArgs);
		}catch (IllegalArgumentException iAE){
			throw iAE;
		}catch (Exception e){
			ret = def;
		}

		return ret;    
	}

	/**
	 * Get the value for the given key, and return as a long.
	 * @param key the key to lookup
	 * @param def a default value to return
	 */
	public static Long getLong(Context context, String key, long def) {
		Long ret = def;

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			// Must be the primitive long.class so the lookup matches the signature taking a long.
			typeArgs[1] = long.class;
			Method getLong = SystemProperties.getMethod("getLong", typeArgs);
			//参数
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			valueArgs[1] = new Long(def);
			ret = (Long)getLong.invoke(SystemProperties, valueArgs);
		}catch (IllegalArgumentException iAE){
			throw iAE;
		}catch (Exception e){
			ret = def;
		}

		return ret;    
	}

	/**
	 * Get the value for the given key, returned as a boolean.
	 * @param key the key to lookup
	 * @param def a default value to return
	 * @return the key as a boolean, or def if it cannot be read.
	 */
	public static Boolean getBoolean(Context context, String key, boolean def) {
		Boolean ret = def;

		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			// Must be the primitive boolean.class so the lookup matches the signature taking a
			// boolean.
			typeArgs[1] = boolean.class;
			Method getBoolean = SystemProperties.getMethod("getBoolean", typeArgs);
			//参数
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			valueArgs[1] = new Boolean(def);
			ret = (Boolean)getBoolean.invoke(SystemProperties, valueArgs);
		}catch (IllegalArgumentException iAE){
			throw iAE;
		}catch (Exception e){
			ret = def;
		}

		return ret;        
	}

	/**
	 * Set the value for the given key.
	 * 
	 * caution: dangerous operation.
	 */
	public static void set(Context context,String key, String val) {
		try {
			// Failure to open this file throws, so the property is never written on devices
			// lacking it.
			new DexFile(new File("/system/app/Settings.apk"));
			context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = Class.forName("android.os.SystemProperties");

			// 参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			typeArgs[1] = String.class;
			Method set = SystemProperties.getMethod("set", typeArgs);

			// 参数
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			valueArgs[1] = new String(val);
			set.invoke(SystemProperties, valueArgs);
		}catch (IllegalArgumentException iAE){
			// All other failures are dropped silently, so the caller cannot tell whether the write
			// happened.
			throw iAE;
		}catch (Exception e){
		}        
	}
}
