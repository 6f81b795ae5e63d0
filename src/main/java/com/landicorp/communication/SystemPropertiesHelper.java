/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class. loadReflection runs before each read and caches the class and its two methods in static
 * fields. Failures are printed and replaced by the caller's default for getInt, or by null for
 * get.
 */
package com.landicorp.communication;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {
    private static final String TAG = "MySystemProperties";
    private static Class systemPropertiesClass = null;

    private static Method getMethod = null;
    private static Method getIntMethod = null;

    public static int getSdkVersion() {
        // Returns -1 when the property cannot be read.
        return getInt("ro.build.version.sdk",-1);
    }

    public static int getInt(String name, int def) {
        loadReflection();
        try {
            def = (Integer) getIntMethod.invoke(systemPropertiesClass, name, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static String get(String key) {
        String value = null;
        loadReflection();

        try {

            value = (String) getMethod.invoke(systemPropertiesClass, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;

    }

    private static void loadReflection() {
        try {
            // Caching depends only on the class field. Once the class is found the lookup never
            // repeats, even if a method lookup failed, and reads then fall back to their defaults.
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");

                getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, int.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
