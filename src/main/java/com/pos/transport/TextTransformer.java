/*
 * Declares one operation that maps an input string to an output string.
 */
package com.pos.transport;

public interface TextTransformer {
    String transform(String text);
}
