/*
 * Starts screens of this package directly by intent and checks what each one sends on, mostly the
 * order it creates on the stub gateway. The gateway runs once per class. Before each test the app
 * is reset and a member logged in, and the login result is kept for tests that edit that member on
 * the gateway. Most tests fill a form, tap through, take the next intent from BusRig.nextIntent
 * and look up its order by the trade_no extra, comparing amounts in cents. Two tests replace
 * AppEnv's payApi with a subclass that records or holds a gateway call.
 */
package com.lanlador.framework.pay.ui.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApiImpl;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.PayRecord;
import com.lanlador.framework.pay.model.TradeResult;
import com.lanlador.framework.pay.ui.bus.lifepay.qqrecharge.QQCoinRechargeActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.qqrecharge.QQCoinRechargeOrderActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.telrecharge.TelRechargeActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.telrecharge.TelRechargeOrderActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds.AccountRechargeActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer.BankcardTransferActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer.BankcardTransferOrderActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund.PrsnGetFundActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund.QuickPrsnGetFundActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit.RepayCreditBankcardListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** The screens of this part that no screen map opens, started by their intent as Android would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnmappedScreensTest {
	/**
	 * Holds what BusRig.login returned; withBoundCard passes it to the gateway's member lookup.
	 */
	private String member;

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
		member = BusRig.login();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup drives the screen through create, start and resume, so its views exist and its
		// start-up work has begun by the time it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The order the screen asked the gateway for, from the trade number it passed on. */
	private static GatewayServer.Order order(Intent next) {
		// The lookup goes by the trade_no extra of the next intent, and the tests compare the
		// order's cents, for example a typed 88 becomes 8800.
		return BusRig.server.orders.get(next.getStringExtra("trade_no"));
	}

	@Test
	public void accountRechargeCreatesTheOrderForTheCardPayment() throws Exception {
		AccountRechargeActivity screen = start(AccountRechargeActivity.class, new Intent());
		type(screen, R.id.edPrice, "88");
		((CheckBox) screen.findViewById(R.id.cbSaveUser)).setChecked(true);
		screen.findViewById(R.id.btnSubmit).performClick();
		Intent swipe = BusRig.nextIntent();
		// The order must go on to screen 35, the screen the card-payment paths in these tests lead
		// to.
		assertEquals(BusRig.screens().get(35), BusRig.screenOf(swipe));
		assertEquals(8800, order(swipe).cents);
	}

	@Test
	public void accountRechargeQuotesTheFeeForTheSession() throws Exception {
		List<String> quotedFor = new ArrayList<String>();
		// The anonymous subclass records each term argument and then defers to the real call, so
		// the fee is still computed. The list shows whether calculateFee ran and with which term.
		AppEnv.getInstance().payApi = new PayApiImpl(RuntimeEnvironment.getApplication()) {
			@Override
			public AmountResult calculateFee(String money, String type, String term) throws JSONException {
				quotedFor.add(term);
				return super.calculateFee(money, type, term);
			}
		};
		AccountRechargeActivity screen = start(AccountRechargeActivity.class, new Intent());
		type(screen, R.id.edPrice, "88");
		((CheckBox) screen.findViewById(R.id.cbSaveUser)).setChecked(true);
		screen.findViewById(R.id.btnSubmit).performClick();
		BusRig.nextIntent();
		// Arrays.asList of one element means exactly one call with the session token; a second
		// quote or another term fails the comparison.
		assertEquals(Arrays.asList(AppEnv.getInstance().user.getToken()), quotedFor);
	}

	@Test
	public void qqCoinsNeedTheQqNumberAndTheirOrderIsPaidFromTheAccount() throws Exception {
		QQCoinRechargeActivity form = start(QQCoinRechargeActivity.class, new Intent());
		((CheckBox) form.findViewById(R.id.cbSaveUser)).setChecked(true);
		// Only the phone field is filled, so the form refuses with the QQ-number toast.
		type(form, R.id.ed_telnumber, "13900008888");
		form.findViewById(R.id.lin_next).performClick();
		assertEquals("请正确填写QQ号码", ShadowToast.getTextOfLatestToast());

		// The order screen is started directly with a PayRecord under the money extra. Its account
		// number must end up as the order's extOrderNo, and its 50 as 5000 cents.
		PayRecord record = new PayRecord();
		record.setTelNumber("13900008888");
		record.setAccNumber("10001");
		record.setAmount("50");
		QQCoinRechargeOrderActivity order = start(QQCoinRechargeOrderActivity.class, new Intent().putExtra("money", record));
		order.findViewById(R.id.lin_zhanghupay).performClick();
		Intent pay = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(34), BusRig.screenOf(pay));
		assertEquals(5000, order(pay).cents);
		assertEquals("10001", order(pay).extOrderNo);
	}

	@Test
	public void landlineTopUpNeedsItsChoicesAndTheirOrderIsPaidFromTheAccount() throws Exception {
		TelRechargeActivity form = start(TelRechargeActivity.class, new Intent());
		((CheckBox) form.findViewById(R.id.cbSaveUser)).setChecked(true);
		// Nothing is chosen on the form, so the recharge-type toast is expected.
		form.findViewById(R.id.lin_next).performClick();
		assertEquals("请选择充值类型", ShadowToast.getTextOfLatestToast());

		PayRecord record = new PayRecord();
		record.setTelNumber("010-12345678");
		// type1 and type2 stand in the record for the choices the form would have made.
		record.setType1("1");
		record.setType2("1");
		record.setAmount("100");
		TelRechargeOrderActivity order = start(TelRechargeOrderActivity.class, new Intent().putExtra("money", record));
		assertEquals("010-12345678", ((TextView) order.findViewById(R.id.tvTel)).getText().toString());
		order.findViewById(R.id.lin_zhanghupay).performClick();
		Intent pay = BusRig.nextIntent();
		assertEquals(10000, order(pay).cents);
	}

	@Test
	public void landlineOrderScreenClosedWhileOrderingLeavesNoDialogShowing() throws Exception {
		// The latch holds the overridden createBroadBandOrder on its calling thread, so the order
		// is still in flight when the screen is destroyed.
		CountDownLatch reply = new CountDownLatch(1);
		AppEnv.getInstance().payApi = new PayApiImpl(RuntimeEnvironment.getApplication()) {
			@Override
			public TradeResult createBroadBandOrder(PayRecord payRecord) throws JSONException {
				try {
					// An interrupt becomes an AssertionError, so the test fails instead of
					// creating the order early.
					reply.await();
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
				return super.createBroadBandOrder(payRecord);
			}
		};
		PayRecord record = new PayRecord();
		record.setTelNumber("010-12345678");
		record.setType1("1");
		record.setType2("1");
		record.setAmount("100");
		ActivityController<TelRechargeOrderActivity> order = Robolectric.buildActivity(TelRechargeOrderActivity.class,
				new Intent().putExtra("money", record)).setup();
		order.get().findViewById(R.id.lin_zhanghupay).performClick();
		try {
			// The progress dialog of the held order request is expected to be showing.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			order.pause().stop().destroy();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// The latch is released in finally, so the held thread is never left blocked when an
			// assertion fails. Once released, the order is still created with 10000 cents for the
			// typed 100.
			reply.countDown();
		}
		assertEquals(10000, order(BusRig.nextIntent()).cents);
	}

	@Test
	public void bankcardTransferGoesToItsOrderAndThenToTheCardPayment() throws Exception {
		BankcardTransferActivity form = start(BankcardTransferActivity.class, new Intent());
		// Both card fields hold the same number, as a confirming second entry.
		type(form, R.id.ed_cardofnumber_1, "6217001234567890123");
		type(form, R.id.ed_cardofnumber_2, "6217001234567890123");
		type(form, R.id.ed_name, "李四");
		type(form, R.id.ed_paymoney, "200");
		type(form, R.id.ed_tel, "13900009999");
		type(form, R.id.ed_idcard, "110101199001011237");
		form.findViewById(R.id.tv_bankname).performClick();
		// tv_bankname opens a picker for result. Its answer is delivered by hand with request code
		// 0x111 and the bank name in _binid.
		IntentForResult bank = BusRig.forResult(form);
		shadowOf(form).receiveResult(bank.intent, 0x111, new Intent().putExtra("_binid", "中国建设银行深圳分行"));
		form.findViewById(R.id.btnCalculate).performClick();
		// Calculate fetches the total, and next is only tapped after tv_allPrice is filled.
		BusRig.await(() -> ((TextView) form.findViewById(R.id.tv_allPrice)).getText().length() > 0);
		((CheckBox) form.findViewById(R.id.cbSaveUser)).setChecked(true);
		form.findViewById(R.id.lin_next).performClick();

		Intent next = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(47), BusRig.screenOf(next));
		// The order screen is started with the exact intent the form sent, so everything the form
		// put in it reaches screen 47.
		BankcardTransferOrderActivity order = start(BankcardTransferOrderActivity.class, next);
		order.findViewById(R.id.lin_shuakapay).performClick();
		Intent swipe = BusRig.nextIntent();
		assertEquals(20000, order(swipe).cents);
	}

	@Test
	public void bankcardTransferAsksForAnAmountWhenOnlyAPointIsTyped() throws Exception {
		BankcardTransferActivity form = start(BankcardTransferActivity.class, new Intent());
		// A lone point fills the field without giving a number, and calculate must refuse it with
		// the amount toast.
		type(form, R.id.ed_paymoney, ".");
		form.findViewById(R.id.btnCalculate).performClick();
		assertEquals("请输入转账金额!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void personalCollectionIsOrderedForTheCardPayment() throws Exception {
		PrsnGetFundActivity screen = start(PrsnGetFundActivity.class, new Intent());
		// A filled tv_name shows the screen's start-up load has finished. The fee in tv_shouxu is
		// awaited the same way before going on.
		BusRig.await(() -> ((TextView) screen.findViewById(R.id.tv_name)).getText().length() > 0);
		type(screen, R.id.ed_paymoney, "300");
		screen.findViewById(R.id.btnCalculate).performClick();
		BusRig.await(() -> ((TextView) screen.findViewById(R.id.tv_shouxu)).getText().length() > 0);
		screen.findViewById(R.id.lin_sub).performClick();
		// The reason list is an alert. Item 0 is picked and the positive button confirms it, then
		// BusRig.idle lets the screen handle the choice before submit.
		AlertDialog reasons = BusRig.alert();
		shadowOf(reasons).clickOnItem(0);
		reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BusRig.idle();
		((CheckBox) screen.findViewById(R.id.cbSaveUser)).setChecked(true);
		screen.findViewById(R.id.btnSubmit).performClick();
		Intent swipe = BusRig.nextIntent();
		assertEquals(30000, order(swipe).cents);
	}

	/** The member's settlement card, as the collection screens show it. */
	private GatewayServer.Member withBoundCard() {
		GatewayServer.Member me = BusRig.server.member(member);
		me.bankName = "中国工商银行";
		me.cardHolder = "张三";
		me.cardNo = "6222020200112233445";
		return me;
	}

	@Test
	public void personalCollectionShowsTheBoundCard() throws Exception {
		GatewayServer.Member me = withBoundCard();
		PrsnGetFundActivity screen = start(PrsnGetFundActivity.class, new Intent());
		BusRig.await(() -> ((TextView) screen.findViewById(R.id.tv_name)).getText().length() > 0);
		// The shown number is compared with PayUtils.maskCardNumber of the bound card, so the test
		// follows whatever masking that helper applies.
		assertEquals(PayUtils.maskCardNumber(me.cardNo), ((TextView) screen.findViewById(R.id.tv_cardNo)).getText().toString());
	}

	@Test
	public void quickCollectionShowsTheBoundCardAndAsksForTheAgreement() throws Exception {
		withBoundCard();
		QuickPrsnGetFundActivity screen = start(QuickPrsnGetFundActivity.class, new Intent());
		// 3445 is the last four digits of the bound card number, so the wait ends once that card
		// is shown.
		BusRig.await(() -> ((TextView) screen.findViewById(R.id.tv_cardNo)).getText().toString().endsWith("3445"));
		type(screen, R.id.ed_paymoney, "300");
		// The agreement box is never ticked, so submitting 300 stops at the agreement toast.
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("请阅读服务协议并勾选", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedCreditCardIsHandedBack() throws Exception {
		BankCard card = new BankCard();
		card.setCardNumber("6258021234567890");
		// The card is saved straight into the local PayDatabase before the list screen starts, so
		// the list must show exactly that one card.
		new PayDatabase(org.robolectric.RuntimeEnvironment.getApplication()).saveCreditCard(card);
		RepayCreditBankcardListActivity list = start(RepayCreditBankcardListActivity.class, new Intent());
		ListView cards = (ListView) list.findViewById(R.id.list_zzhk);
		BusRig.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
		// Tapping row 0 must finish with result code 273 and hand the saved card back in the xyk
		// extra.
		cards.performItemClick(null, 0, 0);
		assertEquals(273, shadowOf(list).getResultCode());
		assertEquals("6258021234567890", ((BankCard) shadowOf(list).getResultIntent().getSerializableExtra("xyk")).getCardNumber());
	}
}
