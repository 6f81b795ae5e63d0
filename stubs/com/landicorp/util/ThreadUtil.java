// Stand-in for Landi's com.landicorp.util.ThreadUtil (thread helpers): sleep without a checked exception.
package com.landicorp.util;

public class ThreadUtil {
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
