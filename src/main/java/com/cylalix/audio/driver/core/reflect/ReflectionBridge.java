/*
 * Calls static methods of a class chosen at run time through reflection. While targetClass is
 * null, every call does nothing and createInstance returns null. appendData first smooths the
 * samples in place, then passes them to the appendDate method of the object that the class's
 * static getInstance returns.
 */
package com.cylalix.audio.driver.core.reflect;

import com.cylalix.audio.driver.core.util.ByteUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionBridge {
    public static Class targetClass = null;
    public static int targetVersion = -1;
    private static Object cachedInstance = null;

    private synchronized static Object fetchInstance() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = targetClass.getDeclaredMethod("getInstance");
        // getInstance is looked up and invoked on each call, and nothing is kept between calls.
        return m.invoke(targetClass);

    }

    public synchronized static Object createInstance(int firstArg, int secondArg) {
        Object instance = null;
        if (targetClass != null) {
            try {
                Class[] paramTypes = new Class[2];
                paramTypes[0] = Integer.TYPE;
                paramTypes[1] = Integer.TYPE;
                Method method = targetClass.getDeclaredMethod("createInstance", paramTypes);
                Object[] paramValues = new Object[2];
                paramValues[0] = Integer.valueOf(firstArg);
                paramValues[1] = Integer.valueOf(secondArg);
                // Calls the static createInstance(int, int); any lookup failure, or any exception
                // it throws, is printed and null is returned.
                instance = method.invoke(targetClass, paramValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    public static void appendData(short[] samples) {
        if (targetClass != null) {
            try {
                // Smoothing changes the caller's array itself, so the caller sees the averaged
                // samples even when the later reflective call fails.
                ByteUtil.smoothSamples(samples, 0, samples.length);
                Object instance = fetchInstance();
                Class[] paramTypes = new Class[1];
                paramTypes[0] = short[].class;
                Method method = targetClass.getDeclaredMethod("appendDate", paramTypes);
                Object[] args = new Object[1];
                args[0] = samples;
                method.invoke(instance, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
