/*
 * Stand-in for com.mpos.sdk.device.util.LogUtil of the XGD/Nexgo reader SDK (outside code): logs through com.pos.sdk.core.util.LogUtil.
 */
package com.mpos.sdk.device.util;

public class LogUtil extends com.pos.sdk.core.util.LogUtil {
}
