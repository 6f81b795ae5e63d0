/*
 * Stand-in for the itron audio-jack swiper SDK (com.itron.cswiper4.CSwiper), which is not in the tree.
 * The reader counts as present while something is plugged into the headset jack; a swipe waits for
 * the card that ItronStandIn holds and reports it encrypted with the reader's track key (MD5 of its
 * KSN, triple DES). Callbacks come on the main thread.
 */
package com.itron.cswiper4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.itron.android.ftf.Util;
import com.itron.standin.ItronStandIn;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.CancellationException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CSwiper {

    private static CSwiper instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CSwiperStateChangedListener listener;
    private volatile CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
    private ItronStandIn.Card lastCard;

    private final BroadcastReceiver plugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getIntExtra("state", 0) == 1) {
                listener.onDevicePlugged();
            } else {
                ItronStandIn.cancelWait();
                listener.onDeviceUnplugged();
            }
        }
    };

    private CSwiper(Context context, CSwiperStateChangedListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.context.registerReceiver(plugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public static synchronized CSwiper GetInstance(Context context, CSwiperStateChangedListener listener) {
        if (instance == null) {
            instance = new CSwiper(context, listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    public boolean isDevicePresent() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.isWiredHeadsetOn();
    }

    public CSwiperControllerState getCSwiperState() {
        return state;
    }

    public String getKSN() {
        if (!isDevicePresent()) {
            throw new IllegalStateException("no swiper in the audio jack");
        }
        return ItronStandIn.ksn;
    }

    /** Magnetic stripe swipe. */
    public void startCSwiper(int mode, byte[] random, String extra, int timeoutSeconds) {
        start(false, timeoutSeconds);
    }

    /** Swipe or insert: an IC card runs the EMV process and reports its field 55 data. */
    public void statEmvSwiper(byte mode, byte[] cardTypes, byte[] random, String amount, byte[] extra,
                              int timeoutSeconds, com.itron.protol.android.TransactionInfo info) {
        start(true, timeoutSeconds);
    }

    public void stopCSwiper() {
        if (state != CSwiperControllerState.STATE_IDLE) {
            ItronStandIn.cancelWait();
        }
    }

    /** 0: keys repaired, 1: nothing to repair (the reader holds the CA public keys). */
    public int publickeyRepair() {
        if (!isDevicePresent()) {
            return -1;
        }
        return 1;
    }

    /** Writes the issuer's answer back to the IC card just read. */
    public int secondIssuance(String responseCode, byte[] issuerData) {
        return lastCard != null && lastCard.ic ? 0 : -1;
    }

    public void deleteCSwiper() {
        stopCSwiper();
        try {
            context.unregisterReceiver(plugReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        synchronized (CSwiper.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void start(final boolean emv, final int timeoutSeconds) {
        if (!isDevicePresent()) {
            post(new Runnable() {
                public void run() {
                    listener.onNoDeviceDetected();
                }
            });
            return;
        }
        if (state != CSwiperControllerState.STATE_IDLE) {
            throw new IllegalStateException("swiper busy: " + state);
        }
        state = CSwiperControllerState.STATE_RECORDING;
        post(new Runnable() {
            public void run() {
                listener.onWaitingForCardSwipe();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                swipe(emv, timeoutSeconds);
            }
        }, "cswiper").start();
    }

    private void swipe(boolean emv, int timeoutSeconds) {
        final ItronStandIn.Card card;
        try {
            card = ItronStandIn.awaitCard(timeoutSeconds * 1000L);
        } catch (CancellationException e) {
            state = CSwiperControllerState.STATE_IDLE;
            post(new Runnable() {
                public void run() {
                    listener.onInterrupted();
                }
            });
            return;
        } catch (InterruptedException e) {
            state = CSwiperControllerState.STATE_IDLE;
            return;
        }
        if (card == null) {
            state = CSwiperControllerState.STATE_IDLE;
            post(new Runnable() {
                public void run() {
                    listener.onTimeout();
                }
            });
            return;
        }
        state = CSwiperControllerState.STATE_DECODING;
        lastCard = card;
        final boolean ic = emv && card.ic;
        final String ksn = ItronStandIn.ksn;
        byte[] randomBytes = new byte[8];
        new SecureRandom().nextBytes(randomBytes);
        final String random = Util.BinToHex(randomBytes, 0, 8);
        final String tracks = encryptTracks(ksn, card.track2 + card.track3);
        post(new Runnable() {
            public void run() {
                if (ic) {
                    listener.EmvOperationWaitiing();
                } else {
                    listener.onCardSwipeDetected();
                    listener.onDecodingStart();
                }
                state = CSwiperControllerState.STATE_IDLE;
                listener.onDecodeCompleted("0", ksn, tracks, 0, card.track2.length(), card.track3.length(), random,
                        card.pan, card.holderName, card.expiry, card.serviceCode, "", ic ? 1 : 0,
                        ic ? Util.HexToBin(card.cardSerial) : null, ic ? Util.HexToBin(card.iccData) : null);
            }
        });
    }

    /** Tracks (ASCII, padded with 0xFF to 8 bytes) under triple DES with the key MD5(KSN). */
    static String encryptTracks(String ksn, String tracks) {
        try {
            byte[] key16 = MessageDigest.getInstance("MD5").digest(ksn.getBytes("US-ASCII"));
            byte[] key = new byte[24];
            System.arraycopy(key16, 0, key, 0, 16);
            System.arraycopy(key16, 0, key, 16, 8);
            byte[] plain = tracks.getBytes("US-ASCII");
            byte[] padded = new byte[(plain.length + 7) / 8 * 8];
            java.util.Arrays.fill(padded, (byte) 0xFF);
            System.arraycopy(plain, 0, padded, 0, plain.length);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            byte[] enc = cipher.doFinal(padded);
            return Util.BinToHex(enc, 0, enc.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
