/*
 * Declares an empty final class with no fields or methods.
 */
package com.landicorp.andcomlib;

public final class Attrs {
}
