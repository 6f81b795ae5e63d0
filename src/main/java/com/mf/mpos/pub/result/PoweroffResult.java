/*
 * Power-off result; adds no fields beyond CommResult.
 */
package com.mf.mpos.pub.result;

public class PoweroffResult extends CommResult {
}
