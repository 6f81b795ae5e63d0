/*
 * EMV end result; adds no fields to CommResult.
 */
package com.mf.mpos.pub.result;

public class EndEmvResult extends CommResult {
}
