/*
 * Stand-in for com.pos.sdk.driver.util.LogUtil of the XGD/Nexgo reader SDK (outside code): logs through com.pos.sdk.core.util.LogUtil.
 */
package com.pos.sdk.driver.util;

public class LogUtil extends com.pos.sdk.core.util.LogUtil {
}
