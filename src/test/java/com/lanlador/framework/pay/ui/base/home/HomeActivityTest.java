package com.lanlador.framework.pay.ui.base.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home screen: its banner of the gateway's head adverts. */
public class HomeActivityTest extends ScreenRig {
	@Test
	public void bannerAdvancesOnTheUiThread() throws Exception {
		try {
			HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
			until(() -> home.headAdvViews != null);
			assertEquals(3, home.headAdvViews.size());
			// two turns of the banner loop while the UI thread does not run: the pager stays as it is
			Thread.sleep(5000);
			assertEquals(0, home.headGallery.getCurrentItem());
			until(() -> home.headGallery.getCurrentItem() > 0);
		} finally {
			// ends the banner loop
			HomeActivity.initialized = false;
		}
	}
}
