/*
 * Starts each listed Activity by class name with the pay-flow extras and checks that it put views
 * into its content. Failures are gathered so that one broken screen does not hide the others. A
 * second test checks that AddBankcard refuses a card number that the reader returned with masked
 * digits. Both tests log in first through ScreenRig.
 */
package com.lanlador.framework.pay.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.card.AddBankcardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

/**
 * The Activities of this part that no screen number opens come up when started by intent (with
 * the extras of the pay flow that they are part of).
 */
public class UnmappedActivitiesTest extends ScreenRig {
	/**
	 * Class names relative to com.lanlador.framework.pay.ui.base, loaded with Class.forName; a
	 * class that cannot be found shows up as a failure for that entry.
	 */
	static final String[] SCREENS = { "account.ForgetPwdActivity", "account.RealIdentityAuthActivity",
			"account.RealIdentityAuthResultActivity", "account.RegAccActivity", "assist.AboutSoftActivity",
			"card.AddBankcardActivity", "card.CardIdentityListActivity", "card.CardIdentityPhotoActivity",
			"home.AccountCenterActivity", "home.HomeActivity", "home.LoginUserActivity", "home.ModuleFavActivity",
			"home.MoreActivity", "home.RootActivity", "order.OrderQueryResultActivity", "device.SelectDeviceTypeActivity",
			"payflow.HandSignActivity", "payflow.SwipePayActivity" };

	@Test
	public void startByIntent() throws Throwable {
		login("123456", 0);
		CardData card = new CardData();
		card.setMaskedPAN("6222020200112233445");
		List<String> failed = new ArrayList<String>();
		for (String name : SCREENS) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.lanlador.framework.pay.ui.base." + name);
				// Every screen gets the same extras: trade_no, pric, and the card under cardinfo.
				Activity a = start(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("trade_no", "T1")
						.putExtra("pric", "1.00").putExtra("cardinfo", card));
				until(() -> true);
				assertTrue(((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
			} catch (Throwable t) {
				t.printStackTrace();
				failed.add(name + ": " + t);
			}
		}
		// Comparing with an empty list makes the failure message name every screen that failed.
		assertEquals(new ArrayList<String>(), failed);
	}

	@Test
	public void aCardNumberThatTheReaderMasksIsNotFilledInOnAddBankcard() throws Throwable {
		login("123456", 0);
		AddBankcardActivity add = start(AddBankcardActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddBankcardActivity.class));
		CardData read = new CardData();
		read.setMaskedPAN("622202XXXXXXXXX3445");
		// Tapping skqh starts a screen for a result; it is answered with result code 273 and a
		// card whose PAN has X in place of digits.
		tap(add, R.id.skqh);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 273, new Intent().putExtra("cardinfo", read));
		tap(add, R.id.lin_next);
		// The masked number is not filled in, so moving on reports that the card number is wrong.
		assertEquals("请正确填写卡号", ShadowToast.getTextOfLatestToast());
	}
}
