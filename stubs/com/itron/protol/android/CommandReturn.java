/*
 * Stand-in for the itron Bluetooth reader SDK's command result (com.itron.protol.android.CommandReturn),
 * which is not in the tree. Return_Result: 0 done, 2 timed out, 10 cancelled, -14 the card must be
 * read another way, other values a failure.
 */
package com.itron.protol.android;

public class CommandReturn {

    public int Return_Result = -1;
    public byte[] Return_PSAMNo;
    public byte[] Return_PSAMPIN;
    public byte[] Return_PSAMTrack;
    public byte[] Return_PSAMRandom;
    public byte[] Return_ENCCardNo;
    public byte[] Return_CardNo;
    public byte[] Return_PAN;
    public int[] trackLengths;
    public byte[] cardexpiryDate;
    public int CardType;
    public byte[] CardSerial;
    public byte[] emvDataInfo;
    public byte[] transPin;
    public byte[] ksn;
}
