/*
 * Holds a single compile-time int constant named a_wait.
 */
package com.landicorp.andcomlib;

public final class Anims {
    public static final int a_wait = 2130968576;
}
