package com.lanlador.framework.pay.devapi.swiper2;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.gateway.GatewayServer;

/**
 * The WisePad reader with its own keypad (deviceType 25, BbposBtCardService) from the app's
 * screens: bound on 4, paid with on 35 (the PIN typed on the reader) up to the signature screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BbposScreensTest {
	private WisePadRig rig;

	@Before
	public void setUp() throws Exception {
		rig = new WisePadRig();
		AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.url(), "rig-key");
		AppScreens.choose(25);
	}

	@After
	public void tearDown() {
		AppScreens.close();
		rig.close();
	}

	@Test
	public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
		AppScreens.openBinding();
		rig.pickReader(CardReadDialog.class);

		DeviceActiveConfirmActivity confirm = AppScreens.next();
		assertEquals(WisePadRig.SERIAL, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
	}

	@Test
	public void swipedCardOnScreen35TakesThePinFromTheReadersKeypadAndGoesOnToSigning() {
		rig.bindReader(WisePadRig.SERIAL);
		AppScreens.open(35, AppScreens.payment());
		rig.pickReader(CardReadDialog.class);
		rig.reader.swipe(WisePadRig.CARD); // the holder types the card's PIN 123456 on the reader

		CardData card = AppScreens.signatureScreenCard();
		assertEquals(PAN, card.getMaskedPAN());
		assertTrue(rig.reader.sawCommand("8206"));
		assertEquals("123456", GatewayServer.decryptPin(rig.reader.workingKey, PAN, card.getEncPin()));
		assertEquals(rig.reader.workingKey + "|" + rig.reader.workingKey, card.getEncWorkingKey());
	}
}
