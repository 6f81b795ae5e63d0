/*
 * Stand-in for a piece of JPush's own (renamed) copy of Gson, which can't be had: the members that
 * com.google.gson.jpush.internal.a.r calls, handed on to the real Gson (com.google.gson).
 */
package com.google.gson.jpush;

import java.io.IOException;

/** TypeAdapter: reads and writes one type. */
public abstract class al {
	public abstract Object a(com.google.gson.jpush.b.a_2 reader) throws IOException;

	public abstract void a(com.google.gson.jpush.b.d writer, Object value) throws IOException;
}
