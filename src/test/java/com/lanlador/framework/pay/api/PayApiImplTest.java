/*
 * Drives PayApiImpl end to end against a GatewayServer that is started once for the whole class.
 * Members, cards, terminals and orders therefore persist from test to test. Before each test
 * AppEnv is initialised again and api is taken from the fresh instance. newMember registers and
 * activates a member under a new phone number, using the code the server recorded. login stores a
 * successful MemberInfo in AppEnv so later calls carry its token, and card activates a terminal
 * and encrypts a PIN under that terminal's key. Each test then asserts the gateway's result codes
 * and the server's state afterwards.
 */
package com.lanlador.framework.pay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BillResponse;
import com.lanlador.framework.pay.model.BillResult;
import com.lanlador.framework.pay.model.BranchPage;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.ContactInfo;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.pay.model.KeyInfo;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.PageList;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.model.PayField;
import com.lanlador.framework.pay.model.RechargeInfo;
import com.lanlador.framework.pay.model.TerminalInfo;
import com.lanlador.framework.pay.model.TicketInfo;
import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.GatewayRig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

/** The gateway jobs through PayApiImpl against the gateway replacement on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayApiImplTest {
	private static final String KEY = "shared-test-sign-key";
	private static final String CARD = "6222020200112233445";
	private static GatewayServer server;
	/**
	 * Counter behind newMember's phone numbers; it is static because the server keeps its members
	 * across test instances.
	 */
	private static int phones;
	private PayApi api;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = GatewayRig.start(KEY);
	}

	@AfterClass
	public static void stopGateway() {
		GatewayRig.stop(server);
	}

	@Before
	public void initApp() {
		// the addresses SoftApplication passes; the zhifu.* settings point them at the replacement
		AppEnv.init(RuntimeEnvironment.getApplication(), "", "http://gateway.example:15202/opengw/",
				"http://gateway.example:15404/clientweb/", "other_client/demo/", "YOUR_MERCHANT_NO", "zhifu",
				"com.valnenor.zhifu", 0, 0, new HashMap<Integer, String>(), new int[0]);
		api = AppEnv.getInstance().payApi;
	}

	private String newMember(String pwd) throws Throwable {
		// The first member gets 138 followed by 00001001, and the numbers stay unique for the
		// whole class, since registering one twice would return 2004.
		String phone = "138" + String.format("%08d", 1000 + ++phones);
		assertEquals(0, api.registerUser(phone, pwd, "110101199001011234", "LiLei", null, null).getCode());
		assertEquals(0, api.activateUser(phone, server.lastCode(phone)).getCode());
		return phone;
	}

	private MemberInfo login(String phone, String pwd) throws Throwable {
		MemberInfo user = api.loginOAuth(phone, pwd);
		// Only a successful login replaces AppEnv's user, so a failed attempt leaves any earlier
		// session in place.
		if (user.getCode() == 0) AppEnv.getInstance().user = user;
		return user;
	}

	/** Activates a terminal, signs in for its PIN key and returns card data with an encrypted PIN. */
	private CardData card(String pan, String pin) throws Throwable {
		// The terminal id is POS plus the PAN's last six digits, e.g. POS000017 for
		// 6222020200110000017; the PAN must be at least 16 characters long for the masking below.
		String pos = "POS" + pan.substring(pan.length() - 6);
		api.getActivationCode(pos, "13800000000");
		// Each call activates the terminal again with the latest code, so a later card() for the
		// same PAN can leave an earlier CardData's PIN under a stale key.
		api.activateTerminal(pos, "BT-01", server.lastCode("pos:" + pos));
		// The TPK comes back wrapped; unwrapKey gives the clear PIN key that encryptPin needs.
		String key = GatewayServer.unwrapKey(api.getWorkKey(pos).getTpk());
		CardData card = new CardData();
		card.setKsn(pos);
		// Keeps the first six digits and everything from index 15 on, so a 19-digit PAN shows its
		// last four.
		card.setMaskedPAN(pan.substring(0, 6) + "*********" + pan.substring(15));
		card.setEncPin(GatewayServer.encryptPin(key, pan, pin));
		return card;
	}

	private static String today() {
		// Has second precision; queryOrders gets it as both bounds, so today's orders fall in
		// range.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@Test
	public void registerThenActivate() throws Throwable {
		String phone = "13911112222";
		assertEquals(0, api.registerUser(phone, "pw1", "110101199001011234", "HanMei", null, "hm@example.com").getCode());
		assertEquals(2003, api.loginOAuth(phone, "pw1").getCode()); // not active yet
		// A made-up code is refused with 2005 before the real one is accepted; registering the
		// same phone a second time then gets 2004.
		assertEquals(2005, api.activateUser(phone, "000000x").getCode());
		assertEquals(0, api.activateUser(phone, server.lastCode(phone)).getCode());
		assertTrue(server.member(phone).active);
		assertEquals(2004, api.registerUser(phone, "pw2", "1", "x", null, null).getCode());
	}

	@Test
	public void loginAndLogout_wrongPasswordRefused() throws Throwable {
		String phone = newMember("secret");
		MemberInfo bad = api.loginOAuth(phone, "guess");
		assertEquals(2002, bad.getCode());
		assertEquals("密码错误", bad.getMsg());
		// An unknown phone gives 2001, which differs from 2002 for a known phone with a wrong
		// password.
		assertEquals(2001, api.loginOAuth("13000000000", "secret").getCode());
		MemberInfo user = login(phone, "secret");
		assertEquals(0, user.getCode());
		// The member id is the phone number parsed as a long.
		assertEquals(Long.parseLong(phone), user.getMemberId());
		assertEquals("LiLei", user.getName());
		assertEquals(server.member(phone).token, user.getToken());
		assertEquals(7200, user.getExpiresIn());
		assertEquals(0, api.logout().getCode());
		assertEquals(1002, api.logout().getCode()); // the token is gone
	}

	@Test
	public void resetForgottenPassword() throws Throwable {
		String phone = newMember("old-pw");
		assertEquals(0, api.getForgotSmsCode(phone).getCode());
		String code = server.lastCode(phone);
		// verifySmsCode takes the code first and the phone second, the reverse of activateUser.
		assertEquals(2005, api.verifySmsCode("999999x", phone).getCode());
		assertEquals(0, api.verifySmsCode(code, phone).getCode());
		// The same code that passed verification is used again for the reset.
		assertEquals(0, api.resetPassword(code, phone, "new-pw").getCode());
		assertEquals(2002, api.loginOAuth(phone, "old-pw").getCode());
		assertEquals(0, login(phone, "new-pw").getCode());
	}

	@Test
	public void changeLoginAndPayPasswords() throws Throwable {
		String phone = newMember("pw");
		assertEquals(1002, api.updateLoginPassword(phone, "pw2", "pw").getCode()); // not logged in
		login(phone, "pw");
		assertEquals(2002, api.updateLoginPassword(phone, "pw2", "wrong").getCode());
		assertEquals(0, api.updateLoginPassword(phone, "pw2", "pw").getCode());
		// The pay password change is accepted with pw, the password from registration, even though
		// the login password is now pw2.
		assertEquals(4004, api.updatePayPassword(phone, "pay2", "wrong").getCode());
		assertEquals(0, api.updatePayPassword(phone, "pay2", "pw").getCode());
		assertEquals("pay2", server.member(phone).payPwd);
		assertEquals(0, api.loginOAuth(phone, "pw2").getCode());
	}

	@Test
	public void checkVersion() throws Throwable {
		// Version 0.9 is told to update and is forced to; 1.5 is offered 2.0.0 but not forced;
		// only 2.0.0 itself counts as final.
		VersionInfo old = api.checkUpdate("zhifu", "0.9");
		assertFalse(old.isFinalVersion());
		assertTrue(old.isEnforceUpdate());
		assertEquals("2.0.0", old.getFinalVersion());
		assertTrue(old.getDownloadUrl().startsWith(server.clientWebUrl()));
		VersionInfo near = api.checkUpdate("zhifu", "1.5");
		assertFalse(near.isFinalVersion());
		assertFalse(near.isEnforceUpdate());
		assertTrue(api.checkUpdate("zhifu", "2.0.0").isFinalVersion());
	}

	@Test
	public void bindBankCard() throws Throwable {
		String phone = newMember("pw");
		login(phone, "pw");
		BankCard card = new BankCard();
		card.setCardname("中国工商银行");
		card.setCardholder("LiLei");
		card.setCardNumber("12ab");
		// A card number containing letters is refused with 3002.
		assertEquals(3002, api.updateBankBind(card, phone).getCode());
		card.setCardNumber(CARD);
		assertEquals(0, api.updateBankBind(card, phone).getCode());
		assertEquals(CARD, server.member(phone).cardNo);
		assertEquals(CARD, ((com.lanlador.framework.pay.model.CardStatus) api.getBankCards().getList().get(0)).getCardNo());
		assertEquals(0, api.checkBankCard(CARD).getStateCode()); // bound, not certified
		assertEquals(0, api.uploadBankCard(CARD, "Y2FyZA==", "aG9sZGVy").code); // reviewed: both photos
		// After the upload the state moves from 0 to 2.
		assertEquals(2, api.checkBankCard(CARD).getStateCode());
		assertEquals("中国工商银行", api.getBankCardInfo(CARD).getBankName());
	}

	@Test
	public void activateTerminalAndFetchWorkKey() throws Throwable {
		login(newMember("pw"), "pw");
		assertFalse(api.getWorkKey("POS-9").isSuccess()); // not active
		assertEquals(0, api.getActivationCode("POS-9", "13800000000").getCode());
		// A wrong activation code gives 2005; the real one is read from the server under "pos:"
		// plus the terminal id.
		assertEquals(2005, api.activateTerminal("POS-9", "BT-9", "123").getCode());
		TerminalInfo t = api.activateTerminal("POS-9", "BT-9", server.lastCode("pos:POS-9"));
		assertEquals(0, t.getCode());
		assertEquals(server.terminals.get("POS-9").termId, t.getTermId());
		String tpk = api.getWorkKey("POS-9").getTpk();
		// The wrapped PIN key is 40 characters long.
		assertEquals(40, tpk.length());
		assertEquals(server.terminals.get("POS-9").pinKey, GatewayServer.unwrapKey(tpk));
		// getDoubleWorkKey returns both the track key and the PIN key, wrapped the same way as
		// getWorkKey's TPK.
		KeyInfo keys = api.getDoubleWorkKey("POS-9");
		assertEquals(server.terminals.get("POS-9").trackKey, GatewayServer.unwrapKey(keys.getTrackkey()));
		assertEquals(server.terminals.get("POS-9").pinKey, GatewayServer.unwrapKey(keys.getPinkey()));
	}

	@Test
	public void createOrderPayByCardAndAccountThenFindInPagedQuery() throws Throwable {
		String phone = newMember("pw");
		login(phone, "pw");
		String pan = "6222020200110000017";
		server.addCard(pan, "246810", 100000);
		CardData card = card(pan, "246810");
		String first = api.createOrder("12.50", "POSPAY", "收款", "memo", phone).getTradeNo();
		// Building the wrong-PIN card activates POS000017 again, which can give the terminal a new
		// key. So the good card's PIN is encrypted again with the server's current key before it
		// can pass.
		CardData wrongPin = card(pan, "111111");
		assertEquals(5002, api.payOrder("card", wrongPin, first, "114.0,22.5").getCode());
		card.setEncPin(GatewayServer.encryptPin(server.terminals.get(card.getKsn()).pinKey, pan, "246810"));
		assertEquals(0, api.payOrder("card", card, first, "114.0,22.5").getCode());
		// Paying an order that is already paid gives 4002.
		assertEquals(4002, api.payOrder("card", card, first, "114.0,22.5").getCode());
		// The 12.50 card payment lands as 1250 cents on the member's account and is taken from the
		// card's 100000.
		assertEquals(1250, server.member(phone).balanceCents);
		assertEquals(100000 - 1250, server.cards.get(pan).balanceCents);

		String second = api.createOrder("10.00", "TRANSFER", "转账", "memo", "").getTradeNo();
		assertEquals(4004, api.payWithPassword("account", phone, second, "bad", "").getCode());
		assertEquals(0, api.payWithPassword("account", phone, second, "pw", "").getCode());
		// Paying 10.00 from the account leaves 1250 − 1000 = 250 cents, so the 5.00 order after it
		// fails with 4003.
		assertEquals(250, server.member(phone).balanceCents);
		String third = api.createOrder("5.00", "TRANSFER", "转账", "memo", "").getTradeNo();
		assertEquals(4003, api.payWithPassword("account", phone, third, "pw", "").getCode());

		// Three orders exist for today at two per page, so page 2 holds the one left over and page
		// 1 starts with the first order created.
		PageList page2 = api.queryOrders(today(), today(), "2", "2");
		assertEquals(3, page2.getItems());
		assertEquals(1, page2.getList().size());
		PageList page1 = api.queryOrders(today(), today(), "1", "2");
		assertEquals(first, ((com.lanlador.framework.pay.model.PaymentOrder) page1.getList().get(0)).getTradeNo());
		// A range in 2001 holds none of the orders.
		assertEquals(0, api.queryOrders("2001-01-01", "2001-01-02", "1", "10").getItems());
	}

	@Test
	public void queryCardBalance() throws Throwable {
		login(newMember("pw"), "pw");
		String pan = "6217000010000000011";
		server.addCard(pan, "135790", 88888);
		// 88888 cents is read back as 888.88, and a card built with another PIN is refused with
		// 5002.
		assertEquals(888.88f, api.getBalance(card(pan, "135790")).getAmount(), 0.001);
		assertEquals(5002, api.getBalance(card(pan, "654321")).getCode());
	}

	@Test
	public void fetchUtilityBillAndPayIt() throws Throwable {
		String phone = newMember("pw");
		login(phone, "pw");
		assertTrue(api.getProvinces("WATER").getProvinces().contains("广东"));
		assertEquals(Arrays.asList("广州", "深圳"), api.getCities("WATER", "广东").getCitys());
		// The first company code listed for the city is used, and its first form field gets an
		// account number before the bill is fetched.
		String company = (String) api.getCompanies("WATER", "广东", "深圳", "").getCompanysCodes().get(0);
		ArrayList fields = api.getCompanyFare("WATER", company, "").getForms();
		((PayField) fields.get(0)).setValue("4403001234");
		BillResponse bill = api.getBill(fields, "WATER", "", "深圳", company, "广东", "");
		BillResult info = bill.getInfo();
		String amount = ((com.lanlador.framework.pay.model.BillInfo) info.getBill().get(0)).getAmount();
		// An amount other than the bill's is refused with 6003; the bill's own amount creates the
		// order.
		assertEquals(6003, api.addBillOrder("0.01", "201901", info, "WATER", company, "0", phone, "", "").getCode());
		String tradeNo = api.addBillOrder(amount, "201901", info, "WATER", company, "0", phone, "", "").getTradeNo();
		assertEquals(0, api.payOrder("card", card(CARD, "123456"), tradeNo, "").getCode());
		// Once the bill is paid, fetching it again gives 6002.
		assertEquals(6002, api.getBill(fields, "WATER", "", "深圳", company, "广东", "").getCode());
	}

	@Test
	public void searchFlightsAndTrainsAndBook() throws Throwable {
		login(newMember("pw"), "pw");
		// A week ahead: 86400000 ms is one day.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L * 7));
		Passenger link = new Passenger();
		link.setName("LiLei");
		link.setTel("13800000001");
		link.setIdentity("110101199001011234");
		ArrayList passengers = new ArrayList(Arrays.asList(link));

		ArrayList flights = api.queryFlights("", "SHA", "PEK", date, "", "").getFlightInfosList();
		assertEquals(3, flights.size());
		FlightInfo flight = (FlightInfo) flights.get(0);
		assertEquals("PEK", flight.getArriveCity().getCode2());
		// The second cabin is chosen, and the fare sent is that cabin's fare plus 50.
		flight.setSelectCabinInfos((com.lanlador.framework.pay.model.CabinPrice) flight.getCabinInfosList().get(1));
		ArrayList trip = new ArrayList(Arrays.asList(flight));
		String fare = String.valueOf(flight.getSelectCabinInfos().getFare() + 50);
		assertEquals(0, api.createFlightOrder(link, passengers, fare, trip, 0).getCode());
		// The same city as departure and arrival is refused with 7001.
		assertEquals(7001, api.queryFlights("", "PEK", "PEK", date, "", "").getCode());

		ArrayList trains = api.getSchedules("BJP", "SHH", date).getSchedulesList();
		TrainInfo train = (TrainInfo) trains.get(0);
		TicketInfo seat = (TicketInfo) train.getInfos().get(1);
		// The server counts seats by train code, date and seat name joined with |, and booking one
		// passenger takes one seat.
		String key = train.getTrainCode() + "|" + date + "|" + seat.getName();
		int before = server.seats.get(key);
		assertEquals(0, api.createTrainOrder(link, passengers, seat.getPrice(), 5, train, seat.getName()).getCode());
		assertEquals(before - 1, (int) server.seats.get(key));
	}

	@Test
	public void rechargePhone() throws Throwable {
		String phone = newMember("pw");
		login(phone, "pw");
		RechargeInfo recharge = new RechargeInfo();
		recharge.setTelNumber("1380013800");
		recharge.setAmount(50);
		recharge.setAttribution("GD");
		// A ten-digit phone number is refused with 4006.
		assertEquals(4006, api.createPhoneRecharge(recharge).getCode());
		recharge.setTelNumber("13800138000");
		String tradeNo = api.createPhoneRecharge(recharge).getTradeNo();
		// An amount of 50 becomes an order of 5000 cents.
		assertEquals(5000, server.orders.get(tradeNo).cents);
		assertEquals(0, api.payOrder("card", card(CARD, "123456"), tradeNo, "").getCode());
		assertEquals(0, server.member(phone).balanceCents); // the money went to the phone
	}

	@Test
	public void listBankBranches() throws Throwable {
		BranchPage page = api.getBankBranches("102", "440300", "44", "", "3", "10");
		// 23 branches at 10 per page leave 3 on page 3.
		assertEquals(23, page.getItems());
		assertEquals(3, page.getBranchs().size());
		assertTrue(((ContactInfo) page.getBranchs().get(0)).getName().startsWith("中国工商银行"));
	}

	@Test
	public void badSignatureRefused() throws Throwable {
		// Changed on the AppEnv instance after the @Before init, so the request goes out signed
		// with a key the server does not hold.
		AppEnv.getInstance().signKey = "not-the-key";
		BaseResponse r = api.registerUser("13922223333", "pw", "1", "x", null, null);
		assertEquals(1001, r.getCode());
		// The refused request creates no member.
		assertEquals(null, server.member("13922223333"));
	}

	@Test
	public void registerWithASpaceInTheName() throws Throwable {
		String phone = "13911113333";
		// A name containing a space reaches the server unchanged.
		assertEquals(0, api.registerUser(phone, "pw1", "110101199001011234", "Han Mei", null, null).getCode());
		assertEquals("Han Mei", server.member(phone).name);
	}
}
