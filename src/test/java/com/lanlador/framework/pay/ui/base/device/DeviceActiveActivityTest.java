package com.lanlador.framework.pay.ui.base.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;

import com.itron.standin.ItronStandIn;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.gateway.GatewayServer;

/**
 * Screens 4 to 7: a card reader (the itron audio reader, device type 11) is bound to the member
 * when its serial has a supported prefix and refused otherwise (the gateway's city codes, taken by
 * the login screen); a terminal is also activated with
 * the SMS code.
 */
public class DeviceActiveActivityTest extends ScreenRig {
	@After
	public void unplug() {
		closeScreens();
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(false);
		// Static settings carry over between tests in the same process, so each is put back here.
		PayConfig.deviceType = 0;
		AppEnv.getInstance().devicePrefixes = null;
		server.cityCodes.clear();
	}

	@Test
	public void bindsAReaderWithASupportedSerial() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		// Type 11 selects the itron audio reader named in the class comment.
		PayConfig.deviceType = 11;
		AppEnv.getInstance().devicePrefixes = new String[] { "6001", "5001" };
		Bundle from = new Bundle();
		// 12 is the account info screen's number; after confirming, the app returns there, as the
		// assertion below checks.
		from.putInt("fromAct", 12);
		DeviceActiveActivity bind = open(4, from);
		// Plugging the reader in makes the bind screen read the serial, start the confirm screen
		// and finish itself.
		plugInReader();
		DeviceActiveConfirmActivity confirm = next();
		assertEquals(ItronStandIn.ksn, text(confirm, R.id.tvPosid));
		assertTrue(bind.isFinishing());

		tap(confirm, R.id.btnSubmit);
		assertEquals("com.lanlador.framework.pay.ui.base.account.AccountInfoActivity", nextName());
		// The replacement keeps the terminal under its serial; it must be active, owned by this
		// member, and its termId copied to the user.
		GatewayServer.Terminal t = server.terminals.get(ItronStandIn.ksn);
		assertTrue(t.active);
		assertEquals(m.id, t.owner);
		assertEquals(ItronStandIn.ksn, AppEnv.getInstance().user.getPosId());
		assertEquals(t.termId, AppEnv.getInstance().user.getTermId());
	}

	@Test
	public void refusesAReaderWhoseSerialHasNoneOfTheGatewaysCityCodes() throws Throwable {
		login("123456", 0);
		PayConfig.deviceType = 11;
		server.cityCodes.add("6001");
		// Opening the login screen fetches the codes; the wait below holds until it has set the
		// prefixes.
		open(1, null); // the login screen takes the city codes
		until(() -> AppEnv.getInstance().devicePrefixes != null);
		DeviceActiveActivity bind = open(4, null);
		// The refusal shows both as a toast and in the message view, and no further screen is
		// started.
		assertEquals("不匹配的设备,不能绑定", toastAfter(() -> plugInReader()));
		assertEquals("不匹配的设备,不能绑定", text(bind, R.id.tv_message));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(!bind.isFinishing());
	}

	@Test
	public void activatesATerminalWithTheSmsCode() throws Throwable {
		login("123456", 0);
		String posId = "5001000000000777", phone = "13900000777";
		// Issues the first activation code, kept on the replacement under the key "pos:" plus the
		// serial.
		AppEnv.getInstance().payApi.getActivationCode(posId, phone);
		Bundle data = new Bundle();
		data.putString("pos_id", posId);
		data.putString("phone", phone);
		data.putInt("fromAct", 1);
		DeviceActiveVerifyActivity verify = open(6, data);
		assertEquals("请输入手机验证码", toastAfter(() -> tap(verify, R.id.btnSubmit)));
		// The same trick as elsewhere: a code that cannot equal the issued one.
		type(verify, R.id.edCode, "000000".equals(server.lastCode("pos:" + posId)) ? "111111" : "000000");
		assertEquals("激活码错误", toastAfter(() -> tap(verify, R.id.btnSubmit)));

		// Moves the main looper's clock 62 seconds on, so any countdown the screen runs on it has
		// ended before tvGet is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		String first = server.lastCode("pos:" + posId);
		tap(verify, R.id.tvGet);
		// Waits until a new code was issued or the view shows 60, the start of a fresh countdown,
		// since the new code may equal the first.
		until(() -> !first.equals(server.lastCode("pos:" + posId)) || "60".equals(text(verify, R.id.tvGet)));
		type(verify, R.id.edCode, server.lastCode("pos:" + posId));
		tap(verify, R.id.btnSubmit);
		DeviceActiveResultActivity result = next();
		assertTrue(server.terminals.get(posId).active);
		assertEquals(server.terminals.get(posId).termId, AppEnv.getInstance().user.getTermId());
		// fromAct 1 sends the flow on to the login screen, checked by the name below.
		tap(result, R.id.btnSubmit);
		assertTrue(verify.isFinishing());
		assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.LoginUserActivity", nextName());
	}

	/**
	 * Sets the audio manager's wired-headset flag and sends the plug broadcast with state 1, so
	 * code that checks either one sees a reader.
	 */
	private static void plugInReader() {
		Context app = RuntimeEnvironment.getApplication();
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
	}
}
