/*
 * Stand-in for a piece of JPush's own (renamed) copy of Gson, which can't be had: the members that
 * com.google.gson.jpush.internal.a.r calls, handed on to the real Gson (com.google.gson).
 */
package com.google.gson.jpush;

/** Gson: the context that gives type adapters. */
public class k {
	public final com.google.gson.Gson gson;

	public k(com.google.gson.Gson gson) {
		this.gson = gson;
	}
}
