/*
 * Date-time read result; datetime holds the reader's value as text.
 */
package com.mf.mpos.pub.result;

public class GetDateTimeResult extends CommResult {
	public String datetime;
}
