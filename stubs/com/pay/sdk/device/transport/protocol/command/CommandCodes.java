/*
 * Stand-in for com.pay.sdk.device.transport.protocol.command.CommandCodes of the XGD/Nexgo reader
 * SDK (outside code): magnetic card and M1 card command codes, each one of NexgoPackage's CMD_
 * codes (see /work/notes/xgd.md).
 */
package com.pay.sdk.device.transport.protocol.command;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;

public class CommandCodes {
    public static final byte[] CMD_MAG_CARD = NexgoPackage.CMD_1D01;
    public static final byte[] CMD_AUTHORITY = NexgoPackage.CMD_1D02;
    public static final byte[] CMD_M1_READ_BLOCK = NexgoPackage.CMD_1D05;
    public static final byte[] CMD_M1_WRITE_BLOCK = NexgoPackage.CMD_1D08;
    public static final byte[] CMD_M1_OPERATION = NexgoPackage.CMD_1D09;
}
