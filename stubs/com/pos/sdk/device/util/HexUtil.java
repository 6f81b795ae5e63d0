/*
 * Stand-in for com.pos.sdk.device.util.HexUtil of the XGD/Nexgo reader SDK (outside code): the byte helpers of com.pos.sdk.core.util.HexUtil (intToBytes gives four bytes).
 */
package com.pos.sdk.device.util;

public class HexUtil extends com.pos.sdk.core.util.HexUtil {
}
