/*
 * Renders app screens to PNG files from a JUnit run under Robolectric's native graphics. The class
 * setup starts the gateway through YjjfRig.startServer, and each test only passes shoot a
 * file-name prefix; the yjjf test also swaps the Application. shoot first sets process-wide state
 * that every screen then reads: PayConfig.deviceType, the AppEnv user's reader and state, and the
 * member's DEVICE_LIST preference. It builds one set of extras, opens the numbered screens in list
 * order through YjjfRig.open, and draws each window into a bitmap. A screen that cannot be opened
 * is reported and passed over, so the loop goes on to the next number.
 */
package com.valnenor.zhifu;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.model.BillInfo;
import com.lanlador.framework.pay.model.BillResult;
import com.lanlador.framework.pay.model.CabinPrice;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.model.TicketInfo;
import com.lanlador.framework.pay.model.TrainInfo;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Screenshots of screens as a user first sees them (not part of the suite: run it with
 * -Dtest=ScreenShots, -Dscreens=1,2,... to choose): each screen is opened by number against the
 * gateway replacement and written to BUILD_DIR/screen-N.png. The payment flow's screens get a
 * payment's extras, a bound reader (-Dpos=serial), a reader type (-DdeviceType=n) and an
 * identity state (-Dstate=n) to open with. yjjfScreens opens them in the yijianjinfu flavour
 * (its own Application and screen map) and writes BUILD_DIR/screen-yjjf-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealSleepClock.class)
public class ScreenShots {
	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Test
	public void screens() throws Exception {
		shoot("screen-");
	}

	@Test
	@Config(application = com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication.class)
	public void yjjfScreens() throws Exception {
		shoot("screen-yjjf-");
	}

