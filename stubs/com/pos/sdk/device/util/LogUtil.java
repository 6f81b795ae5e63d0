/*
 * Stand-in for com.pos.sdk.device.util.LogUtil of the XGD/Nexgo reader SDK (outside code): logs through com.pos.sdk.core.util.LogUtil.
 */
package com.pos.sdk.device.util;

public class LogUtil extends com.pos.sdk.core.util.LogUtil {
}
