/*
 * Starts ServiceActivity directly and follows two of its buttons. The help-centre button must
 * start a web screen whose extras hold the title and the WebPage.URL_SERVICECENTER address. The
 * my-service button must start MyServiceActivity, whose help button in turn starts a dial intent
 * for the hotline number.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screen 90, which no screen opens by number: its help pages and "my service" (92) with the hotline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class ServiceActivityTest {
	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Test
	public void helpCentreAndTheHotline() {
		Activity service = start(new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class));
		click(service, R.id.btnHelpCenter);
		// The web screen itself is never started; only the extras of the Intent it would get are
		// checked.
		Intent web = opened(service);
		assertEquals("帮助中心", web.getStringExtra("title"));
		assertEquals(WebPage.URL_SERVICECENTER.getUrl(), web.getStringExtra("url"));

		click(service, R.id.btnMyService);
		Intent mine = opened(service);
		assertEquals(MyServiceActivity.class.getName(), mine.getComponent().getClassName());
		// Started from the very Intent the service screen produced, so any extras it carries reach
		// MyServiceActivity.
		Activity my = start(mine);
		click(my, R.id.btnForHelp);
		// ACTION_DIAL only fills in the dialer without placing a call, so the test just reads the
		// started Intent.
		Intent dial = shadowOf(my).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000001", dial.getDataString());
	}
}
