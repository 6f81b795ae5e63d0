package com.lanlador.framework.pay.devapi.swiper2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.bbpos.wisepad.WisePadController;
import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.devapi.DriverRig;
import com.lanlador.framework.pay.model.CardData;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.bbpos.ChannelReader;
import stub.bbpos.ReaderCard;

/**
 * Test helper: the drivers' rig with the WisePad reader stand-in answering at the Bluetooth socket
 * streams of the paired reader.
 */
class WisePadRig extends DriverRig {

	/**
	 * This is the serial the WisePad tests bind and confirm on screen 5.
	 */
	static final String SERIAL = "8844000000000001";
	static final ReaderCard CARD = new ReaderCard(PAN, "2512", "101", "ZHANG SAN", "123456", false);
	static final ReaderCard CHIP = new ReaderCard(PAN, "2512", "220", "ZHANG SAN", "123456", true);

	final ChannelReader reader;

	WisePadRig() throws Exception {
		super("00:11:22:33:44:66", "WisePad 2");
		// the reader at the far end of the socket that the app opens to the paired device
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		// What the app writes to the socket reaches the reader through the output sink. The
		// reader's answers go back through the input feeder.
		reader = new ChannelReader(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
		reader.start();
	}

	@Override
	public void close() {
		// The static instance is stopped and then cleared. Without this, the next test would get
		// the old controller and its dead link.
		try {
			// WisePadController is one per process: drop it with its link
			Field f = WisePadController.class.getDeclaredField("instance");
			f.setAccessible(true);
			WisePadController pad = (WisePadController) f.get(null);
			if (pad != null) {
				pad.stopBTv2();
			}
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		reader.stop();
		super.close();
	}

	@Override
	public String state() {
		return super.state() + " reader got " + reader.received;
	}

	static Map<String, Object> payParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("price", "12.34");
		params.put("type", 0);
		params.put("trade_no", "T20240101");
		params.put("isAccountpay", 0);
		params.put("cardnumber", "");
		params.put("memo", "");
		return params;
	}

	/** The holder picks the reader and the driver waits for a card. */
	void connect() {
		pickReader(CardReadDialog.class);
		idleUntil(() -> screen.states.contains(2));
	}

	/** The holder types the PIN on the phone's keypad. */
	void typePin(String pin) {
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_1) != null);
		Dialog keypad = ShadowDialog.getLatestDialog();
		int[] keys = { R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9 };
		for (char c : pin.toCharArray()) {
			// Each character is used as an index into keys, so the PIN must be digits only. Any
			// other character indexes outside 0–9.
			keypad.findViewById(keys[c - '0']).performClick();
		}
	}

	/** The card that the driver hands to the payment screen (37). */
	CardData cardOnPaymentScreen() {
		// The next screen is read only once the driver has closed its own, so the intent is the
		// one it handed on.
		idleUntil(() -> activity.isFinishing());
		Intent next = nextScreen();
		assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity",
				next.getComponent().getClassName());
		assertEquals("12.34", next.getStringExtra("pric"));
		assertEquals("T20240101", next.getStringExtra("trade_no"));
		return (CardData) next.getSerializableExtra("cardinfo");
	}
}
