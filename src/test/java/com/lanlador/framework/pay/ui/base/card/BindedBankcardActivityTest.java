/*
 * The bound card comes from the member record on the replacement, while the list below comes from
 * cards stored locally for this member; picking the stored card opens screen 16, and confirming it
 * rebinds the member to that card on the gateway and in AppEnv before the result screen starts.
 */
package com.lanlador.framework.pay.ui.base.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.base.ScreenRig;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.BankCard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.gateway.GatewayServer;

/** Screens 15 and 16: the bound card from the gateway, and binding a card used before. */
public class BindedBankcardActivityTest extends ScreenRig {
	@Test
	public void listsTheBoundCardAndBindsAnEarlierOne() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		m.bankName = "工商银行";
		m.cardHolder = "张三";
		m.cardNo = "6222020200112233445";
		BankCard earlier = new BankCard();
		earlier.setCardname("建设银行");
		earlier.setCardholder("张三");
		earlier.setCardNumber("6217000010001234567");
		// This card exists only in the local store under the member's id, so it is the list's
		// single entry.
		new PayDatabase(RuntimeEnvironment.getApplication()).saveBindCard(earlier, m.id);

		BindedBankcardActivity list = open(15, null);
		until(() -> text(list, R.id.tv_cardname).length() > 0);
		assertEquals("工商银行", text(list, R.id.tv_cardname));
		// Only the ending of the number is checked, so any formatting of its front does not
		// matter.
		assertTrue(text(list, R.id.tv_cardnumber).endsWith("3445"));
		ListView cards = (ListView) list.findViewById(R.id.listview);
		// The list fills after the screen is created, so the test waits for the one entry.
		until(() -> cards.getAdapter().getCount() == 1);

		// Clicks position 0 with no view; the list's item listener opens screen 16.
		cards.performItemClick(null, 0, 0);
		SubmitBankcardActivity submit = next();
		assertEquals("建设银行", text(submit, R.id.tv_cardname));
		tap(submit, R.id.lin_next);
		until(() -> submit.isFinishing());
		// Submitting replaced the card number on the member record as well as in the user below.
		assertEquals("6217000010001234567", m.cardNo);
		assertEquals("6217000010001234567", AppEnv.getInstance().user.getCard().getCardNumber());
		assertEquals("com.lanlador.framework.pay.ui.base.payflow.PayResultActivity", nextName());
	}
}
