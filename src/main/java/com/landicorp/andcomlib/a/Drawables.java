/*
 * Holds one mutable static int, eye, equal to the other package's Drawables.a_11.
 */
package com.landicorp.andcomlib.a;

public final class Drawables {
    public static int eye = 2130837504;
}
