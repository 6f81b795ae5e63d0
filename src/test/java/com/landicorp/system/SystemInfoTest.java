/*
 * Checks SystemInfo, DeviceInfo2, LTBattery and AppInfo against values Robolectric is told to
 * fake: Build fields, a 360 by 640 dp xhdpi screen, the ActivityManager's memory info and a
 * battery broadcast. The battery test also shows that LTBattery takes in broadcasts only between
 * register and unregister.
 */
package com.landicorp.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class SystemInfoTest {

	@Test
	public void readsDeviceScreenAndMemoryFacts() {
		ShadowBuild.setManufacturer("LANDI");
		ShadowBuild.setModel("P990");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512,000,000 bytes must read "512 MB", so the size is formatted in units of 1000; with
		// 1024 it would come to about 488 MB.
		memory.availMem = 512L * 1000 * 1000;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		// The expected string ties this check to the SDK level the tests run under.
		assertEquals("35", SystemInfo.getSdkVersion());
		assertEquals("P990", SystemInfo.getModel());
		assertTrue(DeviceInfo2.isLandiDevice());
		assertEquals(720, SystemInfo.getWidthPixels(activity));
		assertEquals(1280, SystemInfo.getHeightPixels(activity));
		assertEquals(2.0f, SystemInfo.getDensity(activity), 0f);
		assertEquals("512 MB", SystemInfo.getAvailableMemory(activity));
		// Total memory comes from the runtime rather than the faked info, so only its shape is
		// checked: a number without a leading zero and an MB, GB or TB unit.
		assertTrue(SystemInfo.getTotalMemory(activity).matches("[1-9][\\d.]* [MGT]B"));
		assertEquals(Runtime.getRuntime().availableProcessors(), SystemInfo.getCpuCount());
	}

	@Test
	public void batteryFollowsTheBatteryBroadcastWhileRegistered() {
		Context context = RuntimeEnvironment.getApplication();
		LTBattery battery = new LTBattery(context);
		// Before register no broadcast has been seen, so the percent is still 0.
		assertEquals(0, battery.getPercent());
		battery.register();
		context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 7).putExtra("scale", 8)
				.putExtra("voltage", 4100).putExtra("temperature", 305)
				.putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra("health", BatteryManager.BATTERY_HEALTH_OVERHEAT));
		ShadowLooper.idleMainLooper();
		// Level 7 of scale 8 is 87.5 percent, truncated to 87.
		assertEquals(87, battery.getPercent());
		assertEquals(4100, battery.getVoltage());
		// Status and health arrive as BatteryManager constants and are turned into the app's
		// display texts.
		assertEquals("充电状态", battery.statusText);
		assertEquals("电池过热", battery.healthText);

		battery.unregister();
		context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 8).putExtra("scale", 8));
		ShadowLooper.idleMainLooper();
		// After unregister, the full-charge broadcast, which would give 100, is not seen, so the
		// earlier 87 stays.
		assertEquals(87, battery.getPercent());
	}

	@Test
	public void appInfoNamesThisApp() {
		AppInfo info = new AppInfo(RuntimeEnvironment.getApplication());
		assertEquals("com.valnenor.zhifu", info.getPackageName());
		assertEquals("0.0.1", info.getVersionName());
		assertEquals(RuntimeEnvironment.getApplication().getString(com.valnenor.zhifu.R.string.app_name),
				info.getAppLabel());
	}
}
