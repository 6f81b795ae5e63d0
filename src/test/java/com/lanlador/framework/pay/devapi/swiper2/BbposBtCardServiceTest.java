package com.lanlador.framework.pay.devapi.swiper2;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanlador.framework.pay.model.CardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

/**
 * The other WisePad driver (deviceType 25) as SwipePay drives it: the PIN is typed on the
 * reader's keypad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BbposBtCardServiceTest {

	WisePadRig rig;
	BbposBtCardService driver;

	@Before
	public void setUp() throws Exception {
		rig = new WisePadRig();
	}

	@After
	public void tearDown() {
		if (driver != null) {
			driver.closeDevice();
		}
		rig.close();
	}

	@Test
	public void payingWithAMagneticCardTakesThePinFromTheReadersKeypad() {
		rig.bindReader(WisePadRig.SERIAL);
		driver = new BbposBtCardService(rig.activity, 2, rig.screen, WisePadRig.payParams());
		driver.openDevice();
		rig.connect();

		rig.reader.swipe(WisePadRig.CARD); // the holder types the card's PIN 123456 on the reader

		CardData card = rig.cardOnPaymentScreen();
		assertEquals(PAN, card.getMaskedPAN());
		assertTrue(rig.reader.sawCommand("8206"));
		assertEquals("123456", GatewayServer.decryptPin(rig.reader.workingKey, PAN, card.getEncPin()));
		assertEquals(rig.reader.workingKey + "|" + rig.reader.workingKey, card.getEncWorkingKey());
	}
}
