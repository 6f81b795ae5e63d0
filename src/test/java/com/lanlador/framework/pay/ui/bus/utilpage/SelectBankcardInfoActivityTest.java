/*
 * Checks that the bank, province, city and branch pickers each return their choice to screen 69.
 * The pick helper taps a row, builds the picker from the intent the screen asked for, waits for
 * its list to fill, taps the matching entry and delivers the picker's result back to the screen by
 * hand. The picks must run in order, because the city needs a province and the branch text is
 * built from the earlier choices.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.NamedItem;
import com.lanlador.framework.pay.ui.bus.BusRig;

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

/** The bank, province, city and branch pickers (69, 70, 71) hand back the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectBankcardInfoActivityTest {
	private SelectBankcardInfoActivity screen;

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
		// Screen 69 is opened with no bundle.
		screen = BusRig.open(69, null);
	}

	/** Taps the row, opens the picker it asks for, chooses the named entry and hands it back. */
	private void pick(int row, int list, String name) throws Exception {
		// The row starts the picker for a result, so it is captured instead of being started.
		screen.findViewById(row).performClick();
		ShadowActivity.IntentForResult asked = BusRig.forResult(screen);
		// The picker class comes from the captured intent's component, so the same helper serves
		// every picker.
		Activity picker = Robolectric.buildActivity(Class.forName(BusRig.screenOf(asked.intent)).asSubclass(Activity.class),
				asked.intent).setup().get();
		ListView items = (ListView) picker.findViewById(list);
		BusRig.await(() -> indexOf(items, name) >= 0); // the list is filled off the UI thread
		int at = indexOf(items, name);
		// The position is passed as both position and id, and the view is null, which the picker's
		// click handler must accept.
		items.performItemClick(null, at, at);
		// The picker must finish with code 273, which is also the code the screen itself returns
		// after lin_next.
		assertEquals(273, shadowOf(picker).getResultCode());
		// Robolectric does not hand results back on its own, so the picker's result intent is
		// delivered to the screen here.
		shadowOf(screen).receiveResult(asked.intent, 273, shadowOf(picker).getResultIntent());
	}

	/**
	 * Returns the first row whose label contains name, or -1; substring matching lets "广东" find
	 * "广东省". NamedItem rows use the display name and null rows count as empty; any other row is
	 * cast to ContactInfo and throws if it is not one.
	 */
	private static int indexOf(ListView items, String name) {
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			Object item = items.getAdapter().getItem(i);
			String label = item instanceof NamedItem ? ((NamedItem) item).getDisplayName()
					: item == null ? "" : ((com.lanlador.framework.pay.model.ContactInfo) item).getName();
			if (label.contains(name)) return i;
		}
		return -1;
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void bankProvinceCityAndBranchComeBackToTheCaller() throws Exception {
		pick(R.id.lin_bank, R.id.list_banklist, "中国工商银行");
		assertEquals("中国工商银行", text(R.id.tv_bank));
		pick(R.id.lin_sf, R.id.list_banklist, "广东");
		assertEquals("广东省", text(R.id.tv_sf));
		pick(R.id.lin_city, R.id.list_banklist, "深圳");
		assertEquals("深圳市", text(R.id.tv_city));
		// The branch list uses a different list id (myList) from the other pickers.
		pick(R.id.btn_js, R.id.myList, "第3支行");
		// The address is the bank name, a code and the branch label, exactly as the branch picker
		// returned it.
		assertEquals("中国工商银行440300第3支行", ((EditText) screen.findViewById(R.id.edAdrr)).getText().toString());

		screen.findViewById(R.id.lin_next).performClick();
		assertEquals(273, shadowOf(screen).getResultCode());
		// On submit, the composed branch string comes back under "_binid".
		assertEquals("中国工商银行440300第3支行", shadowOf(screen).getResultIntent().getStringExtra("_binid"));
	}

	@Test
	public void theCityNeedsAProvinceFirst() {
		// With no province chosen, the city row shows a toast instead of opening a picker.
		screen.findViewById(R.id.lin_city).performClick();
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
	}
}
