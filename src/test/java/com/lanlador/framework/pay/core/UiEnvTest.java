/*
 * Drives UiEnv's screen bookkeeping. AppEnv.init in @Before gives it a map from screen number to
 * activity class, and a screen opened by number becomes an intent started from the current
 * activity. Activity lifecycles update which screen UiEnv sees as current. The int array passed to
 * init names screen 0, which exitPayFlow leaves open while screen 1 finishes.
 */
package com.lanlador.framework.pay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lanlador.framework.ui.ExActivity;
import com.lanlador.framework.ui.ExFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Opening screens by number through UiEnv over the screen map that AppEnv.init hands on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiEnvTest {

	@Before
	public void initApp() {
		// Screen 0 is the home and 1 the next screen; class names are stored, and openPage turns
		// them into the started intent's component.
		Map<Integer, String> screens = new HashMap<Integer, String>();
		screens.put(0, ExActivity.class.getName());
		screens.put(1, ExFragmentActivity.class.getName());
		AppEnv.init(RuntimeEnvironment.getApplication(), "", "http://gateway.example:15202/opengw/",
				"http://gateway.example:15404/clientweb/", "other_client/demo/", "YOUR_MERCHANT_NO", "zhifu",
				"com.valnenor.zhifu", 68, 69, screens, new int[] { 0 });
	}

	@Test
	public void opensScreenByNumberAndComesBack() {
		ActivityController<ExActivity> home = Robolectric.buildActivity(ExActivity.class).setup();
		// setup alone, with no UiEnv call, makes the activity current, so the tracking rides on
		// the activity's own lifecycle.
		assertSame(home.get(), UiEnv.getInstance().getCurrentActivity());
		assertEquals(0, UiEnv.getInstance().getCurrentActivityId());

		Bundle data = new Bundle();
		data.putString("trade_no", "T100");
		// The bundle's extras end up in the started intent, as the trade_no check below shows.
		UiEnv.getInstance().openPage(1, data);

		Intent started = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(ExFragmentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("T100", started.getStringExtra("trade_no"));

		// The home screen is paused and stopped first, as Android does before the next screen
		// comes up, so the later restart is a real return.
		home.pause().stop();
		ActivityController<ExFragmentActivity> next = Robolectric.buildActivity(ExFragmentActivity.class, started).setup();
		assertEquals(1, UiEnv.getInstance().getCurrentActivityId());
		assertSame(next.get(), UiEnv.getInstance().getActivity(1));

		// back: the screen closes and the home screen is current again
		next.get().finish();
		// The screen is finished and then destroyed, after which UiEnv no longer returns it for id
		// 1.
		next.pause().stop().destroy();
		home.restart().start().resume();
		assertSame(home.get(), UiEnv.getInstance().getCurrentActivity());
		assertEquals(null, UiEnv.getInstance().getActivity(1));
	}

	@Test
	public void opensForResultWithTheRequestCode() {
		ActivityController<ExActivity> home = Robolectric.buildActivity(ExActivity.class).setup();
		// A null bundle is accepted, and the request code reaches the current screen's
		// start-for-result unchanged.
		UiEnv.getInstance().openPageForResult(1, null, 2336);

		org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(home.get()).getNextStartedActivityForResult();
		assertEquals(2336, sent.requestCode);
		assertEquals(ExFragmentActivity.class.getName(), sent.intent.getComponent().getClassName());
	}

	@Test
	public void leavingThePayFlowKeepsOnlyTheTabScreens() {
		Activity home = Robolectric.buildActivity(ExActivity.class).setup().get();
		Activity pay = Robolectric.buildActivity(ExFragmentActivity.class).setup().get();

		// Both screens are live when exitPayFlow runs, and only the one whose id is in init's
		// array stays open.
		UiEnv.getInstance().exitPayFlow();

		assertTrue(pay.isFinishing());
		assertTrue(!home.isFinishing());
	}
}
