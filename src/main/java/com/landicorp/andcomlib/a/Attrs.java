/*
 * Declares an empty final class with no fields or methods.
 */
package com.landicorp.andcomlib.a;

public final class Attrs {
}
