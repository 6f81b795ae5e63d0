/*
 * Tests screen 11, opened by number through YjjfRig against the gateway server it starts once per
 * class, for a member named and logged in before each test. The bank name is filled in the
 * background from the typed card number. Region and branch come from picker screens answered
 * through pick. Next then either opens SubmitBankcardActivity with the assembled BankCard or
 * refuses with a toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.ui.base.card.SubmitBankcardActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Screen 11: a settlement card (bank found from the number, region and branch picked) for 16. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class AddBankcardActivityTest {
	private static final String CARD = "6222020200112233445";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		// The name set here is what the cardholder field and the submitted card show.
		member("13400134001", "123456").name = "张三";
		login("13400134001", "123456");
	}

	/** Answers the picker screen the settlement card screen opened for a result. */
	private static void pick(AddBankcardActivity add, int tapped, int resultCode, Intent result) {
		// The click has to come first: it starts the picker whose intent
		// getNextStartedActivityForResult then returns.
		click(add, tapped);
		ShadowActivity.IntentForResult sent = shadowOf(add).getNextStartedActivityForResult();
		shadowOf(add).receiveResult(sent.intent, resultCode, result);
		idle();
	}

	@Test
	public void submitsTheCardWithItsBankAndBranch() {
		final AddBankcardActivity add = open(11, null);
		assertEquals("张三", text(add, R.id.tv_cardholder));
		type(add, R.id.edPassword, CARD);
		type(add, R.id.edPassword_1, CARD);
		// The bank is found from the number asynchronously, so the test waits for the name rather
		// than reading it at once.
		await(() -> "中国工商银行".equals(text(add, R.id.tv_bank)));

		CityItem city = new CityItem();
		city.setProvinceCode(44);
		city.setProvinceName("广东");
		city.setCode("4401");
		city.setCity("广州");
		pick(add, R.id.lin_addr, 0x111, new Intent().putExtra("_binid", city));
		// The picked CityItem is shown as province and city joined by a space.
		assertEquals("广东 广州", text(add, R.id.tv_addr));
		pick(add, R.id.btn_js, 0x111, new Intent().putExtra("fenhang", "工商银行广州天河支行"));

		click(add, R.id.lin_next);
		Intent submit = opened(add);
		assertEquals(SubmitBankcardActivity.class.getName(), submit.getComponent().getClassName());
		BankCard card = (BankCard) submit.getSerializableExtra("cardinfo");
		assertEquals(CARD, card.getCardNumber());
		// The card name holds the picked branch, not the bank.
		assertEquals("工商银行广州天河支行", card.getCardname());
		assertEquals("张三", card.getCardholder());
	}

	@Test
	public void aCardNumberThatTheReaderMasksIsNotFilledIn() {
		AddBankcardActivity add = open(11, null);
		// The reader answers with a number masked by X in the middle, and next refuses it as an
		// invalid card number.
		swipe(add, R.id.skqh, 0x111, "622202XXXXXXXXX3445");
		click(add, R.id.lin_next);
		assertEquals("请正确填写卡号", toast());
	}

	@Test
	public void differentNumbersAreRefused() {
		AddBankcardActivity add = open(11, null);
		type(add, R.id.edPassword, CARD);
		type(add, R.id.edPassword_1, "6222020200112233446");
		click(add, R.id.lin_next);
		assertEquals("两次输入的卡号不匹配", toast());
		// A refused submission opens no screen.
		assertNull(opened(add));
	}
}
