/*
 * Holds one mutable static int, main, equal to 0x7f030000.
 */
package com.landicorp.andcomlib.a;

public final class Layouts {
    public static int main = 2130903040;
}
