// Stand-in for the Newland ME11 (audio jack) and ME3x (Bluetooth, with keypad) readers behind the
// Newland mPOS SDK (com.newland.me / com.newland.mtype, not in the tree). One reader: the test or
// the run puts in its serial, where it answers, its main key, the card presented and the PIN the
// holder types on its keypad; it carries out the SDK operations that the drivers call on that
// card: tracks encrypted with the data key, ISO 9564 format 0 PIN blocks under the PIN key, chip
// data of an EMV transaction, key loading checked against the check value.
package com.newland.me;

import com.newland.mtype.Device;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.CardResultType;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.external.me11.ME11External;
import com.newland.mtype.module.external.me11.ME11SwipResult;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReaderStandIn implements Device, Swiper, PinInput, CardReader, EmvModule, QPBOCModule, LCD,
		ME11External {

	/** A bank card: its stripe, and its chip when it has one. */
	public static class Card {
		public final String pan;
		/** YYMM */
		public final String expiry;
		public final boolean chip;
		public String serviceCode = "201";
		public String track3;
		public String panSn = "01";
		public String ecBalance = "000000000000";
		int atc = 1;

		public Card(String pan, String expiry, boolean chip) {
			this.pan = pan;
			this.expiry = expiry;
			this.chip = chip;
		}

		public String track2() {
			return pan + "=" + expiry + serviceCode + "0000000000";
		}
	}

	// ---- what the test or the run puts in ----
	public static volatile String serial = "N38000000000000000";
	/** The Bluetooth address the ME3x answers at; null: switched off. */
	public static volatile String bluetoothAddress;
	/** Main key, slot 1 (16 bytes). */
	public static volatile byte[] mainKey = ISOUtils.hex2byte("0123456789ABCDEFFEDCBA9876543210");
	/** The card swiped or inserted; null: none. */
	public static volatile Card card;
	/** What the holder types on the ME3x keypad; null: cancels. */
	public static volatile String keypadPin;
	/** Working keys by slot, kept by the reader across links. */
	public static final Map<Integer, byte[]> workingKeys = new ConcurrentHashMap<Integer, byte[]>();

	public static void reset(String atAddress) {
		bluetoothAddress = atAddress;
		card = null;
		keypadPin = null;
		workingKeys.clear();
	}

	private final boolean me11;
	private volatile int generation;
	private volatile Object bundle;
	private final Map<String, String> accountsByHash = new HashMap<String, String>();
	private OnlinePinConfig onlinePinConfig;

	ReaderStandIn(String driverName) {
		me11 = driverName != null && driverName.contains("ME11");
	}

	// ---- Device ----
	public Module getStandardModule(ModuleType type) {
		if (type == ModuleType.COMMON_ME11EMV && !me11) {
			return null;
		}
		return this;
	}

	public Module getExModule(String name) {
		return me11 && "ME11_EXTERNAL".equals(name) ? this : null;
	}

	public DeviceInfo getDeviceInfo() {
		return new DeviceInfo(serial);
	}

	public void setBundle(Object bundle) {
		this.bundle = bundle;
	}

	public Object getBundle() {
		return bundle;
	}

	public void reset() {
		generation++;
	}

	/**
	 * The display is not modelled: clearing it does nothing here, where a real reader blanks its
	 * screen.
	 */
	public void clearScreen() {
	}

	// ---- keys and cipher ----
	static byte[] tdes(byte[] key, byte[] data, boolean encrypt) {
		try {
			byte[] k24 = new byte[24];
			byte[] k16 = key.length == 8 ? Arrays.copyOf(key, 16) : key;
			if (key.length == 8) {
				System.arraycopy(key, 0, k16, 8, 8);
			}
			System.arraycopy(k16, 0, k24, 0, 16);
			System.arraycopy(k16, 0, k24, 16, 8);
			Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
			return c.doFinal(data);
		} catch (Exception e) {
			throw new DeviceRTException(1003, "cipher failed", e);
		}
	}

	private static byte[] key(int index) {
		byte[] k = workingKeys.get(index);
		if (k == null) {
			throw new DeviceRTException(1011, "working key " + index + " not loaded");
		}
		return k;
	}

	/**
	 * Type and mainKeyIndex are ignored: the key is always deciphered under the one mainKey,
	 * whatever main key slot is named.
	 */
	public byte[] loadWorkingKey(WorkingKeyType type, int mainKeyIndex, int workingKeyIndex, byte[] key) {
		byte[] clear = tdes(mainKey, key, false);
		workingKeys.put(workingKeyIndex, clear);
		return tdes(clear, new byte[8], true);
	}

	public void loadWorkingKeyAndVerify(WorkingKeyType type, int mainKeyIndex, int workingKeyIndex, byte[] key,
			byte[] checkValue) {
		byte[] clear = tdes(mainKey, key, false);
		byte[] kcv = Arrays.copyOf(tdes(clear, new byte[8], true), checkValue.length);
		if (!Arrays.equals(kcv, checkValue)) {
			throw new DeviceRTException(1012, "check value of working key " + workingKeyIndex + " mismatch");
		}
		workingKeys.put(workingKeyIndex, clear);
	}

	/**
	 * Type and iv are ignored: input is always enciphered with triple-DES in ECB mode without
	 * padding under the slot's key, so its length must be a multiple of 8 bytes.
	 */
	public byte[] encrypt(WorkingKey key, EncryptType type, byte[] input, byte[] iv) {
		return tdes(key(key.getIndex()), input, true);
	}

	/** ISO 9564 format 0 block of pin for pan, encrypted with the key of the slot. */
	static byte[] pinBlock(int keyIndex, String pin, String pan) {
		String p = String.format("%02d", pin.length()) + pin + "FFFFFFFFFFFFFF";
		byte[] pinField = ISOUtils.hex2byte(p.substring(0, 16));
		String digits = pan.substring(0, pan.length() - 1);
		digits = "000000000000" + digits;
		byte[] panField = ISOUtils.hex2byte("0000" + digits.substring(digits.length() - 12));
		for (int i = 0; i < 8; i++) {
			pinField[i] ^= panField[i];
		}
		return tdes(key(keyIndex), pinField, true);
	}

	/** Track digits ('=' as D) packed, F-padded to whole blocks, encrypted with the data key. */
	static byte[] encTrack(String track, int keyIndex) {
		String t = track.replace('=', 'D');
		while (t.length() % 16 != 0) {
			t += "F";
		}
		return ISOUtils.hexString(tdes(key(keyIndex), ISOUtils.hex2byte(t), true)).getBytes();
	}

	private SwipResult.Account account(Card c) {
		String hash;
		try {
			hash = ISOUtils.hexString(MessageDigest.getInstance("SHA-1").digest((serial + c.pan).getBytes()))
					.substring(0, 16);
		} catch (Exception e) {
			throw new DeviceRTException(1003, "hash failed", e);
		}
		synchronized (accountsByHash) {
			accountsByHash.put(hash, c.pan);
		}
		return new SwipResult.Account(c.pan, hash);
	}

	// ---- waiting for a card ----
	private Card waitCard(long timeout, TimeUnit unit) {
		int g = generation;
		long end = System.currentTimeMillis() + unit.toMillis(timeout);
		while (card == null) {
			if (g != generation || System.currentTimeMillis() > end) {
				return null;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return card;
	}

	// ---- Swiper ----
	public SwipResult readEncryptResult(SwiperReadModel[] models, WorkingKey key, String encryptModel) {
		Card c = card;
		if (c == null) {
			return new SwipResult(SwipResultType.NO_CARD, null, null, null, null);
		}
		byte[] t2 = null;
		byte[] t3 = null;
		for (SwiperReadModel m : models) {
			if (m == SwiperReadModel.READ_SECOND_TRACK || m == SwiperReadModel.READ_IC_SECOND_TRACK) {
				t2 = encTrack(c.track2(), key.getIndex());
			} else if (m == SwiperReadModel.READ_THIRD_TRACK && c.track3 != null) {
				t3 = encTrack(c.track3, key.getIndex());
			}
		}
		return new SwipResult(SwipResultType.SUCCESS, t2, t3, account(c), c.expiry);
	}

	// ---- PinInput: the ME3x keypad ----
	public PinInputEvent startStandardPinInput(WorkingKey key, PinManageType manageType, AccountInputType acctType,
			String acct, int inputMaxLen, byte[] pinPadding, boolean enterEnabled, String message, long timeout,
			TimeUnit unit) {
		// No keypad is read: the PIN is taken at once from keypadPin, and inputMaxLen, pinPadding,
		// enterEnabled, message and timeout are ignored.
		if (me11) {
			throw new DeviceRTException(1009, "ME11 has no keypad");
		}
		String pan = acct;
		if (acctType == AccountInputType.USE_ACCT_HASH) {
			synchronized (accountsByHash) {
				pan = accountsByHash.get(acct);
			}
			if (pan == null) {
				throw new DeviceRTException(1004, "unknown account hash");
			}
		}
		String pin = keypadPin;
		if (pin == null) {
			return null;
		}
		return new PinInputEvent(pinBlock(key.getIndex(), pin, pan), pin.length());
	}

	// ---- CardReader ----
	public void openCardReader(final OpenCardType[] types, final long timeout, final TimeUnit unit, String message,
			CardRule rule, final DeviceEventListener listener) {
		final int g = generation;
		new Thread("ReaderStandIn-card") {
			public void run() {
				Card c = waitCard(timeout, unit);
				OpenCardReaderEvent event;
				// The message and the card rule are ignored: a chip card counts as inserted
				// whenever ICCARD is among the opened slots, and as swiped otherwise.
				boolean icOpen = Arrays.asList(types).contains(OpenCardType.ICCARD);
				if (c != null) {
					if (c.chip && icOpen) {
						event = new OpenCardReaderEvent(true, false, null, new ModuleType[] { ModuleType.COMMON_ICCARD },
								CardResultType.ICCARD_INSERTED);
					} else {
						event = new OpenCardReaderEvent(true, false, null, new ModuleType[] { ModuleType.COMMON_SWIPER },
								CardResultType.SWIPE_CARD_SUCCESS);
					}
				} else if (g != generation) {
					event = new OpenCardReaderEvent(false, true, null, null, null);
				} else {
					event = new OpenCardReaderEvent(false, false, new DeviceRTException(1008, "card read timed out"),
							null, null);
				}
				listener.onEvent(event, null);
			}
		}.start();
	}

	public void cancelCardRead() {
		generation++;
	}

	// ---- ME11External ----
	public ME11SwipResult openCardReader(ModuleType[] types, long timeout, TimeUnit unit, SwiperReadModel[] models,
			byte pinPadding, String encryptModel, WorkingKey key, byte[] amount, String extra1, String extra2) {
		Card c = waitCard(timeout, unit);
		if (c == null) {
			return new ME11SwipResult(new ModuleType[] { ModuleType.COMMON_SWIPER }, SwipResultType.TIMEOUT, null, null,
					null, null);
		}
		if (c.chip) {
			return new ME11SwipResult(new ModuleType[] { ModuleType.COMMON_ICCARD }, SwipResultType.SUCCESS, null, null,
					account(c), c.expiry);
		}
		SwipResult r = readEncryptResult(models, key, encryptModel);
		return new ME11SwipResult(new ModuleType[] { ModuleType.COMMON_SWIPER }, r.getRsltType(),
				r.getSecondTrackData(), r.getThirdTrackData(), r.getAccount(), r.getValidDate());
	}

	// ---- EMV ----
	public void setOnlinePinConfig(OnlinePinConfig config) {
		onlinePinConfig = config;
	}

	private static byte[] bcd(String digits, int bytes) {
		String s = digits;
		while (s.length() < bytes * 2) {
			s = "0" + s;
		}
		return ISOUtils.hex2byte(s.substring(s.length() - bytes * 2));
	}

	private static byte[] padF(String digits) {
		return ISOUtils.hex2byte(digits.length() % 2 == 0 ? digits : digits + "F");
	}

	/** The chip's data for one transaction of the amount (yuan). */
	static Map<Integer, byte[]> chipData(Card c, BigDecimal amount, BigDecimal other) {
		Map<Integer, byte[]> t = new LinkedHashMap<Integer, byte[]>();
		byte[] un = new byte[4];
		new SecureRandom().nextBytes(un);
		String amt = amount.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
		String oth = other.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
		String date = new SimpleDateFormat("yyMMdd").format(new Date());
		byte[] atc = bcd(String.valueOf(c.atc++), 2);
		t.put(0x5A, padF(c.pan));
		t.put(0x5F24, ISOUtils.hex2byte(c.expiry + "31"));
		t.put(0x5F34, ISOUtils.hex2byte(c.panSn));
		t.put(0x57, padF(c.track2().replace('=', 'D')));
		t.put(0x4F, ISOUtils.hex2byte("A000000333010101"));
		t.put(0x84, ISOUtils.hex2byte("A000000333010101"));
		t.put(0x82, ISOUtils.hex2byte("7C00"));
		t.put(0x95, new byte[5]);
		t.put(0x9A, ISOUtils.hex2byte(date));
		t.put(0x9C, new byte[] { 0 });
		t.put(0x9F02, bcd(amt, 6));
		t.put(0x9F03, bcd(oth, 6));
		t.put(0x5F2A, ISOUtils.hex2byte("0156"));
		t.put(0x9F1A, ISOUtils.hex2byte("0156"));
		t.put(0x9F09, ISOUtils.hex2byte("0020"));
		t.put(0x9F10, ISOUtils.hex2byte("07010103A00000010A010000000000"));
		t.put(0x9F1E, "00000001".getBytes());
		t.put(0x9F27, new byte[] { (byte) 0x80 });
		t.put(0x9F33, ISOUtils.hex2byte("E0E1C8"));
		t.put(0x9F34, ISOUtils.hex2byte("420300"));
		t.put(0x9F35, new byte[] { 0x22 });
		t.put(0x9F36, atc);
		t.put(0x9F37, un);
		t.put(0x9F41, bcd(String.valueOf(c.atc), 4));
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(c.pan.getBytes());
			md.update(bcd(amt, 6));
			md.update(atc);
			md.update(un);
			t.put(0x9F26, Arrays.copyOf(md.digest(), 8));
		} catch (Exception e) {
			throw new DeviceRTException(1003, "cryptogram failed", e);
		}
		return t;
	}

	public EmvTransController getEmvTransController(final EmvControllerListener listener) {
		final OnlinePinConfig pinConfig = onlinePinConfig;
		return new EmvTransController() {
			EmvTransInfo info;
			boolean finished;

			// ForceOnline is ignored: each chip transaction goes straight to onRequestOnline, with
			// none of the application selection, confirmation or PIN entry callbacks a real kernel
			// may raise, and the PIN comes from keypadPin.
			public void startEmv(BigDecimal amount, BigDecimal otherAmount, boolean forceOnline) {
				Card c = card;
				if (c == null || !c.chip) {
					listener.onError(this, new DeviceRTException(1003, "no chip card"));
					return;
				}
				byte[] onlinePin = null;
				if (pinConfig != null && !me11) {
					String pin = keypadPin;
					if (pin == null) {
						finished = true;
						listener.onError(this, new DeviceRTException(1005, "PIN entry cancelled"));
						return;
					}
					onlinePin = pinBlock(pinConfig.getWorkingKey().getIndex(), pin, c.pan);
				}
				info = new EmvTransInfo(c.pan, chipData(c, amount, otherAmount), onlinePin);
				listener.onRequestOnline(this, info);
			}

			// The card's second decision is not modelled: approval rests only on the host's
			// response code being 00.
			public void secondIssuance(SecondIssuanceRequest request) {
				if (!finished) {
					finished = true;
					listener.onEmvFinished("00".equals(request.getAuthorisationResponseCode()), info);
				}
			}

			public void cancelEmv() {
				if (!finished) {
					finished = true;
					listener.onEmvFinished(false, info);
				}
			}
		};
	}

	public EmvTransInfo startQPBOC(BigDecimal amount, long timeout, TimeUnit unit) {
		// Any card present counts as tapped, chip or stripe only, since there is no separate
		// contactless slot here.
		Card c = waitCard(timeout, unit);
		if (c == null) {
			throw new DeviceRTException(1008, "card read timed out");
		}
		Map<Integer, byte[]> tags = chipData(c, amount, BigDecimal.ZERO);
		tags.put(0x9F79, ISOUtils.hex2byte(c.ecBalance));
		return new EmvTransInfo(c.pan, tags, null);
	}
}
