/*
 * Starts the payment result screen directly from an intent carrying a payment's title, trade
 * number and price, then adds the extras that select each outcome: an unverified card, a failed
 * payment, or a bill to print on a Bluetooth POS. The tests check what the screen shows and where
 * its buttons lead. They also check that closing the screen dismisses its POS search dialog.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.CardIdentityListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Screen 1009, which no screen opens by number: started as Android would, with a payment's extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class AccountPayResultActivityTest {
	@BeforeClass
	public static void gateway() {
		startServer();
	}

	private static Intent result() {
		// Each test adds its outcome extras to this base intent.
		return new Intent(RuntimeEnvironment.getApplication(), AccountPayResultActivity.class)
				.putExtra("result", "收款").putExtra("trade_no", "T100901").putExtra("price", "88.00");
	}

	@Test
	public void aPaymentWithAnUnverifiedCardLeadsToCardIdentity() {
		// Code 101 with its message turns the submit button into the card verification action.
		Activity page = start(result().putExtra("_code", 101).putExtra("_message", "银行卡未认证"));
		assertEquals("收款", text(page, R.id.tv_title));
		assertEquals("88.00", text(page, R.id.tv_money));
		assertEquals("T100901", text(page, R.id.tv_orderNum));
		assertEquals("去卡认证", text(page, R.id.tvSubmit));
		click(page, R.id.lin_submit);
		Intent next = opened(page);
		assertEquals(CardIdentityListActivity.class.getName(), next.getComponent().getClassName());
		// The card list is opened with go_identity set, and the result screen finishes itself.
		assertTrue(next.getBooleanExtra("go_identity", false));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aFailedPaymentOffersTheHotline() {
		// SORF false marks a failed payment: the payment info is hidden and the hotline row is
		// shown.
		Activity page = start(result().putExtra("SORF", false).putExtra("detail", "交易失败"));
		assertEquals(View.GONE, page.findViewById(R.id.payInfo).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.toCall).getVisibility());
		assertEquals("交易失败", text(page, R.id.tv_detail));
		click(page, R.id.tv_tel);
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number is dialled without its dashes, so a resource value written as 123-456 becomes
		// tel:123456.
		assertEquals("tel:" + page.getString(R.string.demand_tel1).replace("-", ""), dial.getDataString());
	}

	@Test
	public void closingThePrintableResultReleasesTheBluetoothPos() throws Exception {
		// PayConfig.deviceType is static, so its value is saved here and restored in finally.
		int deviceType = PayConfig.deviceType;
		PayConfig.deviceType = 32;
		try {
			PrintBill bill = new PrintBill();
			bill.setTradeNo("T100901");
			bill.setAmount("88.00");
			// With type 32 and a bill to print, the screen is expected to search for its POS as
			// soon as it opens.
			ActivityController<AccountPayResultActivity> screen = Robolectric.buildActivity(AccountPayResultActivity.class,
					result().putExtra("FLAG_PRINT_BILL", bill)).setup();
			// the POS is not linked yet: its search dialog is shown
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog search = ShadowDialog.getLatestDialog();

			// finish followed by pause, stop and destroy runs the screen's full close; the search
			// dialog must be dismissed by then rather than left on a destroyed window.
			screen.get().finish();
			screen.pause().stop().destroy();
			assertFalse(search.isShowing());
		} finally {
			PayConfig.deviceType = deviceType;
			// The Bluetooth reader is forgotten so that later tests start unlinked.
			ReaderTestEnv.forgetBleReader();
		}
	}
}
