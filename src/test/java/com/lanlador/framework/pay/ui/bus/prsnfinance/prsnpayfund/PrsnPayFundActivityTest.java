/*
 * Drives screen 49 through BusRig against the GatewayServer started once per class. Before each
 * test the member gets a balance of 100000 cents, the screen opens, and once the balance has
 * loaded both card-number fields, the payee name and the phone are filled with the save box
 * ticked. Each test then keys an amount, may run the fee calculation, picks bank and reason, and
 * taps next. It checks either the order made on the gateway and the stored payee, or the toast
 * that refuses the submission.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.BranchType;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.ui.bus.BusRig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Personal payment (49). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrsnPayFundActivityTest {
	private static final String CARD = "6228481234567890123";
	private PrsnPayFundActivity screen;

	@BeforeClass
	public static void gateway() throws Exception {
		BusRig.startGateway();
	}

	@AfterClass
	public static void stop() {
		BusRig.stopGateway();
	}

	@Before
	public void app() throws Throwable {
		BusRig.initApp();
		BusRig.server.member(BusRig.login()).balanceCents = 100000;
		screen = BusRig.open(49, null);
		// The balance comes from a background request, so the form is filled only after
		// screen.balance is set.
		BusRig.await(() -> screen.balance != null);
		type(R.id.ed_cardofnumber_1, CARD);
		type(R.id.ed_cardofnumber_2, CARD);
		type(R.id.ed_name, "李四");
		type(R.id.ed_tel, "13900004444");
		((CheckBox) screen.findViewById(R.id.cbSaveUser)).setChecked(true);
	}

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Picks the bank and then the reason. The bank picker it launches for a result must be screen
	 * 69, and it is answered with code 273 and a branch name under _binid. Then the second entry
	 * (index 1) of the reason dialog is chosen and confirmed, and idle lets the posted updates
	 * run.
	 */
	private void pickBankAndReason() {
		screen.findViewById(R.id.tv_bankname).performClick();
		ShadowActivity.IntentForResult bank = BusRig.forResult(screen);
		assertEquals(BusRig.screens().get(69), BusRig.screenOf(bank.intent));
		shadowOf(screen).receiveResult(bank.intent, 273, new Intent().putExtra("_binid", "中国农业银行深圳分行"));
		screen.findViewById(R.id.lin_sub).performClick();
		AlertDialog reasons = BusRig.alert();
		shadowOf(reasons).clickOnItem(1);
		reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BusRig.idle();
	}

	@Test
	public void paymentToACardCreatesTheOrderAndKeepsThePayee() throws Exception {
		type(R.id.ed_paymoney, "500");
		screen.findViewById(R.id.btnCalculate).performClick();
		BusRig.await(() -> screen.feeResult != null);
		// 500 keyed plus the calculated fee shows 503.00, so the fee for this amount is 3.00.
		assertEquals("503.00", ((TextView) screen.findViewById(R.id.tv_allPrice)).getText().toString());
		pickBankAndReason();
		screen.findViewById(R.id.lin_next).performClick();

		Intent pay = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(34), BusRig.screenOf(pay));
		// The total, not the keyed amount, is what reaches screen 34 as pric and the order: 503.00
		// becomes 50300 cents.
		assertEquals("503.00", pay.getStringExtra("pric"));
		GatewayServer.Order order = BusRig.server.orders.get(pay.getStringExtra("trade_no"));
		assertEquals(50300, order.cents);
		// Ticking cbSaveUser during setup is what leaves exactly one stored payee.
		assertEquals(1, new PayDatabase(screen).listPersons(BranchType.TYPE_HAVE_BRACH.getValue()).size());
	}

	@Test
	public void moreThanTheBalanceIsRefused() throws Exception {
		type(R.id.ed_paymoney, "1000");
		screen.findViewById(R.id.btnCalculate).performClick();
		BusRig.await(() -> screen.feeResult != null);
		pickBankAndReason();
		screen.findViewById(R.id.lin_next).performClick();
		// 1000 keyed plus its fee is more than the 100000-cent (1000.00) balance, so next is
		// refused with a toast.
		assertEquals("实付金额不能超过账户余额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitBeforeTheFeeIsCalculatedAsksForIt() throws Exception {
		type(R.id.ed_paymoney, "500");
		pickBankAndReason();
		screen.findViewById(R.id.lin_next).performClick();
		// Without btnCalculate, feeResult stays null and next asks for the fee to be calculated
		// first.
		assertEquals("请计算手续费", ShadowToast.getTextOfLatestToast());
	}
}
