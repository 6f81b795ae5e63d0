/*
 * Calls a named method by reflection on a class or an object, turning each reflection failure into
 * a logged stack trace and a null result. The target may be a Class, a class name given as a
 * String and resolved through Class.forName, or an instance. Which form is passed decides whether
 * a static or an instance method is reached.
 */
package com.cylalix.audio.config;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * java反射<br>
 * 调用反射前必须保证目标对象已经知道.对于静态方法调用类名必须是已知，而对于非静态方法<br>
 * 对象必须是实例
 */
public class ReflectUtil {
	private static String TAG = "ReflectUtils";

	/**
	 * 调用对象的方法
	 * 
	 * @param methodName
	 *            ：方法名称<br>
	 * @param target
	 *            ：类的class、类名的String形式或者实例，为字符串时自动作为类名来执行forName()<br>
	 *            静态方法必须是类名或者类的class，非静态方法必须是实例<br>
	 * @param args
	 *            ：调用时传入的参数<br>
	 * @param paramTypes
	 *            ：参数的类型，多个参数的类型使用逗号隔开<br>
	 * @return 方法的返回值，失败时为null
	 */
	public static Object invokeMethod(String methodName, Object target,
			Object[] args, Class... paramTypes) {
		Object result = null;
		// A null target or empty method name returns null without logging. Because caught failures
		// also return null, callers cannot tell a failure from a method that returned null or is
		// void.
		if (target == null || methodName == null || methodName.equals("")) {
			return result;
		}
		Class<?> cls = null;
		try {
			if (target instanceof Class) {
				cls = (Class<?>) target;
			} else if (target instanceof String) {
				// The target is replaced by the loaded Class so it can be passed as the receiver;
				// invoke ignores the receiver for static methods.
				target = Class.forName((String) target);
				cls = (Class<?>) target;
			} else {
				cls = target.getClass();
			}
			Method me = null;
			if (cls != null && target != null) {
				// getDeclaredMethod finds only methods declared on cls itself, private ones
				// included, and not inherited ones. paramTypes must match the signature exactly.
				me = cls.getDeclaredMethod(methodName, paramTypes);
			}
			if (me != null) {
				// Lifts access checks so private methods can be called too.
				me.setAccessible(true);
				result = me.invoke(target, args);
			}
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "class " + target + " not found!");
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "class " + cls.getName() + " has no method <"
					+ methodName + ">(" + String.valueOf(paramTypes.getClass())
					+ ")");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Log.e(TAG, "class " + cls.getName()
					+ " call method <" + methodName + ">("
					+ String.valueOf(paramTypes.getClass())
					+ ") cause IllegalAccessException");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			if (cls != null) {
				Log.e(TAG, "class " + cls.getName()
						+ " call method <" + methodName + ">("
						+ String.valueOf(paramTypes.getClass())
						+ ") cause IllegalArgumentException");
			}
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			Log.e(TAG, "class " + cls.getName()
					+ " call method <" + methodName + ">("
					+ String.valueOf(paramTypes.getClass())
					+ ") cause InvocationTargetException");
			e.printStackTrace();
		}
		return result;
	}
}
