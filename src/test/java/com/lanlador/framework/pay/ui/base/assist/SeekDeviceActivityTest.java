/*
 * From screen 31, the order entry opens the web screen on the reader order page, and the contact
 * entry opens the service phone screen, whose two entries each start a dial intent for their
 * number.
 */
package com.lanlador.framework.pay.ui.base.assist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Screens 31, 68 and 32: ordering a reader on the web page, and the service phone numbers. */
public class SeekDeviceActivityTest extends ScreenRig {
	@Test
	public void opensTheOrderPageAndDialsTheServicePhone() {
		SeekDeviceActivity seek = open(31, null);
		tap(seek, R.id.lin_buy);
		PublicWebActivity web = next();
		assertEquals("卡头订购", text(web, R.id.tv_title));
		WebView page = (WebView) web.findViewById(R.id.public_web_webview);
		assertEquals(WebPage.URL_SWIPERORDER.getUrl(), shadowOf(page).getLastLoadedUrl());

		// The seek screen is still open after the web screen started, so it can be tapped again.
		tap(seek, R.id.lin_lianxi);
		ServiceTelActivity tel = next();
		assertEquals("400-000-0001", text(tel, R.id.tv_tel_1));
		tap(tel, R.id.lin_tel_1);
		// The dial intent is taken straight from the start queue rather than through next(), as no
		// screen of the app is built for it.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000001", dial.getDataString());
		tap(tel, R.id.lin_tel_2);
		// The second entry dials the second number, shown here without its dashes.
		assertEquals("tel:4000000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}
}
