/*
 * Stand-in for a piece of JPush's own (renamed) copy of Gson, which can't be had: the members that
 * com.google.gson.jpush.internal.a.r calls, handed on to the real Gson (com.google.gson).
 */
package com.google.gson.jpush.b;

/** JsonWriter. */
public class d {
	public final com.google.gson.stream.JsonWriter writer;

	public d(com.google.gson.stream.JsonWriter writer) {
		this.writer = writer;
	}
}