	private static void shoot(String name) throws Exception {
		// Integer.getInteger yields 0 when -DdeviceType is absent or not a number. It is set
		// before any screen opens, so every screen reads the same type.
		PayConfig.deviceType = Integer.getInteger("deviceType", 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where 37 keeps the signature
		// With no -Dpos the member's reader id is the empty string, and the device list below is
		// left alone.
		AppEnv.getInstance().user.setPosId(System.getProperty("pos", ""));
		if (!System.getProperty("pos", "").isEmpty()) { // the reader in the device list (91) too
			// The preferences file is named after the member id. With -Dpos=ABC and
			// -DdeviceType=25 the stored list is [{"pos_id":"ABC","device_type":"25"}]. commit()
			// writes synchronously, so the list is in place before the first screen reads it.
			RuntimeEnvironment.getApplication().getSharedPreferences(String.valueOf(AppEnv.getInstance().user.getMemberId()), 0)
					.edit().putString("DEVICE_LIST", "[{\"pos_id\":\"" + System.getProperty("pos") + "\",\"device_type\":\"" + PayConfig.deviceType + "\"}]").commit();
		}
		// -Dstate defaults to 0, by the same rule as deviceType.
		AppEnv.getInstance().user.setState(Integer.getInteger("state", 0));
		// Extras for every screen except 24: one Bundle carries the keys of all the payment,
		// ticket, bill and card screens together.
		Bundle pay = new Bundle();
		pay.putString("pric", "12.34");
		pay.putString("trade_no", "T20240101");
		pay.putInt("type", 0);
		CardData card = new CardData();
		card.setMaskedPAN("6222020000001234");
		card.setMemo("货款");
		pay.putSerializable("cardinfo", card);
		// the ticket, bill and balance screens' extras (an order of one passenger)
		CityItem from = new CityItem(), to = new CityItem();
		from.setCity("上海");
		to.setCity("成都");
		CabinPrice cabin = new CabinPrice();
		cabin.setCabinName("Y");
		cabin.setDiscountRate("100");
		cabin.setFare(1200);
		FlightInfo flight = new FlightInfo();
		flight.setGoCity(from);
		flight.setArriveCity(to);
		flight.setSelectCabinInfos(cabin);
		flight.setAirline("MU5401");
		flight.setPlaneType("320");
		flight.setDepartureTime("2026-12-20 08:00");
		flight.setArrivalTime("2026-12-20 11:00");
		TrainInfo train = new TrainInfo();
		train.setDeparture("上海");
		train.setArrival("南京");
		train.setTrainCode("G7002");
		train.setDepartureTime("2026-12-20 08:00");
		train.setArrivalTime("2026-12-20 09:30");
		TicketInfo seat = new TicketInfo();
		seat.setName("二等座");
		seat.setPrice("139.5");
		Passenger person = new Passenger();
		person.setName("李雷");
		ArrayList<Passenger> people = new ArrayList<>();
		people.add(person);
		BillInfo bill = new BillInfo();
		bill.setAmount("56.70");
		bill.setBillKey("310000123");
		bill.setBillUserName("李雷");
		bill.setBillDate("202611");
		BillResult bills = new BillResult();
		bills.setCity("上海");
		bills.setChargeInstName("上海电力");
		ArrayList<BillInfo> billList = new ArrayList<>();
		billList.add(bill);
		bills.setBill(billList);
		pay.putSerializable("singleticket", flight);
		pay.putSerializable("schedules", train);
		pay.putSerializable("trianSeatInfo", seat);
		pay.putSerializable("airperson", person);
		pay.putSerializable("dengjirenlist", people);
		pay.putSerializable("billinfo", bills);
		pay.putString("ordernumber", "T20240101");
		pay.putString("money", "1200.0");
		pay.putString("fare", "139.5");
		pay.putString("charger", "2.00");
		pay.putString("cardnumber", "6222020000001234");
		// the withdraw order takes the account's card instead of a swiped one
		Bundle withdraw = new Bundle(pay);
		CashInfo account = new CashInfo();
		account.setBankName("中国工商银行");
		account.setCardNo("6222020200112233445");
		account.setToCashAmount("100.00");
		withdraw.putSerializable("cardinfo", account);
		// Entries are trimmed before use, so "8, 1" works. The default list is shot when -Dscreens
		// is absent.
		for (String n : System.getProperty("screens", "8,1,2,27,10,29,30,241,1001,1002,1003,89,90,92").split(",")) {
			Activity a;
			try {
				// Only entry 24 gets the withdraw extras. A non-numeric entry throws
				// NumberFormatException here and again in the retry, so it is reported and
				// skipped.
				a = open(Integer.parseInt(n.trim()), "24".equals(n.trim()) ? withdraw : pay);
				Activity shown = a; // 20: the stored slip comes from the gateway
				// The condition is true at once for every screen but 20, which is held until its
				// signature ImageView has a drawable.
				await(() -> !"20".equals(n.trim()) || ((android.widget.ImageView) shown.findViewById(com.valnenor.zhifu.R.id.img_sign)).getDrawable() != null);
			} catch (RuntimeException | AssertionError e) {
				try {
					// some screens take other extras or none at all
					a = open(Integer.parseInt(n.trim()), null);
					await(() -> true);
				} catch (RuntimeException | AssertionError e2) {
					// continue skips the capture, so a screen that fails both ways leaves no file.
					System.out.println("[screen] " + n + " not opened: " + e2);
					continue;
				}
			}
			View decor = a.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			// White goes down first, so transparent parts of the window come out white rather than
			// clear in the PNG.
			c.drawColor(Color.WHITE);
			decor.draw(c);
			// For the yjjf test and entry 20 this is <build.dir>/screen-yjjf-20.png, with target
			// as the directory when build.dir is unset.
			File png = new File(System.getProperty("build.dir", "target"), name + n.trim() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality argument is ignored for it.
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("[screen] " + png);
			if ("37".equals(n.trim()) || "38".equals(n.trim())) { // signed and sent on, for 38 and 20
				// A final copy of a for the lambda below, since a is assigned in more than one
				// place.
				Activity shown = a;
				View pad = a.findViewById(com.valnenor.zhifu.R.id.myView);
				int[] stroke = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
				for (int i = 0; pad != null && i < 3; i++) {
					// Three events 50 ms apart draw one stroke: down at (20,40), a move to
					// (80,60), up at (140,80). When the screen has no myView the loop does not
					// run.
					pad.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, stroke[i], 20 + 60 * i, 40 + 20 * i, 0));
				}
				// With a pad the signature is confirmed through tv_ok; without one, btnGo is
				// pressed.
				click(a, pad != null ? com.valnenor.zhifu.R.id.tv_ok : com.valnenor.zhifu.R.id.btnGo);
				// Held until this screen has started another Activity. peek leaves that Intent in
				// the queue.
				await(() -> shadowOf(shown).peekNextStartedActivity() != null);
			}
		}
	}
}
