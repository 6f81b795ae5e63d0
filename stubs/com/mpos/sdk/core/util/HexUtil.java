/*
 * Stand-in for com.mpos.sdk.core.util.HexUtil of the XGD/Nexgo reader SDK (outside code): the byte and TLV helpers of com.pos.sdk.core.util.HexUtil.
 */
package com.mpos.sdk.core.util;

public class HexUtil extends com.pos.sdk.core.util.HexUtil {
}
