/*
 * Fills the bank card transfer form on screen 46 with a payee, a payer and an amount, submits it,
 * and reads what the order screen is started with. That is the transfer as a serialized RemitInfo
 * under cardinfo and the amount as text under allmoney. Other tests check that a masked swipe
 * keeps the typed card number and that a payee name with digits is refused with a toast and no
 * screen.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;

import com.lanlador.framework.pay.model.RemitInfo;
import com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer.SuperBankcardTransferOrderActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen 46: a bank card transfer, its payee and payer, for the order screen 47. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class SuperBankcardTransferReActivityTest {
	private static final String PAYEE_CARD = "6217001234567890123";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member("15700157001", "123456");
		login("15700157001", "123456");
	}

	/**
	 * Every field gets a valid value and the check box is ticked, so each test changes a single
	 * thing before submitting.
	 */
	private static SuperBankcardTransferReActivity filledIn() {
		SuperBankcardTransferReActivity transfer = open(46, null);
		type(transfer, R.id.ed_cardofnumber_1, PAYEE_CARD);
		// The card number again, in the repeat field.
		type(transfer, R.id.ed_cardofnumber_2, PAYEE_CARD);
		type(transfer, R.id.ed_name, "李四");
		type(transfer, R.id.ed_fkname, "张三");
		type(transfer, R.id.ed_paymoney, "300");
		type(transfer, R.id.ed_tel, "13912345678");
		type(transfer, R.id.ed_fktel, "13812345678");
		// The ID number ends in a lower-case x, which the order carries as an upper-case X.
		type(transfer, R.id.ed_fkIdCard, "11010519491231002x");
		((CheckBox) transfer.findViewById(R.id.cbSaveUser)).setChecked(true);
		return transfer;
	}

	@Test
	public void sendsTheTransferToTheOrderScreen() {
		SuperBankcardTransferReActivity transfer = filledIn();
		click(transfer, R.id.lin_next);
		Intent order = opened(transfer);
		assertEquals(SuperBankcardTransferOrderActivity.class.getName(), order.getComponent().getClassName());
		RemitInfo info = (RemitInfo) order.getSerializableExtra("cardinfo");
		assertEquals(PAYEE_CARD, info.getCardNumber());
		assertEquals("李四", info.getShoukname());
		assertEquals("张三", info.getFkname());
		// The amount 300 arrives as a float and is compared with zero tolerance.
		assertEquals(300f, info.getSwapMoney(), 0f);
		assertEquals("11010519491231002X", info.getIdCard());
		assertEquals("300", order.getStringExtra("allmoney"));
	}

	@Test
	public void aCardNumberThatTheReaderMasksLeavesTheTypedOne() {
		SuperBankcardTransferReActivity transfer = filledIn();
		// The reader returns a number with X in the middle, and the form keeps the payee number
		// already typed.
		swipe(transfer, R.id.lin_btnshuakaquhao, 273, "621700XXXXXXXXX0123");
		click(transfer, R.id.lin_next);
		Intent order = opened(transfer);
		assertEquals(PAYEE_CARD, ((RemitInfo) order.getSerializableExtra("cardinfo")).getCardNumber());
	}

	@Test
	public void aPayeeNameWithDigitsIsRefused() {
		SuperBankcardTransferReActivity transfer = filledIn();
		// Only the payee name changes, so the refusal comes from the digit in it.
		type(transfer, R.id.ed_name, "李四2");
		click(transfer, R.id.lin_next);
		assertEquals("户名只能输入中文、大小写字母、英文\".\"", toast());
		assertNull(opened(transfer));
	}
}
