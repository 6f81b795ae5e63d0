/*
 * Wraps a single shared BLECommandController so the app can connect to a Bluetooth card reader,
 * read the device's PSAM number and KSN, run card swipes, encrypt a PIN, print a receipt and write
 * IC card data back. Every device call goes through the static controller, and every user-facing
 * error goes to the listener installed by the last getInstance call. The card methods turn the
 * reader's CommandReturn into a CardData, mostly as hex strings. When a swipe returns -14, it
 * falls back to readCardInfo. The public busy flag is raised around most blocking controller calls
 * so callers can see that a command is running.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Application;
import android.util.Log;

import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.util.DateUtils;
import com.itron.android.bluetooth.DeviceSearchListener;
import com.itron.android.ftf.Util;
import com.itron.android.lib.Logger;
import com.itron.android.lib.SecurityUtils;
import com.itron.protol.android.BLECommandController;
import com.itron.protol.android.CommandReturn;
import com.itron.protol.android.CommunicationListener;
import com.itron.protol.android.TransactionDateTime;
import com.itron.protol.android.TransactionInfo;
import com.itron.protol.android.TransationCurrencyCode;
import com.itron.protol.android.TransationTime;
import com.itron.protol.android.TransationType;

import java.util.Date;

public class BleCardReader {
	/**
	 * Created only once, and only by getInstance; the constructor is private.
	 */
	private static BleCardReader instance;
	/**
	 * Static so that every caller shares one device session; it is assigned on the first
	 * getInstance call and is null before that.
	 */
	private static BLECommandController controller;
	private String pan;
	private static Logger logger = Logger.getInstance(BleCardReader.class);
	/**
	 * Guards resetCommunication so that a call made while a reset is running does nothing.
	 */
	private boolean closing = false;
	/**
	 * True only while a blocking command is running. It is not cleared if that command throws, and
	 * translatePin, printReceipt, writeIcData and repairPublicKey never set it.
	 */
	public boolean busy = false;

	/**
	 * Must be called before any instance method, because controller stays null until then. The
	 * listener passed on each call replaces the earlier one, so later messages go to the most
	 * recent caller.
	 */
	public static BleCardReader getInstance(Application app,
                                            CommunicationListener listener) {

		if (instance == null) {
			instance = new BleCardReader();
			controller = BLECommandController.GetInstance(app, listener);
		}
		controller.setlistener(listener);
		controller.setConectStyle(true);
		return instance;

	}

	/**
	 * Returns the controller's int result unchanged; this class does not interpret it.
	 */
	public int connectDevice(String blueToothAddress) {
		return controller.openDevice(blueToothAddress);
	}

	/**
	 * Returns true only when the reader answers 0. A result of 10 means the user cancelled, and
	 * any other result or a null reply shows a message and returns false.
	 */
	public boolean renewKey(String key) {
		boolean res = true;
		// The same hex string is decoded three times, so the data, salt and key arguments all get
		// identical bytes.
		byte[] keyDATA = Util.HexToBin(key);
		byte[] salt = Util.HexToBin(key);
		byte[] key1 = Util.HexToBin(key);
		CommandReturn ret = null;
		busy = true;
		ret = controller.Get_RenewKey(keyDATA, salt, key1);
		busy = false;
		if (ret != null) {
			if (ret.Return_Result == 0) {

				controller.getlistener().onShowMessage("密钥成功");

			} else if (ret.Return_Result == 10) {
				controller.getlistener().onShowMessage("用户取消了本次操作");
				res = false;

			} else {

				controller.getlistener().onShowMessage(
						"Return_Result:" + ret.Return_Result);
				res = false;
			}
		} else {
			controller.getlistener().onShowMessage("通信失败");
			res = false;
		}

		return res;
	}

	/**
	 * Runs an I21-style card read and fills a CardData. Only a reply of 0 fills fields, and -14
	 * falls back to readCardInfo. Any other result shows its code in hex and returns an empty
	 * CardData. amt must parse as a decimal number, so null or text throws before the device is
	 * used.
	 */
	@SuppressWarnings("unused")
	public CardData swipeCardI21(String transType, String amt) {

		CardData cardData = new CardData();
		CommandReturn ret = new CommandReturn();

		TransactionInfo ti = new TransactionInfo();
		Date currnetDate = new Date();
		TransactionDateTime tdt = new TransactionDateTime();
		tdt.setDateTime(DateUtils.formatDate(currnetDate));
		TransationTime tt = new TransationTime();
		tt.setTime(DateUtils.formatTime(currnetDate));
		TransationCurrencyCode tc = new TransationCurrencyCode();
		tc.setCode("0156");// 0156
		TransationType
				tty = new TransationType();
		tty.setType(transType);
		ti.setDateTime(tdt);
		ti.setCurrencyCode(tc);
		ti.setTime(tt);
		ti.setType(tty);
		int timeout = 60;
		// The binary string becomes the first byte of the four-byte supported-card array passed to
		// the reader.
		int cardSupportType = Util.binaryStr2Byte("11000000");
		byte[] supCard = new byte[]{(byte) cardSupportType, (byte) 0x02, 0, 0};

		busy = true;
		// The amount goes in as a whole number of cents, for example "12.34" * 100 = 1234.0, which
		// rounds to "1234". The timeout argument is 60.
		ret = controller.statEmvSwiperI21((byte) 0, supCard, null,
				String.valueOf(Math.round(Double.parseDouble(amt) * 100)), null,
				timeout, ti);
		busy = false;

		if (ret != null && ret.Return_Result == 0) {

			if (ret.Return_PSAMPIN != null) {
				cardData.setEncPin(Util.BinToHex(ret.Return_PSAMPIN, 0,
						ret.Return_PSAMPIN.length));
			}

			if (ret.Return_PSAMTrack != null) {
				cardData.setEncTrack2(Util.BinToHex(ret.Return_PSAMTrack, 0,
						ret.Return_PSAMTrack.length));
				// Track lengths come from the reader's trackLengths array at indexes 1 and 2, so
				// that array must hold at least three entries whenever track data is present.
				cardData.setTrack2Length(ret.trackLengths[1] + "");
				cardData.setTrack3Length(ret.trackLengths[2] + "");
			}
			if (ret.Return_ENCCardNo != null) {
				cardData.setMaskedPAN(Util.BytesToString(ret.Return_ENCCardNo));
			}
			if (ret.Return_PAN != null) {
				pan = Util.BinToHex(ret.Return_PAN, 0, ret.Return_PAN.length);
			}
			if (ret.Return_PSAMRandom != null) {
				cardData.setEncWorkingKey(Util.BinToHex(ret.Return_PSAMRandom, 0,ret.Return_PSAMRandom.length));
			}
			if (ret.cardexpiryDate != null) {

				cardData.setExpiryDate(new String(ret.cardexpiryDate));

			}
			// For CardType 1, field 14 reuses the expiry date and field 23 is "0" plus the hex
			// card serial, for example serial {0x01} gives "001". Field 55 is the hex EMV data,
			// which must not be null here. After filling these, the IC data is written back to the
			// card.
			if (1 == ret.CardType) { cardData.setValue14(cardData.getExpiryDate());
				cardData.setValue23((ret.CardSerial == null) ? "" : ("0" + Util.BinToHex(ret.CardSerial, 0,ret.CardSerial.length)));
				cardData.setValue55(Util.BinToHex(ret.emvDataInfo, 0,ret.emvDataInfo.length));
				writeIcData();
			}
		} else if (ret != null && ret.Return_Result == -14) {
			// 无法刷卡时改为读卡
			cardData = this.readCardInfo(amt);
		} else {
			// A null reply means the Bluetooth exchange failed; otherwise the nonzero result code
			// is shown in hex.
			controller.getlistener().onShowMessage(ret == null ? "通信失败" :
					"失败,应答码:" + Util.toHex(ret.Return_Result));
		}
		return cardData;
	}

	/**
	 * Same flow as swipeCardI21, but it calls statEmvSwiper with explicit flags (financial
	 * transaction, PIN required, forced online) and also stores the PSAM number as the KSN.
	 */
	public CardData swipeCard(String transType, String amt) {
		CardData card = new CardData();
		CommandReturn ret = new CommandReturn();

		TransactionInfo ti = new TransactionInfo();
		Date currnetDate = new Date();
		TransactionDateTime tdt = new TransactionDateTime();
		tdt.setDateTime(DateUtils.formatDate(currnetDate));
		TransationTime tt = new TransationTime();
		tt.setTime(DateUtils.formatTime(currnetDate));
		TransationCurrencyCode tc = new TransationCurrencyCode();
		tc.setCode("0156");
		TransationType
				type = new TransationType();
		type.setType(transType);
		ti.setDateTime(tdt);
		ti.setCurrencyCode(tc);
		ti.setTime(tt);
		ti.setType(type);
		int timeout = 60;
		int defEmvTran = 0x1;// 1是金融交易
		int isPin = 0x1;// 1需要输入
		int defForceOnline = 0x1;// 强制联机
		// These two binary strings make the first two bytes of supCard; the last two bytes are
		// zero.
		int cardSupportType = Util.binaryStr2Byte("01100000");
		int cardSupportAppType = Util.binaryStr2Byte("01011011");
		int lcdByte = 1;
		byte[] supCard = new byte[]{(byte)cardSupportType,(byte)cardSupportAppType,0,0};

		busy = true;
		// The amount is converted to cents the same way as in swipeCardI21, so "5" becomes "500".
		ret = controller.statEmvSwiper(lcdByte, defEmvTran, isPin,
				defForceOnline, supCard, null,
				String.valueOf(Math.round(Double.parseDouble(amt) * 100)), null,
				timeout, ti);
		busy = false;
		if (ret != null && ret.Return_Result == 0) {
			if (ret.Return_PSAMNo != null) {
				card.setKsn(Util.BytesToString(ret.Return_PSAMNo));
			}
			if (ret.Return_PSAMPIN != null) {
				card.setEncPin(Util.BinToHex(ret.Return_PSAMPIN, 0,
						ret.Return_PSAMPIN.length));
			}
			if (ret.Return_PSAMTrack != null) {
				card.setEncTrack2(Util.BinToHex(ret.Return_PSAMTrack, 0,
						ret.Return_PSAMTrack.length));
				// Here the track-2 length is the length of the hex string, not a length reported
				// by the reader, so 16 encrypted bytes give "32".
				card.setTrack2Length(card.getEncTrack2().length() + "");
			}
			if (ret.Return_ENCCardNo != null) {
				card.setMaskedPAN(Util.BytesToString(ret.Return_ENCCardNo));
			}
			// Unlike swipeCardI21, field 14 is left empty for IC cards.
			if (1 == ret.CardType) {// ic card
				card.setValue14("");
				card.setValue23((ret.CardSerial == null) ? "" : ("0" + Util.BinToHex(ret.CardSerial, 0,
						ret.CardSerial.length)));
				card.setValue55(Util.BinToHex(ret.emvDataInfo, 0,
						ret.emvDataInfo.length));
				writeIcData();
			}

		} else if (ret != null && ret.Return_Result == -14) {
			// 无法刷卡时改为读卡
			card = this.readCardInfo(amt);
		} else {
			controller.getlistener().onShowMessage(ret == null ? "通信失败" :
					"失败,应答码:" + Util.toHex(ret.Return_Result));
		}
		return card;

	}

	/**
	 * Builds an 8-byte PIN block by XORing the formatted PIN with the formatted card number. It
	 * encrypts the block with a session key derived from the KSN and then has the reader translate
	 * it. It returns the hex result, or an empty string if the translation fails.
	 */
	public String encryptPin(String userpin, String cardno, String ksn) {
		Log.i("AICBtAPI", "ksn:"
				+ ksn);
		String pinBlock = "";
		busy = true;
		// Takes the 12 digits that come before the last digit of the card number, so cardno needs
		// at least 13 characters. For a 16-digit number the index is 3, and characters 3 through
		// 14 are taken.
		int cardnoindex = cardno.length() - 13;
		String cardno0000 = "0000"
				+ cardno.substring(cardnoindex, cardnoindex + 12);
		Log.i("AICBtAPI", "PAN length:" + cardno0000.length());
		// PAN前补0
		// 获取pin格式
		String pinReplaceString = ("06" + userpin + "FFFFFFFF");
		// "0000" plus 12 digits is 16 hex characters, which is 8 bytes. The PIN string is also 8
		// bytes only when userpin has 6 digits, and the XOR loop indexes 8 bytes of it.
		byte[] cardnoindexBytes = Util.HexToBin(cardno0000);
		byte[] pinBytes = Util.HexToBin(pinReplaceString);
		// CarNO异或pin
		for (int i = 0; i < cardnoindexBytes.length; i++) {
			pinBytes[i] = (byte) (pinBytes[i] ^ cardnoindexBytes[i]);
		}

		// KSN补齐后取16位
		logger.debug("ksndes_before:" + ksn);
		// A KSN shorter than 16 characters is right-padded with '0', for example "ABC" gets 13
		// zeros. Anything past 16 characters is dropped by the substring below.
		if (ksn.length() < 16) {
			int dis = 16 - ksn.length();
			for (int i = 0; i < dis; i++) {
				ksn += "0";
			}
		}
		logger.debug("ksndes_middle:" + ksn); // 取16位
		String keyPIN = ksn.substring(0, 16);
		logger.debug("ksndes_after:" + keyPIN);
		// The 16 hex characters are doubled to 32, which gives a 16-byte key before subKey
		// combines it with the xor bytes.
		byte[] SesionKey = Util.HexToBin(keyPIN + keyPIN);

		byte[] xor = "12345678".getBytes();

		SecurityUtils util = new SecurityUtils();

		SesionKey = util.subKey(SesionKey, xor);

		byte encryptPin[] = util.encryptoCBCKey2(pinBytes, SesionKey);
		// 对加密后的pin转加密
		pinBlock = translatePin(xor, encryptPin);
		// busy is cleared only after translatePin has returned, because the reader is used during
		// that call.
		busy = false;
		return pinBlock;

	}

	/**
	 * Sends the key and the encrypted PIN to the reader. On result 0 it shows and returns the hex
	 * of the translated PIN; in every other case it shows a message and returns an empty string.
	 */
	public String translatePin(byte[] key, byte[] pin) {

		CommandReturn ret = new CommandReturn();
		ret = controller.transPin(key, pin);
		if (ret != null && ret.Return_Result == 0) {

			logger.error("pin转加密成功"
					+ Util.BinToHex(ret.transPin, 0, ret.transPin.length));

			controller.getlistener()
					.onShowMessage(
							"pin转加密成功"
									+ Util.BinToHex(ret.transPin, 0,
									ret.transPin.length));
			return Util.BinToHex(ret.transPin, 0, ret.transPin.length);

		} else {

			controller.getlistener().onShowMessage(
					ret == null ? "通信失败" : "密钥失败" + Util.toHex(ret.Return_Result));
		}
		return "";
	}

	public void disconnect() {
		controller.closeDevice();
	}

	public void searchDevices(DeviceSearchListener dsl) {
		controller.searchDevices(dsl);
	}

	/**
	 * Builds one receipt as an array of strings, each starting with a two-character code that is
	 * sent unchanged to the reader's printer. The last entry is the code alone. A null transaction
	 * type prints the default sale label.
	 */
	public boolean printReceipt(PrintBill pbill) {
		String[] printdata = {
				"11" + pbill.getProductName() + "\n" + "\n" + "商户存根            请妥善保管",
				"12" + pbill.getProductName() + "\n" + "\n" + "持卡人存根          请妥善保管",
				"00" + "商户名称（MERCHANT NAME）：" + "\n" + pbill.getMemberName(),
				"00" + "商户编号（MERCHANT NO）：" + "\n" + pbill.getMemberNo(),
				"00" + "终端编号（TERMINAL NO）：" + "\n" + pbill.getTermNo(),
				"00" + "卡号（CARD NUMBER）：" + "\n" + pbill.getCardNo(),
				"00" + "交易类型（TRANS TYPE）：" + "\n    " + ((pbill.getTransType() == null) ? "消费（SALE）" : pbill.getTransType()),
				"00" + "交易时间（DATE/TIME）：" + "\n    " + pbill.getDate(),
				"00" + "流水号（TRADE NO）：" + "\n" + pbill.getTradeNo(),
				"00" + "交易金额（AMOUNT）：" + " RMB " + pbill.getAmount(),
				"00" + "备注（REFERENCE）：" + pbill.getReason(),
				"21" + "持卡人签名（SIGNATURE）：" + "\n" + "\n" + "\n" + "\n" + "\n"
						+ "\n" + "\n"
						+ "本人确认以上交易，同意将其计入本账户"
						+ "\n"
						+ "I ACKNOWLEDGE SATISFACTORY RECEIPT OF RELATIVE GOODS/SERVICES",
				"22" };

		// Result 0 or 0x40 counts as a successful print; any other result or a null reply returns
		// false.
		CommandReturn ret = controller.Set_PtrData(2, printdata, 20);
		if (ret != null) {
			if (ret.Return_Result == 0 || ret.Return_Result == 0x40)
				return true;
			else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns the PSAM number as text, or null if the call fails, the user cancels, or the reply
	 * has no number. KsnPollThread uses this value as the device's ID.
	 */
	public String readPsamNo() {
		CommandReturn ret = null;
		String PSAMNo = null;
		busy = true;
		ret = controller.Get_ExtPsamNo();
		busy = false;
		if (ret != null) {
			if (ret.Return_Result == 0)// 如果应答结果是0
			{
				Log.d("AICBtAPI", "Return_Result:" + ret.Return_Result);

				if (ret.Return_PSAMNo != null && ret.Return_PSAMNo.length > 0) {
					PSAMNo = Util.BytesToString(ret.Return_PSAMNo);
					Log.d("AICBtAPI", "\n" + "PSAM卡号:" + PSAMNo);
				}

			} else if (ret.Return_Result == 10)// 如果应答结果是10
			{
				controller.getlistener().onShowMessage("用户取消了本次操作");
			} else {
				controller.getlistener().onShowMessage(
						"Return_Result:" + ret.Return_Result);
			}
		} else {
			controller.getlistener().onShowMessage("通信失败");
		}
		return PSAMNo;
	}

	/**
	 * Returns the KSN, or null when there is no result. On success the listener is shown only the
	 * result code, not the KSN.
	 */
	public String readKsn() {
		CommandReturn ret = null;
		String ksnstr = null;
		busy = true;
		ret = controller.getKsnI21();
		busy = false;
		if (ret != null) {
			if (ret.Return_Result == 0)// 如果应答结果是0
			{
				StringBuffer sb = new StringBuffer();
				sb.append("Return_Result:" + ret.Return_Result);
				if (ret.ksn != null
						&& ret.ksn.length > 0) {
					ksnstr = Util.BinToHex(ret.ksn, 0,
							ret.ksn.length);
					// A KSN longer than 8 bytes makes more than 16 hex characters, so its raw
					// bytes are used as text instead. For example, a 10-byte KSN gives 20 hex
					// characters.
					if (ksnstr.length() > 16) {
						ksnstr = new String(ret.ksn);
					}
				}
				controller.getlistener().onShowMessage(sb.toString());

			} else if (ret.Return_Result == 10)// 如果应答结果是10
			{
				controller.getlistener().onShowMessage("用户取消了本次操作");
			} else {
				controller.getlistener().onShowMessage(
						"Return_Result:" + ret.Return_Result);
			}
		} else {
			controller.getlistener().onShowMessage("通信失败");
		}
		return ksnstr;
	}

	/**
	 * Card read without EMV parameters; both swipe methods also use it as their fallback. An empty
	 * CardData is returned when the reply is not 0.
	 */
	public CardData readCardInfo(String amt) {

		CardData cardData = new CardData();
		CommandReturn ret = null;
		// null, an empty string or the literal "null" sends no amount, so the read can run without
		// one.
		if (amt == null || "".equals(amt) || "null".equals(amt)) {
			busy = true;
			ret = controller.Get_ExtCtrlConOperator(1, 1, 1, 1, (byte) 0x0f,
					null, null, null, 60);
			busy = false;
		} else {
			busy = true;
			// When an amount is given it is sent as the ASCII bytes of the cents value, so "1.5"
			// is sent as the bytes of "150".
			ret = controller.Get_ExtCtrlConOperator(1, 1, 1, 1, (byte) 0x0f,
					null,
					String.valueOf(Math.round(Double.parseDouble(amt) * 100))
							.getBytes(), null, 60);
			busy = false;
		}
		if (ret != null) {
			if (ret.Return_Result == 0)// 如果应答结果是0
			{
				if (ret.Return_PSAMNo != null) {
					cardData.setKsn(Util.BytesToString(ret.Return_PSAMNo));
					Log.d("AICBtAPI", "PSAMNo:" + cardData.getKsn() + "\n");
				}

				if (ret.Return_PSAMPIN != null) {
					cardData.setEncPin(Util.BinToHex(ret.Return_PSAMPIN, 0,
							ret.Return_PSAMPIN.length));
					Log.d("AICBtAPI", "PSAMPIN:" + cardData.getEncPin() + "\n");
				}

				if (ret.Return_PSAMTrack != null) {
					cardData.setEncTrack2(Util.BinToHex(ret.Return_PSAMTrack, 0,
							ret.Return_PSAMTrack.length));
					Log.d("AICBtAPI", "PSAMTrack:" + cardData.getEncTrack2() + "\n");
					cardData.setTrack2Length(cardData.getEncTrack2().length() + "");
				}
				if (ret.Return_ENCCardNo != null) {
					cardData.setMaskedPAN(Util.BytesToString(ret.Return_ENCCardNo));
					Log.d("AICBtAPI", "ENCCardNo:" + cardData.getMaskedPAN());
				}
			} else if (ret.Return_Result == 10)// 如果应答结果是10
			{
				controller.getlistener().onShowMessage("用户取消了本次操作");
			} else {
				controller.getlistener().onShowMessage(
						"Return_Result:" + ret.Return_Result);
			}
		} else {
			controller.getlistener().onShowMessage("通信失败");
		}
		return cardData;
	}

	/**
	 * Reads only the card number, waiting for the timeout argument of 30, and stores it as the
	 * masked PAN.
	 */
	@SuppressWarnings("unused")
	public CardData readCardNo() {
		CardData cardData = new CardData();
		CommandReturn ret = null;
		busy = true;
		ret = controller.Get_CardNo(30);
		busy = false;
		if (ret != null) {
			if (ret.Return_Result == 0)// 如果应答结果是0
			{
				if (ret.Return_CardNo != null && ret.Return_CardNo.length > 0) {
					cardData.setMaskedPAN(Util.BytesToString(ret.Return_CardNo));
					logger.error("Return_CardNo=" + cardData.getMaskedPAN());
				}

			} else if (ret.Return_Result == 10)// 如果应答结果是10
			{
				controller.getlistener().onShowMessage("用户取消了本次操作");
			} else {
				controller.getlistener().onShowMessage(
						"Return_Result:" + ret.Return_Result);
			}
		} else {
			controller.getlistener().onShowMessage("通信失败");
		}
		return cardData;
	}

	/**
	 * Resets the link and then exits the communication session, in that order. The closing flag is
	 * back to false before the log line, so it always logs false.
	 */
	public void resetCommunication() {
		if (!this.closing) {
			closing = true;
			controller.comm_reset();
			controller.Get_CommExit();
			closing = false;
			logger.error("  INSTOP IS " + closing);
		}
	}



	/**
	 * Sends an IC data write-back with the argument "00" and no data. Both swipe methods call it
	 * right after they fill the IC fields.
	 */
	public void writeIcData() {
		CommandReturn ret = new CommandReturn();
		ret = controller.secondIssuanceRe("00", null);
		if (ret != null && ret.Return_Result == 0) {
			controller.getlistener().onShowMessage("回写IC数据成功");
		} else {
			controller.getlistener().onShowMessage(ret == null ? "通信失败" :
					"失败,应答码:" + Util.toHex(ret.Return_Result));
		}
	}

	/**
	 * The controller's result is returned as is. Only -1, 0 and 1 show a message; any other value
	 * is passed back with no message.
	 */
	public int repairPublicKey() {
		int res = controller.publickeyRepair();
		if (res == -1) {
			controller.getlistener().onShowMessage("公钥修复失败");
		} else if (res == 0) {
			controller.getlistener().onShowMessage("公钥修复成功");
		} else if(res == 1) {
			controller.getlistener().onShowMessage("无需公钥修复");
		}
		return res;
	}

	public void stopSearchDevices() {
		controller.stopSearchDevices();
	}

	public boolean isConnected() {
		return controller.isConnected();
	}

	/**
	 * Private so that getInstance is the only way to create the shared instance.
	 */
	private BleCardReader() {
	}
}
