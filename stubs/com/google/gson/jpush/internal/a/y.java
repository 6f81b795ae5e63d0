/*
 * Stand-in for a piece of JPush's own (renamed) copy of Gson, which can't be had: the members that
 * com.google.gson.jpush.internal.a.r calls, handed on to the real Gson (com.google.gson).
 */
package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Type;

/** TypeAdapterRuntimeTypeWrapper: writes with the adapter of the value's runtime type. */
final class y extends com.google.gson.jpush.al {
	private final com.google.gson.jpush.k context;
	private final com.google.gson.jpush.al delegate;
	private final Type type;

	y(com.google.gson.jpush.k context, com.google.gson.jpush.al delegate, Type type) {
		this.context = context;
		this.delegate = delegate;
		this.type = type;
	}

	@Override
	public Object a(com.google.gson.jpush.b.a_2 reader) throws IOException {
		return delegate.a(reader);
	}

	@Override
	public void a(com.google.gson.jpush.b.d writer, Object value) throws IOException {
		// Unlike Gson, which also uses the runtime type for a type variable and keeps a
		// non-reflective adapter of the declared type over a reflective runtime one, this stub
		// does neither.
		if (value != null && value.getClass() != type && type instanceof Class) {
			((com.google.gson.TypeAdapter<Object>) context.gson.getAdapter(value.getClass())).write(writer.writer, value);
		} else {
			delegate.a(writer, value);
		}
	}
}
