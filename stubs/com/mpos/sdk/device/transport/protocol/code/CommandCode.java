/*
 * Stand-in for com.mpos.sdk.device.transport.protocol.code.CommandCode of the XGD/Nexgo reader
 * SDK (outside code): device-info and IC card (PBOC/qPBOC) command codes, each one of
 * NexgoPackage's CMD_ codes (see /work/notes/xgd.md).
 */
package com.mpos.sdk.device.transport.protocol.code;

import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;

public class CommandCode {
    /** get date and time */
    public static final byte[] STATUS_QUERY = NexgoPackage.CMD_A106;
    /** device information */
    public static final byte[] READER_INIT = NexgoPackage.CMD_A1D8;
    /** record count */
    public static final byte[] PAIR_QUERY = NexgoPackage.CMD_A1DA;
    /** get the public key certificate */
    public static final byte[] CERT_VERIFY = NexgoPackage.CMD_F1D2;
    /** read records by a 16-byte key (GetRecordExt) */
    public static final byte[] AES_KEY = NexgoPackage.CMD_F1D5;

    public static final byte[] SET_PUBLIC_KEY = NexgoPackage.CMD_1C01;
    public static final byte[] SET_AID = NexgoPackage.CMD_1C02;
    public static final byte[] SET_ATTRIBUTE = NexgoPackage.CMD_1C03;
    public static final byte[] SET_TLV = NexgoPackage.CMD_1C04;
    public static final byte[] START_PBOC = NexgoPackage.CMD_1C05;
    public static final byte[] START_QPBOC = NexgoPackage.CMD_1C06;
    public static final byte[] SECOND_AUTHORIZE = NexgoPackage.CMD_1C07;
    public static final byte[] CONFIRM_INPUT_PIN = NexgoPackage.CMD_1C08;
    public static final byte[] GET_PBOC_DATA = NexgoPackage.CMD_1C09;
    public static final byte[] CLEAR_LOG = NexgoPackage.CMD_1C0A;
    public static final byte[] CONFIRM_CARD_NO_RESPONSE = NexgoPackage.CMD_1C0B;
    public static final byte[] SELECT_APP_RESPONSE = NexgoPackage.CMD_1C0C;
    public static final byte[] END_PBOC = NexgoPackage.CMD_1C0D;
    public static final byte[] CERT_VERIFY_RESPONSE = NexgoPackage.CMD_1C0F;
}
