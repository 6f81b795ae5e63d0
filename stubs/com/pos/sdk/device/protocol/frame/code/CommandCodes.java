/*
 * Stand-in for com.pos.sdk.device.protocol.frame.code.CommandCodes of the XGD/Nexgo reader SDK
 * (outside code): the reader's management command codes, named as the command classes of
 * com.b.a.b.a.command use them, each one of NexgoPackage's CMD_ codes (see /work/notes/xgd.md).
 */
package com.pos.sdk.device.protocol.frame.code;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;

public class CommandCodes {
    /** set date and time (SetDateTime) */
    public static final byte[] DEVICE_ID = NexgoPackage.CMD_A101;
    /** reset (ResetMpos) */
    public static final byte[] SUCCESS_STATUS = NexgoPackage.CMD_A1D7;
    /** serial port settings (SetBaudRate) */
    public static final byte[] VERSION_INFO = NexgoPackage.CMD_A1D9;
    /** update the master key */
    public static final byte[] KEY_UPDATE = NexgoPackage.CMD_E101;
    /** encrypt / decrypt */
    public static final byte[] ENCRYPT = NexgoPackage.CMD_E104;
    public static final byte[] CALC_MAC = NexgoPackage.CMD_E105;
    public static final byte[] CHECK_MAC = NexgoPackage.CMD_E106;
    /** set the track data key (SetTdk) */
    public static final byte[] TEXT = NexgoPackage.CMD_E108;
    /** read the track data key (GetTdk) */
    public static final byte[] UPDATE_STATUS = NexgoPackage.CMD_E109;
    /** download the public/secret key (DownloadPkSk) */
    public static final byte[] KEY_STATUS = NexgoPackage.CMD_E10A;
    /** set the public key certificate */
    public static final byte[] DATA_WRITE = NexgoPackage.CMD_F1D1;
    /** read one record by index (GetRecord) */
    public static final byte[] INT_PARAM = NexgoPackage.CMD_F1D4;
    /** update the application firmware */
    public static final byte[] SIGNED_DATA = NexgoPackage.CMD_F1DA;
    /** download a file */
    public static final byte[] RAW_DATA = NexgoPackage.CMD_F1DB;
    /** read from the serial port */
    public static final byte[] SHORT_PAIR = NexgoPackage.CMD_C1D3;
}
