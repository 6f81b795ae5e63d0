package com.landicorp.xmlconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

/**
 * Reflection behind the config dialogs: load a class by name, set a field from XML text or an
 * edited value, list an object's fields as text.
 */
public class ReflectionHelper {

    /** The class of that name, or null when it cannot be loaded. */
    public static Class findClass(String className) {
        try {
            // Loading the class by name also runs its static initializers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the field of that name (of clazz or a superclass) on target. A text value is parsed to
     * the field's type; false when there is no such field or the value does not fit.
     */
    public static boolean setField(Class clazz, Object target, String fieldName, Object value) {
        // The search walks up to Object. The first class that declares the name wins, so a
        // subclass field hides a superclass field of the same name.
        for (Class c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                // Only String values are parsed. Any other value is set as it is, and a type
                // mismatch ends in the catch below with false.
                field.set(target, value instanceof String ? parse(field.getType(), (String) value) : value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private static Object parse(Class type, String text) {
        // Bad number text such as "12a" throws NumberFormatException, which makes setField return
        // false. Boolean.valueOf never throws: any text but "true", in any case, gives false.
        // Types not listed here, such as short or char, get the trimmed string.
        text = text.trim();
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        }
        return text;
    }

    /** The object's instance fields, in declaration order, each as name -> value text. */
    public static LinkedHashMap toMap(Object object) {
        LinkedHashMap map = new LinkedHashMap();
        for (Field field : object.getClass().getDeclaredFields()) {
            // Static and synthetic fields are skipped. Superclass fields are not listed, because
            // getDeclaredFields returns only this class's own.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                // A null field value comes out as the text "null".
                map.put(field.getName(), String.valueOf(field.get(object)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
