/*
 * Covers PayDatabase's lists of passengers, contacts, payees, credit cards and favourite modules.
 * Each test opens a new PayDatabase on Robolectric's fresh application, so rows from one test do
 * not reach the next. The lists come newest first, a payee or credit card with a known number is
 * updated rather than added, and saving modules replaces the whole earlier set. updateContact
 * returns 1 for the changed row, and deletePerson returns false once the row is gone.
 */
package com.lanlador.framework.pay.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanlador.framework.pay.core.BranchType;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.model.RemitInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** PayDatabase keeps the app's own lists in the "dclianyi" database it creates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayDatabaseTest {
	private PayDatabase db;

	@Before
	public void open() {
		db = new PayDatabase(RuntimeEnvironment.getApplication());
	}

	@Test
	public void savesAndListsPassengersNewestFirst() {
		db.saveRegisterPerson(passenger("张三", "110101199003078515"));
		db.saveRegisterPerson(passenger("李四", "110101198805063214"));

		// The second passenger saved comes first, so the list is newest first.
		List people = db.listRegisterPeople();
		assertEquals(2, people.size());
		assertEquals("李四", ((Passenger) people.get(0)).getName());
		assertEquals("110101199003078515", ((Passenger) people.get(1)).getIdentity());
	}

	@Test
	public void savesAContactAndUpdatesItById() {
		Passenger c = passenger("王五", null);
		c.setTel("13800000001");
		db.saveContact(c);
		// The listed contact carries the id the database gave it, which updateContact uses to find
		// the row.
		Passenger saved = (Passenger) db.listContacts().get(0);

		saved.setTel("13900000002");
		// One row changed, and the list below still holds a single contact, so the update did not
		// add a row.
		assertEquals(1, db.updateContact(saved));

		List contacts = db.listContacts();
		assertEquals(1, contacts.size());
		assertEquals("13900000002", ((Passenger) contacts.get(0)).getTel());
	}

	@Test
	public void payeesAreKeptOncePerCardAndFilteredByBranch() {
		db.savePerson(payee("赵六", "6222020200112233445", "北京分行"));
		db.savePerson(payee("钱七", "6228480402564890018", null));
		// This has the same card number as the first payee, so that row is kept once and takes the
		// new branch: two payees in all and one with a branch.
		db.savePerson(payee("赵六", "6222020200112233445", "上海分行"));

		assertEquals(2, db.listPersons(BranchType.TYPE_ALL.getValue()).size());
		List withBranch = db.listPersons(BranchType.TYPE_HAVE_BRACH.getValue());
		assertEquals(1, withBranch.size());
		assertEquals("上海分行", ((RemitInfo) withBranch.get(0)).getBranch());
		// TYPE_NOT_BRACH yields the payee saved with a null branch.
		RemitInfo noBranch = (RemitInfo) db.listPersons(BranchType.TYPE_NOT_BRACH.getValue()).get(0);
		assertEquals("钱七", noBranch.getShoukname());

		// Deleting by the listed id succeeds once; the second call finds no row and returns false.
		assertTrue(db.deletePerson(noBranch.getId()));
		assertFalse(db.deletePerson(noBranch.getId()));
		assertEquals(1, db.listPersons(BranchType.TYPE_ALL.getValue()).size());
	}

	@Test
	public void creditCardsAreKeptOncePerNumber() {
		db.saveCreditCard(card("招商银行", "4392250012345678", "张三"));
		// This has the same number as the first card, so the later card name replaces the earlier
		// one instead of adding a row.
		db.saveCreditCard(card("招商银行信用卡", "4392250012345678", "张三"));
		db.saveCreditCard(card("中信银行", "5187180012345678", "张三"));

		List cards = db.listCreditCards();
		assertEquals(2, cards.size());
		// The card saved last is listed first, ahead of the updated one.
		assertEquals("5187180012345678", ((BankCard) cards.get(0)).getCardNumber());
		assertEquals("招商银行信用卡", ((BankCard) cards.get(1)).getCardname());
	}

	@Test
	public void favouriteModulesReplaceTheEarlierChoice() {
		ArrayList first = new ArrayList();
		first.add(module(3, "手机充值"));
		first.add(module(5, "机票"));
		db.saveColumns(first);
		ArrayList second = new ArrayList();
		second.add(module(6, "火车票"));
		// The second call drops the first call's two modules rather than adding to them.
		db.saveColumns(second);

		ArrayList modules = db.listColumns();
		assertEquals(1, modules.size());
		assertEquals(6, ((ModuleItem) modules.get(0)).getId());
		assertEquals("火车票", ((ModuleItem) modules.get(0)).getModuleName());
	}

	/**
	 * Builds an unsaved passenger with ID type 0; a null identity number is allowed, as the
	 * contact test shows.
	 */
	private static Passenger passenger(String name, String id) {
		Passenger p = new Passenger();
		p.setId(-1);
		p.setName(name);
		p.setIdentity(id);
		p.setIDtype(0);
		return p;
	}

	private static RemitInfo payee(String name, String cardNo, String branch) {
		RemitInfo r = new RemitInfo();
		r.setShoukname(name);
		r.setCardNumber(cardNo);
		r.setBranch(branch);
		r.setTel("13700000000");
		return r;
	}

	private static BankCard card(String name, String no, String holder) {
		BankCard c = new BankCard();
		c.setCardname(name);
		c.setCardNumber(no);
		c.setCardholder(holder);
		return c;
	}

	private static ModuleItem module(int id, String name) {
		ModuleItem m = new ModuleItem();
		m.setId(id);
		m.setModuleName(name);
		m.setImgId(0);
		return m;
	}
}
