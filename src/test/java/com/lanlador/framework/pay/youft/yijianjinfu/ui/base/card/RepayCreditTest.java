/*
 * Drives the credit card repayment flow against the gateway server that startServer brings up once
 * per class, with the member logged in again before each test. One test goes from the card list
 * through the add screen back to a fresh list, then repays the new card and checks the order the
 * server recorded. The other two check refusals: a masked card number on the add screen and an
 * amount under the minimum on the repayment screen.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stub.gateway.GatewayServer;

/** Credit card repayment: the card list 45, a card added on 1006, the repayment 43 paid on 35. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class RepayCreditTest {
	private static final String PHONE = "15800158001";
	/**
	 * Typed twice on each screen, into the number field and its repeat field, and read back from
	 * the list's first row.
	 */
	private static final String CREDIT_CARD = "6258021234567890";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member(PHONE, "123456");
		login(PHONE, "123456");
	}

	/**
	 * Builds one row afresh with no view to recycle, parented to the list; the tests then click
	 * views inside that row without laying the list out.
	 */
	private static View row(RepayCreditCardList list, int position) {
		return list.cardAdapter.getView(position, null, (ListView) list.findViewById(R.id.list_zzhk));
	}

	@Test
	public void addsACardAndRepaysIt() {
		final RepayCreditCardList list = open(45, null);
		// At first only the add row is listed, so a count of 1 means the member has no card yet;
		// the null check covers the adapter not being set when the screen opens.
		await(() -> list.cardAdapter != null && list.cardAdapter.getCount() == 1);
		// the last row adds a card
		row(list, 0).findViewById(R.id.lv_content).performClick();
		// The add screen is started for a result, so its intent is taken from the for-result queue
		// and the screen is started by hand.
		ShadowActivity.IntentForResult addIntent = shadowOf(list).getNextStartedActivityForResult();
		shadowOf(list).getNextStartedActivity(); // the same start, in the plain list
		final AddRepayCreditCardActivity add = (AddRepayCreditCardActivity) start(addIntent.intent);
		type(add, R.id.ed_cardofnumber1, CREDIT_CARD);
		type(add, R.id.ed_cardofnumber2, CREDIT_CARD);
		// The bank name field is filled in only after the number is typed, so the test waits for
		// it before going on.
		await(() -> "招商银行".equals(text(add, R.id.ed_card_name)));
		click(add, R.id.lin_next);
		assertEquals("添加成功", toast());
		assertTrue(add.isFinishing());

		// back on the list, the new card can be repaid
		final RepayCreditCardList list2 = open(45, null);
		// The fresh list has two rows: the new card at position 0 and the add row after it.
		await(() -> list2.cardAdapter.getCount() == 2);
		assertEquals(CREDIT_CARD, ((BankCard) list2.cardAdapter.getItem(0)).getCardNumber());
		row(list2, 0).findViewById(R.id.tv_xykhk).performClick();
		final RepayCreditActivity repay = (RepayCreditActivity) next(list2);
		assertEquals(CREDIT_CARD, text(repay, R.id.ed_cardofnumber_1));
		type(repay, R.id.ed_cardofnumber_2, CREDIT_CARD);
		type(repay, R.id.ed_paymoney, "200");
		((CheckBox) repay.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(repay, R.id.lin_next);
		// The swipe screen opens only after the order is placed with the server, so the test waits
		// for a started activity.
		await(() -> shadowOf(repay).peekNextStartedActivity() != null);

		Intent swipe = opened(repay);
		assertEquals(SwipePayActivity.class.getName(), swipe.getComponent().getClassName());
		GatewayServer.Order order = server.orders.get(swipe.getStringExtra("trade_no"));
		// The 200 yuan typed is held as 200 × 100 = 20000 cents on the server.
		assertEquals(20000, order.cents);
		assertEquals("0003", order.bizCode);
	}

	@Test
	public void aCardNumberThatTheReaderMasksIsNotAdded() {
		AddRepayCreditCardActivity add = open(1006, null);
		// The reader returns a number whose middle digits are X, which is not a usable card
		// number, so the add is refused with a toast.
		swipe(add, R.id.lin_btnshuakaquhao, 273, "625802XXXXXX7890");
		click(add, R.id.lin_next);
		assertEquals("请正确填写卡号", toast());
	}

	@Test
	public void aRepaymentBelowTenYuanIsRefused() {
		RepayCreditActivity repay = open(43, null);
		type(repay, R.id.ed_cardofnumber_1, CREDIT_CARD);
		type(repay, R.id.ed_cardofnumber_2, CREDIT_CARD);
		// 5 is under the 10 yuan minimum that the toast names.
		type(repay, R.id.ed_paymoney, "5");
		((CheckBox) repay.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(repay, R.id.lin_next);
		assertEquals("请输入还款金额,最少金额10元", toast());
	}
}
