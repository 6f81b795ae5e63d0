/*
 * Drives the favourite-module grid under Robolectric against the stub gateway. Modules are tapped
 * in the grid, and the submit button saves them. A second opening of the screen must then show the
 * same picks as selected. The saved set is also read back from PayDatabase, so the test checks
 * both the stored rows and what the reopened screen rebuilds from them.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen 9: favourite modules chosen, saved, and shown chosen when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class ModuleFavActivityTest {

	/**
	 * Runs once for the class, before any test, so the gateway is up before the first screen
	 * opens.
	 */
	@BeforeClass
	public static void gateway() {
		startServer();
	}

	/**
	 * Builds the cell through the screen's own adapter and clicks it on the grid, so the screen's
	 * item-click listener runs as it would for a real tap. The position doubles as the row id.
	 */
	private static void tapModule(ModuleFavActivity fav, int position) {
		GridView grid = (GridView) fav.findViewById(R.id.gd_colum);
		View cell = fav.adapter.getView(position, null, grid);
		grid.performItemClick(cell, position, position);
	}

	@Test
	public void savesTheChosenModules() {
		final ModuleFavActivity fav = open(9, null);
		await(() -> fav.adapter.getCount() == 12); // ten modules, the last row filled
		tapModule(fav, 3);
		tapModule(fav, 5);
		tapModule(fav, 1); // a fixed module stays as it is
		click(fav, R.id.btnSubmit);
		assertTrue(fav.isFinishing());
		assertEquals(4097, shadowOf(fav).getResultCode());

		ArrayList saved = new PayDatabase(fav).listColumns();
		// Only positions 3 and 5 are stored: the tap on position 1 adds no row, so the list holds
		// exactly two entries.
		assertEquals(2, saved.size());
		final ModuleFavActivity again = open(9, null);
		await(() -> again.adapter.getCount() == 12);
		assertTrue(((ModuleItem) again.items.get(3)).isSelect());
		assertTrue(((ModuleItem) again.items.get(5)).isSelect());
		// Position 4 was never tapped, so it must stay unselected after the reload.
		assertFalse(((ModuleItem) again.items.get(4)).isSelect());
	}
}
