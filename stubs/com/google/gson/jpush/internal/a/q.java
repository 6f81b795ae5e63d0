/*
 * Stand-in for a piece of JPush's own (renamed) copy of Gson, which can't be had: the members that
 * com.google.gson.jpush.internal.a.r calls, handed on to the real Gson (com.google.gson).
 */
package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Field;

/** ReflectiveTypeAdapterFactory: gives the adapter of a field's type. */
final class q {
	static com.google.gson.jpush.al access$1600(q factory, com.google.gson.jpush.k context, Field field,
			com.google.gson.jpush.a.a_2 fieldType) {
		final com.google.gson.TypeAdapter<Object> adapter = (com.google.gson.TypeAdapter<Object>) context.gson
				.getAdapter(com.google.gson.reflect.TypeToken.get(fieldType.b()));
		return new com.google.gson.jpush.al() {
			@Override
			public Object a(com.google.gson.jpush.b.a_2 reader) throws IOException {
				return adapter.read(reader.reader);
			}

			@Override
			public void a(com.google.gson.jpush.b.d writer, Object value) throws IOException {
				adapter.write(writer.writer, value);
			}
		};
	}
}
