package com.landicorp.andcomlib;

/**
 * Both values sit in one block: a_11 is 0x7f020000 and a_wait is one above it, 0x7f020001.
 */
public final class Drawables {
    public static final int a_11 = 2130837504;
    public static final int a_wait = 2130837505;
}
