/*
 * Stand-in for a piece of JPush's own (renamed) copy of Gson, which can't be had: the members that
 * com.google.gson.jpush.internal.a.r calls, handed on to the real Gson (com.google.gson).
 */
package com.google.gson.jpush.a;

import java.lang.reflect.Type;

/** TypeToken: the field's type. */
public class a_2 {
	private final Type type;

	public a_2(Type type) {
		this.type = type;
	}

	public final Type b() {
		return type;
	}
}
