/*
 * Drives two payment-result paths through Robolectric screens using the helpers inherited from
 * ScreenRig. The first test walks screen 34 from an empty password, through a wrong pay password
 * and then the right one. It checks each result screen, the stub gateway's order and the member's
 * balance. The second test starts the result screen directly with a print bill and checks that
 * closing it dismisses the dialog it raised.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.gateway.GatewayServer;

/** Screen 34: an order paid from the account balance with the pay password, then screen 39. */
public class AccountPayActivityTest extends ScreenRig {
	@Test
	public void paysFromTheBalanceWithThePayPassword() throws Throwable {
		// The balance is in cents: 10000 shows as ￥100.00, and paying the 12.50 order later leaves
		// 10000 - 1250 = 8750. The first argument is the pay password that the successful attempt
		// reuses.
		GatewayServer.Member m = login("123456", 10000);
		String tradeNo = AppEnv.getInstance().payApi.createOrder("12.50", "", "张三", "话费", "").getTradeNo();
		Bundle data = new Bundle();
		data.putString("trade_no", tradeNo);
		data.putString("pric", "12.50");
		AccountPayActivity pay = open(34, data);
		// The balance arrives asynchronously, so the assertion waits until the field is filled.
		until(() -> text(pay, R.id.tv_balance).length() > 0);
		assertEquals("￥100.00", text(pay, R.id.tv_balance));
		assertEquals("请输入密码", toastAfter(() -> tap(pay, R.id.lin_submit)));

		// 654321 differs from the password given to login, so the gateway refuses and the order
		// must stay unpaid.
		type(pay, R.id.edPassword, "654321");
		tap(pay, R.id.lin_submit);
		PayResultActivity refused = next();
		assertEquals("支付失败", text(refused, R.id.tv_successpay));
		assertEquals("支付密码错误", text(refused, R.id.tv_detail));
		assertFalse(server.orders.get(tradeNo).paid);

		// The same pay screen is used again after the refusal, so the retry pays the same trade
		// number.
		type(pay, R.id.edPassword, "123456");
		tap(pay, R.id.lin_submit);
		PayResultActivity paid = next();
		assertEquals("支付成功", text(paid, R.id.tv_successpay));
		assertTrue(server.orders.get(tradeNo).paid);
		assertEquals(8750, m.balanceCents);
	}

	@Test
	public void closingThePrintableResultReleasesTheBluetoothPos() throws Exception {
		// PayConfig.deviceType is static shared state. The old value is saved here and restored in
		// finally, so later tests do not run with 32.
		int deviceType = PayConfig.deviceType;
		PayConfig.deviceType = 32;
		try {
			PrintBill bill = new PrintBill();
			bill.setTradeNo("T20240101");
			bill.setAmount("12.50");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
					.putExtra("suceessdetail", "支付成功").putExtra("FLAG_PRINT_BILL", bill);
			ActivityController<PayResultActivity> screen = Robolectric.buildActivity(PayResultActivity.class, intent).setup();
			// the POS is not linked yet: its search dialog is shown
			until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog search = ShadowDialog.getLatestDialog();

			// finish comes before the lifecycle calls, so the screen is torn down as when it is
			// closed, and the dialog must be gone by destroy.
			screen.get().finish();
			screen.pause().stop().destroy();
			assertFalse(search.isShowing());
		} finally {
			PayConfig.deviceType = deviceType;
			// This call also sits in finally, so the reader state is reset even when an assertion
			// fails.
			ReaderTestEnv.forgetBleReader();
		}
	}
}
