/*
 * Stand-in for com.pos.sdk.peripheral.util.HexUtil of the XGD/Nexgo reader SDK (outside code): the byte helpers of com.pos.sdk.core.util.HexUtil.
 */
package com.pos.sdk.peripheral.util;

public class HexUtil extends com.pos.sdk.core.util.HexUtil {
}
