/*
 * Tests the WisePad Bluetooth driver directly with a WisePadRig, outside the real screens. The rig
 * supplies the activity, a recording PayCallback, the paired-reader dialog, a simulated reader and
 * the gateway. Mode 1 binds: after the reader is picked, the driver finishes its activity and
 * starts the confirm screen with the serial. Mode 2 pays: the card is swiped, the PIN is typed on
 * the phone and the resulting CardData is checked. A reader bound to another serial is refused
 * before any card command.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static com.lanlador.framework.pay.devapi.swiper2.WisePadRig.SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.CardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stub.gateway.GatewayServer;

/**
 * The WisePad Bluetooth reader's driver as the screens drive it (DeviceActive in mode 1, SwipePay
 * in mode 2, deviceType 17/113): new BbposBlueEmvSwiper(activity, mode, PayCallback, params), then
 * openDevice(); the holder picks the paired reader in CardReadDialog and types the PIN on the
 * phone's keypad. A chip card (EMV), from the screens: BbposScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BbposBlueEmvSwiperTest {

	WisePadRig rig;
	BbposBlueEmvSwiper driver;

	@Before
	public void setUp() throws Exception {
		rig = new WisePadRig();
	}

	@After
	public void tearDown() {
		if (driver != null) {
			// Only tests that created a driver close it; the rig closes either way.
			driver.closeDevice();
		}
		rig.close();
	}

	@Test
	public void bindingReadsTheReadersSerialAndOpensTheBindScreen() {
		AppEnv.getInstance().devicePrefixes = new String[] { "8844" };
		Map<String, Object> params = new HashMap<String, Object>();
		// Passed through unchanged: the confirm screen's intent must carry fromAct 3.
		params.put("fromAct", 3);
		driver = new BbposBlueEmvSwiper(rig.activity, 1, rig.screen, params);

		driver.openDevice();
		rig.pickReader(CardReadDialog.class);

		// The driver finishes its activity before the next screen is read, so nextScreen sees the
		// intent it started.
		rig.idleUntil(() -> rig.activity.isFinishing());
		Intent next = rig.nextScreen();
		assertEquals("com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity", next.getComponent().getClassName());
		assertEquals(SERIAL, next.getStringExtra("posid"));
		assertEquals(3, next.getIntExtra("fromAct", 0));
		assertTrue(rig.screen.toasts.contains("WisePad 2连接成功"));
	}

	@Test
	public void payingWithAMagneticCardEncryptsThePinTypedOnThePhone() {
		rig.bindReader(SERIAL);
		driver = new BbposBlueEmvSwiper(rig.activity, 2, rig.screen, WisePadRig.payParams());
		driver.openDevice();
		// Picks and connects the bound reader so that the swipe on 449 reaches a driver waiting
		// for a card.
		rig.connect();

		rig.reader.swipe(WisePadRig.CARD);
		rig.typePin("123456");

		CardData card = rig.cardOnPaymentScreen();
		assertEquals(PAN, card.getMaskedPAN());
		assertEquals(SERIAL, card.getKsn());
		assertEquals("37", card.getTrack2Length());
		// Decrypting the encPin with the reader's working key must give back the PIN typed on the
		// phone.
		assertEquals("123456", GatewayServer.decryptPin(rig.reader.workingKey, PAN, card.getEncPin()));
		assertTrue(rig.screen.toasts.contains("感应到磁条卡"));
	}

	@Test
	public void aReaderBoundToSomeoneElseIsRefused() {
		// A serial other than the one the reader reports, so the driver's check after picking it
		// must fail.
		rig.bindReader("8844000000000999");
		driver = new BbposBlueEmvSwiper(rig.activity, 2, rig.screen, WisePadRig.payParams());
		driver.openDevice();
		rig.pickReader(CardReadDialog.class);

		rig.idleUntil(() -> rig.screen.toasts.contains("此刷卡器与绑定的不一致,请更换刷卡器"));
		// After the refusal the reader must never receive command 8274.
		assertTrue(!rig.reader.sawCommand("8274"));
	}
}
