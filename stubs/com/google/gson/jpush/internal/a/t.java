/*
 * Stand-in for a piece of JPush's own (renamed) copy of Gson, which can't be had: the members that
 * com.google.gson.jpush.internal.a.r calls, handed on to the real Gson (com.google.gson).
 */
package com.google.gson.jpush.internal.a;

import java.io.IOException;

/** ReflectiveTypeAdapterFactory.BoundField: a field's name and whether it is written and read. */
abstract class t {
	final String g;
	final boolean h;
	final boolean i;

	t(String name, boolean serialized, boolean deserialized) {
		g = name;
		h = serialized;
		i = deserialized;
	}

	abstract void a(com.google.gson.jpush.b.a_2 reader, Object target) throws IOException, IllegalAccessException;

	abstract void a(com.google.gson.jpush.b.d writer, Object target) throws IOException, IllegalAccessException;

	public abstract boolean a(Object target) throws IllegalAccessException;
}
