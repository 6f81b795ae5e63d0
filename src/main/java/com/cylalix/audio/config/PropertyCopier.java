/*
 * Copies field values between two objects by reflection. Each field declared on the source's class
 * is matched to a field with the same name and the same type name declared on the destination's
 * class. Null source values are skipped, so the destination keeps what it had. Errors are logged,
 * never thrown.
 */
package com.cylalix.audio.config;

import android.util.Log;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * 属性拷贝类
 *
 */
public class PropertyCopier {

    /**
     * 从原对象复制属性
     * @param dest 目标对象
     * @param orig 原对象
     */
    public static void copyProperties(Object dest, Object orig) {
        if (orig == null) {
            Log.d("tag","  error: copy property error: orig is null");
            return;
        }
        if (dest == null) {
            Log.d("tag","  error: copy property error: dest is null");
            return;
        }
        try {
            copyDeclaredFields(dest, orig);
        } catch (Exception e) {
            Log.d("tag","  error: copy property error: "+e.toString());
        }
    }

    /**
     * 复制同名同类型的属性
     * @param dest 目标对象
     * @param orig 原对象
     * @throws IllegalAccessException
     */
    private static void copyDeclaredFields(Object dest, Object orig) throws IllegalAccessException {
        // Only fields declared directly on each runtime class are seen, not inherited ones;
        // setAccessible lets private fields be read and written.
        Field[] destDeclaredFields = dest.getClass().getDeclaredFields();
        Field[] origDeclaredFields = orig.getClass().getDeclaredFields();
        AccessibleObject.setAccessible(destDeclaredFields, true);
        AccessibleObject.setAccessible(origDeclaredFields, true);

        for (int i = 0; i < origDeclaredFields.length; i++) {
            String origName = origDeclaredFields[i].getName();
            String origTypeName = origDeclaredFields[i].getType().getName();

            for (int j = 0; j < destDeclaredFields.length; j++) {
                // Types are matched by class name, so int and Integer never match; the first
                // same-named field ends the inner search.
                if (origName.equals(destDeclaredFields[j].getName())
                        && origTypeName.equals(destDeclaredFields[j].getType().getName()) ) {
                    Object o = origDeclaredFields[i].get(orig);
                    if (o != null) {
                        destDeclaredFields[j].set(dest, o);
                    }
                    break;
                }
            }
        }
    }
}
