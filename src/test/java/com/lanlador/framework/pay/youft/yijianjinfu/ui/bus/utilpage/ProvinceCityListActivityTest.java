/*
 * Drives the province and city picker. It first lists provinces, and tapping one replaces the list
 * with that province's cities. Tapping a city then finishes the screen with a CityItem in its
 * result. The helpers find an entry by its shown name, whichever of the two item types the adapter
 * holds. They tap it through the ListView, so the screen's own listener runs.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ListView;

import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.SelectableItem;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen 1007: a province from the app's database, then one of its cities from the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class ProvinceCityListActivityTest {

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member("15600156001", "123456");
		login("15600156001", "123456");
	}

	/**
	 * The adapter holds SelectableItem entries before a province is chosen and CityItem entries
	 * after, so the name is read with the matching getter. A name that is not listed fails with
	 * AssertionError rather than tapping a wrong row.
	 */
	private static int position(ProvinceCityListActivity picker, String name) {
		for (int i = 0; i < picker.adapter.getCount(); i++) {
			Object item = picker.adapter.getItem(i);
			String n = item instanceof CityItem ? ((CityItem) item).getCity() : ((SelectableItem) item).getName();
			if (name.equals(n)) return i;
		}
		throw new AssertionError(name + " not listed");
	}

	private static void tap(ProvinceCityListActivity picker, int position) {
		ListView list = (ListView) picker.findViewById(R.id.list_banklist);
		// Drains the main looper, so the list change or finish caused by the tap has happened when
		// this returns.
		list.performItemClick(picker.adapter.getView(position, null, list), position, position);
		idle();
	}

	@Test
	public void picksAProvinceThenACity() {
		Bundle data = new Bundle();
		// An empty SelectableItem under _binid, the same key the picked city comes back under.
		data.putSerializable("_binid", new SelectableItem());
		final ProvinceCityListActivity picker = open(1007, data);
		// More than 30 entries means the province list has loaded.
		await(() -> picker.adapter.getCount() > 30);
		tap(picker, position(picker, "广东省"));
		// Two entries mean the list now holds this province's cities, and the title must have
		// switched to the city prompt.
		await(() -> picker.adapter.getCount() == 2);
		assertEquals(picker.getString(R.string.selectcity_com_lanlador_framework_pay), text(picker, R.id.tv_title));

		tap(picker, position(picker, "深圳市"));
		assertTrue(picker.isFinishing());
		assertEquals(273, shadowOf(picker).getResultCode());
		// The result carries both levels: the city's code and the name of the province it was
		// picked from.
		CityItem city = (CityItem) shadowOf(picker).getResultIntent().getSerializableExtra("_binid");
		assertEquals("440300", city.getCode2());
		assertEquals("广东省", city.getProvinceName());
	}
}
