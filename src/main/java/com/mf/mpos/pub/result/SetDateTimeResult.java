/*
 * Date-time set result; adds no fields to CommResult.
 */
package com.mf.mpos.pub.result;

public class SetDateTimeResult extends CommResult {
}
