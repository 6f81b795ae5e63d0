/*
 * Beep command result; declares nothing beyond what CommResult provides.
 */
package com.mf.mpos.pub.result;

public class BeepResult extends CommResult {
}
