/*
 * Stand-in for com.pos.sdk.peripheral.transport.protocol.codes.CommandCodes of the XGD/Nexgo
 * reader SDK (outside code): the reader's LCD command codes, each one of NexgoPackage's CMD_ codes
 * (see /work/notes/xgd.md).
 */
package com.pos.sdk.peripheral.transport.protocol.codes;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;

public class CommandCodes {
    public static final byte[] LCD_CLEAN_SCREEN = NexgoPackage.CMD_1FD1;
    public static final byte[] LCD_GET_ATTRIBUTE = NexgoPackage.CMD_1FD2;
    public static final byte[] LCD_SHOW_IMAGE = NexgoPackage.CMD_1FD3;
    public static final byte[] LCD_SHOW_QRCODE = NexgoPackage.CMD_1FD8;
    public static final byte[] LCD_SHOW_SINGLE_LINE = NexgoPackage.CMD_1FD9;
    public static final byte[] LCD_SHOW_MULTI_LINE = NexgoPackage.CMD_1FDA;
}
