/*
 * Stand-in for a piece of JPush's own (renamed) copy of Gson, which can't be had: the members that
 * com.google.gson.jpush.internal.a.r calls, handed on to the real Gson (com.google.gson).
 */
package com.google.gson.jpush.b;

/** JsonReader. */
public class a_2 {
	public final com.google.gson.stream.JsonReader reader;

	public a_2(com.google.gson.stream.JsonReader reader) {
		this.reader = reader;
	}
}
