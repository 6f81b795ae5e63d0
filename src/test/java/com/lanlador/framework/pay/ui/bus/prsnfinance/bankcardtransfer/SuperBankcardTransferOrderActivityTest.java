/*
 * Tests the bank-card transfer form, its order screen and the saved-payee list against the stub
 * gateway. filledIn starts a fresh form, fills every field with the same payee card and the given
 * amount, and ticks the save-user box. submit adds the tap on next. The first test chains two
 * forms: the transfer from the first must put the payee in the list the second opens, and picking
 * that payee fills the second form.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.bus.BusRig;
import com.lanlador.framework.pay.ui.bus.utilpage.CommonGetfundBankcardListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Bank-card transfer: the transfer form (started by its intent), its order (47) and the saved payees (48). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SuperBankcardTransferOrderActivityTest {
	/**
	 * This number is typed into both card fields and expected back as extOrderNo and in the order
	 * summary.
	 */
	private static final String CARD = "6217001234567890123";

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
		BusRig.login();
	}

	/**
	 * Each call builds a new screen, so a test that calls it twice gets two separate forms.
	 */
	private SuperBankcardTransferActivity form() {
		return Robolectric.buildActivity(SuperBankcardTransferActivity.class, new Intent()).setup().get();
	}

	private static void type(SuperBankcardTransferActivity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private void submit(String amount) {
		filledIn(amount).findViewById(R.id.lin_next).performClick();
	}

	private SuperBankcardTransferActivity filledIn(String amount) {
		SuperBankcardTransferActivity form = form();
		type(form, R.id.ed_cardofnumber_1, CARD);
		type(form, R.id.ed_cardofnumber_2, CARD);
		type(form, R.id.ed_name, "李四");
		type(form, R.id.ed_fkname, "张三");
		type(form, R.id.ed_paymoney, amount);
		type(form, R.id.ed_tel, "13900002222");
		type(form, R.id.ed_fktel, "13900003333");
		type(form, R.id.ed_fkIdCard, "110101199001011234");
		((CheckBox) form.findViewById(R.id.cbSaveUser)).setChecked(true);
		return form;
	}

	@Test
	public void transferOrderIsCreatedAndThePayeeIsKeptForNextTime() throws Exception {
		// 300 must become 30000 cents on the gateway order.
		submit("300");
		SuperBankcardTransferOrderActivity order = BusRig.next();
		assertEquals("李四", ((TextView) order.findViewById(R.id.tv_cardname)).getText().toString());
		order.findViewById(R.id.lin_shuakapay).performClick();
		Intent pay = BusRig.nextIntent();
		GatewayServer.Order created = BusRig.server.orders.get(pay.getStringExtra("trade_no"));
		assertEquals(30000, created.cents);
		assertEquals(CARD, created.extOrderNo);
		assertEquals("转账汇款-李四-" + CARD, created.summary); // its name in trade query (18)

		// the next transfer picks the saved payee from screen 48
		SuperBankcardTransferActivity next = form();
		next.findViewById(R.id.tv_buy).performClick();
		ShadowActivity.IntentForResult pick = BusRig.forResult(next);
		assertEquals(BusRig.screens().get(48), BusRig.screenOf(pick.intent));
		CommonGetfundBankcardListActivity payees = Robolectric.buildActivity(CommonGetfundBankcardListActivity.class, pick.intent).setup().get();
		ListView list = (ListView) payees.findViewById(R.id.list_zzhk);
		// One saved payee is expected, the one from the transfer above. Its row view is built from
		// the adapter and its lin_go clicked.
		BusRig.await(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.lin_go).performClick();
		assertEquals(273, shadowOf(payees).getResultCode());
		// The list's result is handed to the second form by hand with the same code 273, after
		// which its card and name fields must hold the payee.
		shadowOf(next).receiveResult(pick.intent, 273, shadowOf(payees).getResultIntent());
		assertEquals(CARD, ((EditText) next.findViewById(R.id.ed_cardofnumber_2)).getText().toString());
		assertEquals("李四", ((EditText) next.findViewById(R.id.ed_name)).getText().toString());
	}

	@Test
	public void aCardNumberThatTheReaderMasksLeavesTheTypedOne() throws Exception {
		SuperBankcardTransferActivity form = filledIn("300");
		CardData read = new CardData();
		// The reader returns a masked number, yet after that result the order's card number must
		// still be the typed CARD.
		read.setMaskedPAN("621700XXXXXXXXX0123");
		form.findViewById(R.id.lin_btnshuakaquhao).performClick();
		shadowOf(form).receiveResult(BusRig.forResult(form).intent, 273, new Intent().putExtra("cardinfo", read));
		form.findViewById(R.id.lin_next).performClick();
		SuperBankcardTransferOrderActivity order = BusRig.next();
		assertEquals(CARD, order.cardInfo.getCardNumber());
	}

	@Test
	public void moreThanFiftyThousandIsRefused() throws Exception {
		// 60000 is above the 5万 limit the toast names, so the form refuses and no order is made.
		submit("60000");
		assertEquals("转账汇款金额不能超过5万", ShadowToast.getTextOfLatestToast());
	}
}
