/*
 * Stand-in for com.mpos.sdk.device.util.HexUtil of the XGD/Nexgo reader SDK (outside code): the byte helpers of com.pos.sdk.core.util.HexUtil.
 */
package com.mpos.sdk.device.util;

public class HexUtil extends com.pos.sdk.core.util.HexUtil {
}
