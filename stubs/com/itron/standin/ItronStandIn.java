/*
 * Part of the stand-in for the itron readers (no itron code is in the tree): the reader within reach
 * of the phone and the card that a test or a run puts in. CSwiper (audio jack) and
 * BLECommandController (Bluetooth) read their identity from here and wait here for a card; the
 * Bluetooth reader's printer writes its slips to paper.
 */
package com.itron.standin;

import java.util.ArrayList;
import java.util.List;

public final class ItronStandIn {

    /** A bank card: magnetic tracks, and for an IC card its sequence number and field 55 data. */
    public static class Card {
        public String pan;
        public String track2;
        public String track3 = "";
        public String expiry;
        public String serviceCode = "201";
        public String holderName = "";
        public boolean ic;
        public String cardSerial = "01";
        public String iccData = "";

        public Card(String pan, String expiry) {
            this.pan = pan;
            this.expiry = expiry;
            this.track2 = pan + "=" + expiry + serviceCode + "0000000000";
        }
    }

    /** Identity of the reader: its KSN and the number of its PSAM (16 hex digits each). */
    public static volatile String ksn = "5001000000000001";
    public static volatile String psamNo = "5001000000000001";
    /** KSN of the Bluetooth IC reader (getKsnI21): 14 hex digits, a reader that the app signs in. */
    public static volatile String i21Ksn = "50010000000002";
    /**
     * Terminal master key injected into the Bluetooth reader (hex); working keys arrive encrypted
     * under it, followed by their check value.
     */
    public static volatile String masterKey = "0123456789ABCDEFFEDCBA9876543210";
    /** The PIN the cardholder types on the Bluetooth reader's keypad. */
    public static volatile String keypadPin = "123456";
    /** Slips printed by the Bluetooth reader, one list of lines each. */
    public static final List<String[]> paper = new ArrayList<String[]>();

    private static Card card;
    private static int waitGeneration;

    private ItronStandIn() {
    }

    public static synchronized void insertCard(Card c) {
        card = c;
        ItronStandIn.class.notifyAll();
    }

    public static synchronized void removeCard() {
        card = null;
    }

    /** Ends every wait for a card that is in progress (the reader was told to stop). */
    public static synchronized void cancelWait() {
        waitGeneration++;
        ItronStandIn.class.notifyAll();
    }

    /**
     * Waits for a card to be swiped or inserted, then takes it out of the slot; null when the time
     * ran out. Throws CancellationException when cancelWait ended the wait.
     */
    public static synchronized Card awaitCard(long timeoutMs) throws InterruptedException {
        int generation = waitGeneration;
        long end = System.currentTimeMillis() + timeoutMs;
        while (card == null && generation == waitGeneration) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            ItronStandIn.class.wait(left);
        }
        if (generation != waitGeneration) {
            throw new java.util.concurrent.CancellationException("reader stopped");
        }
        Card c = card;
        card = null;
        return c;
    }
}
