/*
 * Holds one process-wide list in a static field; the setter replaces that list for every caller.
 */
package com.lanlador.framework.pay.database;

import java.util.ArrayList;

public class ColumnCache {
	private static ArrayList cache = new ArrayList();

	public static ArrayList getCache() {
		return cache;
	}

	public static void setCache(ArrayList cache) {
		ColumnCache.cache = cache;
	}
}
