/*
 * Stand-in for com.pos.sdk.device.util.LogTag of the XGD/Nexgo reader SDK (outside code): log tag names.
 */
package com.pos.sdk.device.util;

public class LogTag {
    public static final String PACKET = "Packet";
}
