/*
 * Stand-in for the itron Bluetooth reader SDK's controller (com.itron.protol.android.BLECommandController),
 * which is not in the tree. It finds readers with Bluetooth discovery, holds a serial-port link to the
 * chosen one and carries out the reader's operations itself on the card that ItronStandIn holds:
 * working key loading (under the master key, check value verified), card reading with track data and
 * PIN block under the working key (triple DES),
 * PIN translation from the KSN session key, and slip printing to ItronStandIn.paper.
 */
package com.itron.protol.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.itron.android.bluetooth.DeviceInfo;
import com.itron.android.bluetooth.DeviceSearchListener;
import com.itron.android.ftf.Util;
import com.itron.android.lib.SecurityUtils;
import com.itron.standin.ItronStandIn;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BLECommandController {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Working key of a reader that has not been signed in yet. */
    private static final byte[] FACTORY_KEY = Util.HexToBin("11111111111111112222222222222222");

    private static BLECommandController instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CommunicationListener listener;
    private boolean bluetoothStyle = true;
    private BluetoothSocket socket;
    private DeviceSearchListener searchListener;
    private BroadcastReceiver searchReceiver;
    private byte[] workKey = FACTORY_KEY;
    private ItronStandIn.Card lastCard;

    private BLECommandController(Context context, CommunicationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static synchronized BLECommandController GetInstance(Context context, CommunicationListener listener) {
        if (instance == null) {
            instance = new BLECommandController(context, listener);
        }
        return instance;
    }

    public void setlistener(CommunicationListener listener) {
        this.listener = listener;
    }

    public CommunicationListener getlistener() {
        return listener;
    }

    /** true: the reader is reached over Bluetooth, the only way this controller speaks. */
    public void setConectStyle(boolean bluetooth) {
        this.bluetoothStyle = bluetooth;
    }

    // ---- search and link ----

    public void searchDevices(final DeviceSearchListener dsl) {
        stopSearchDevices();
        searchListener = dsl;
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        String name = device.getName() == null ? device.getAddress() : device.getName();
                        dsl.discoverOneDevice(new DeviceInfo(name, device.getAddress()));
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                    stopSearchDevices();
                    dsl.discoverComplete();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(searchReceiver, filter);
        if (adapter == null || !adapter.startDiscovery()) {
            stopSearchDevices();
            dsl.discoverComplete();
        }
    }

    public void stopSearchDevices() {
        BroadcastReceiver receiver = searchReceiver;
        searchReceiver = null;
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
        }
    }

    /** 0 when the serial-port link to the reader is open, -1 when it cannot be opened. */
    public synchronized int openDevice(String address) {
        closeDevice();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            error(-1, "蓝牙未打开");
            return -1;
        }
        try {
            BluetoothSocket s = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
            s.connect();
            socket = s;
            return 0;
        } catch (IOException | IllegalArgumentException e) {
            error(-1, "连接失败:" + e.getMessage());
            return -1;
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public synchronized void closeDevice() {
        ItronStandIn.cancelWait();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            if (searchListener != null) {
                searchListener.disConnected();
            }
        }
    }

    /** Stops the operation in progress. */
    public void comm_reset() {
        ItronStandIn.cancelWait();
    }

    /** Leaves the command in progress and returns the reader to its idle screen. */
    public void Get_CommExit() {
        ItronStandIn.cancelWait();
    }

    // ---- reader operations ----

    public CommandReturn Get_RenewKey(byte[] keyData, byte[] salt, byte[] checkKey) {
        if (!ready()) {
            return null;
        }
        CommandReturn ret = new CommandReturn();
        if (keyData == null || keyData.length < 20) {
            ret.Return_Result = 1;
            return ret;
        }
        // the key comes encrypted under the master key, followed by the first 4 bytes of its check value
        byte[] key = crypt(Cipher.DECRYPT_MODE, Util.HexToBin(ItronStandIn.masterKey), Arrays.copyOf(keyData, 16));
        byte[] check = des(key, new byte[8]);
        for (int i = 0; i < 4; i++) {
            if (check[i] != keyData[16 + i]) {
                ret.Return_Result = 1;
                return ret;
            }
        }
        workKey = key;
        ret.Return_Result = 0;
        return ret;
    }

    public CommandReturn Get_ExtPsamNo() {
        if (!ready()) {
            return null;
        }
        CommandReturn ret = new CommandReturn();
        ret.Return_Result = 0;
        ret.Return_PSAMNo = ascii(ItronStandIn.psamNo);
        return ret;
    }

    public CommandReturn getKsnI21() {
        if (!ready()) {
            return null;
        }
        CommandReturn ret = new CommandReturn();
        ret.Return_Result = 0;
        ret.ksn = ascii(ItronStandIn.i21Ksn);
        return ret;
    }

    /** I21 readers: swipe only, no PIN (the app takes it on its own keypad, the reader translates it: transPin). */
    public CommandReturn statEmvSwiperI21(byte mode, byte[] cardTypes, byte[] random, String amount,
                                          byte[] extra, int timeoutSeconds, TransactionInfo info) {
        return readCard(false, false, timeoutSeconds);
    }

    /** Swipe or insert, the PIN typed on the reader when isPin is 1. */
    public CommandReturn statEmvSwiper(int lcd, int emvTransaction, int isPin, int forceOnline, byte[] cardTypes,
                                       byte[] random, String amount, byte[] extra, int timeoutSeconds,
                                       TransactionInfo info) {
        return readCard(true, isPin == 1, timeoutSeconds);
    }

    /** Card read through the extended operator command: PSAM number, PIN, tracks, card number. */
    public CommandReturn Get_ExtCtrlConOperator(int showAmount, int needPin, int needTrack, int needCardNo,
                                                byte tracks, byte[] random, byte[] amount, byte[] extra,
                                                int timeoutSeconds) {
        return readCard(false, needPin == 1, timeoutSeconds);
    }

    public CommandReturn Get_CardNo(int timeoutSeconds) {
        if (!ready()) {
            return null;
        }
        CommandReturn ret = new CommandReturn();
        notify(0);
        ItronStandIn.Card card = await(ret, timeoutSeconds);
        if (card != null) {
            ret.Return_Result = 0;
            ret.Return_CardNo = ascii(card.pan);
        }
        return ret;
    }

    /**
     * Translates a PIN block encrypted under the session key (KSN key XOR factor) into one under the
     * working key.
     */
    public CommandReturn transPin(byte[] factor, byte[] pinBlock) {
        if (!ready()) {
            return null;
        }
        CommandReturn ret = new CommandReturn();
        String ksn = ItronStandIn.i21Ksn;
        while (ksn.length() < 16) {
            ksn += "0";
        }
        String ksn16 = ksn.substring(0, 16);
        SecurityUtils util = new SecurityUtils();
        byte[] sessionKey = util.subKey(Util.HexToBin(ksn16 + ksn16), factor);
        byte[] clear = util.decryptoCBCKey2(pinBlock, sessionKey);
        ret.transPin = des(workKey, clear);
        ret.Return_Result = 0;
        return ret;
    }

    public CommandReturn secondIssuanceRe(String responseCode, byte[] issuerData) {
        if (!ready()) {
            return null;
        }
        CommandReturn ret = new CommandReturn();
        ret.Return_Result = lastCard != null && lastCard.ic ? 0 : 1;
        return ret;
    }

    /** 0: keys repaired, 1: nothing to repair (the reader holds the CA public keys), -1: failed. */
    public int publickeyRepair() {
        return ready() ? 1 : -1;
    }

    /** Prints the lines on the reader's printer; 0 when the slip came out. */
    public CommandReturn Set_PtrData(int copies, String[] lines, int timeoutSeconds) {
        if (!ready()) {
            return null;
        }
        CommandReturn ret = new CommandReturn();
        synchronized (ItronStandIn.paper) {
            for (int i = 0; i < copies; i++) {
                ItronStandIn.paper.add(lines.clone());
            }
        }
        ret.Return_Result = 0;
        return ret;
    }

    // ---- the reader's work ----

    private CommandReturn readCard(boolean emv, boolean withPin, int timeoutSeconds) {
        if (!ready()) {
            return null;
        }
        CommandReturn ret = new CommandReturn();
        notify(0);
        ItronStandIn.Card card = await(ret, timeoutSeconds);
        if (card == null) {
            return ret;
        }
        lastCard = card;
        if (card.ic && !emv) {
            // a chip card on a swipe-only command: the caller must read it another way
            ret.Return_Result = -14;
            return ret;
        }
        if (card.ic) {
            notify(2);
        }
        ret.CardType = card.ic ? 1 : 0;
        ret.Return_PSAMNo = ascii(ItronStandIn.psamNo);
        ret.Return_PAN = Util.HexToBin(card.pan.length() % 2 == 0 ? card.pan : card.pan + "F");
        ret.Return_ENCCardNo = ascii(card.pan);
        ret.cardexpiryDate = ascii(card.expiry);
        byte[] plain = ascii(card.track2 + card.track3);
        byte[] padded = new byte[(plain.length + 7) / 8 * 8];
        Arrays.fill(padded, (byte) 0xFF);
        System.arraycopy(plain, 0, padded, 0, plain.length);
        ret.Return_PSAMTrack = des(workKey, padded);
        ret.trackLengths = new int[]{0, card.track2.length(), card.track3.length()};
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        ret.Return_PSAMRandom = random;
        if (card.ic) {
            ret.CardSerial = Util.HexToBin(card.cardSerial);
            ret.emvDataInfo = Util.HexToBin(card.iccData);
        }
        if (withPin) {
            notify(1);
            ret.Return_PSAMPIN = des(workKey, pinBlock(ItronStandIn.keypadPin, card.pan));
        }
        ret.Return_Result = 0;
        return ret;
    }

    private ItronStandIn.Card await(CommandReturn ret, int timeoutSeconds) {
        try {
            ItronStandIn.Card card = ItronStandIn.awaitCard(timeoutSeconds * 1000L);
            if (card == null) {
                ret.Return_Result = 2;
                main.post(new Runnable() {
                    public void run() {
                        listener.onTimeout();
                    }
                });
            }
            return card;
        } catch (CancellationException e) {
            ret.Return_Result = 10;
        } catch (InterruptedException e) {
            ret.Return_Result = 10;
        }
        return null;
    }

    /** ISO 9564 format 0: 0L PPPP..F XOR 0000 + the 12 PAN digits before the check digit. */
    static byte[] pinBlock(String pin, String pan) {
        String block = (pin.length() < 10 ? "0" : "") + pin.length() + pin;
        while (block.length() < 16) {
            block += "F";
        }
        String panPart = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        byte[] a = Util.HexToBin(block);
        byte[] b = Util.HexToBin(panPart);
        for (int i = 0; i < 8; i++) {
            a[i] ^= b[i];
        }
        return a;
    }

    private static byte[] des(byte[] key16, byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, key16, data);
    }

    private static byte[] crypt(int mode, byte[] key16, byte[] data) {
        try {
            byte[] key = new byte[24];
            System.arraycopy(key16, 0, key, 0, 16);
            System.arraycopy(key16, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean ready() {
        return bluetoothStyle && isConnected();
    }

    private void notify(final int what) {
        main.post(new Runnable() {
            public void run() {
                if (what == 0) {
                    listener.onWaitingcard();
                } else if (what == 1) {
                    listener.onWaitingPin();
                } else {
                    listener.onICWaitingOper();
                }
            }
        });
    }

    private void error(final int code, final String msg) {
        main.post(new Runnable() {
            public void run() {
                listener.onError(code, msg);
            }
        });
    }

    private static byte[] ascii(String s) {
        try {
            return s.getBytes("US-ASCII");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
