package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t
{
    final q f;
    final com.google.gson.jpush.k b;
    final Field c;
    final com.google.gson.jpush.a.a_2 d;
    final boolean e;
    final com.google.gson.jpush.al a;

    r(q outer, String name, boolean serialize, boolean deserialize, com.google.gson.jpush.k context, Field field, com.google.gson.jpush.a.a_2 fieldType, boolean ignoreNull)
    {
        super(name, serialize, deserialize);
        f = outer;
        b = context;
        c = field;
        d = fieldType;
        e = ignoreNull;
        a = q.access$1600(outer, context, field, fieldType);
    }

    @Override
    final void a(com.google.gson.jpush.b.a_2 reader, Object target)
        throws IOException, IllegalAccessException
    {
        Object value = a.a(reader);
        // a null value is only written when nulls are not ignored
        if (value != null || !e)
        {
            c.set(target, value);
        }
    }

    @Override
    final void a(com.google.gson.jpush.b.d writer, Object target)
        throws IOException, IllegalAccessException
    {
        Object value = c.get(target);
        (new y(b, a, d.b())).a(writer, value);
    }

    @Override
    public final boolean a(Object target)
        throws IllegalAccessException
    {
        return h && c.get(target) != target;
    }
}
