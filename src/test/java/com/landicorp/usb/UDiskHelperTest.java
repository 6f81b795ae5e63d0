/*
 * Tests UDiskHelper and UsbOtgHelper, which follow media broadcasts for their own mount point. A
 * helper counts as mounted only after a broadcast for its own path. It ignores other paths and
 * stops reacting once unregistered. getMountPath gives the mount point with a trailing slash.
 */
package com.landicorp.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UDiskHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Sends a media broadcast with a file Uri for path, then idles the main looper so receivers
	 * run before the next assertion.
	 */
	private void media(String action, String path) {
		context.sendBroadcast(new Intent(action, Uri.fromFile(new File(path))));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void uDiskFollowsTheMediaBroadcastsOfItsMountPoint() {
		UDiskHelper disk = new UDiskHelper(context);
		assertEquals("/mnt/udisk", disk.mountPoint);
		disk.register();
		assertFalse(disk.isMounted());
		// Before any broadcast, no mount path is given.
		assertNull(disk.getMountPath());

		media(Intent.ACTION_MEDIA_MOUNTED, "/mnt/udisk");
		assertEquals("/mnt/udisk/", disk.getMountPath());
		// An unmount for another path leaves the disk mounted.
		media(Intent.ACTION_MEDIA_UNMOUNTED, "/mnt/sdcard");
		assertTrue(disk.isMounted());
		// The eject action is given as a string literal.
		media("android.intent.action.MEDIA_EJECT", "/mnt/udisk");
		assertFalse(disk.isMounted());
		disk.unregister();
		// After unregister, a mount broadcast no longer reaches the helper.
		media(Intent.ACTION_MEDIA_MOUNTED, "/mnt/udisk");
		assertFalse(disk.isMounted());
	}

	@Test
	public void mountPathIsNotTakenFromTheOtherDisksBroadcast() {
		UDiskHelper disk = new UDiskHelper(context);
		UsbOtgHelper otg = new UsbOtgHelper(context);
		disk.register();
		otg.register();
		assertFalse(disk.isMounted());
		assertFalse(otg.isMounted());

		media(Intent.ACTION_MEDIA_MOUNTED, "/mnt/udisk");
		assertTrue(disk.isMounted());
		// The OTG mount leaves the U disk's path unchanged, and the next U disk mount leaves the
		// OTG path unchanged.
		media(Intent.ACTION_MEDIA_MOUNTED, otg.mountPoint);
		assertEquals("/mnt/udisk/", disk.getMountPath());
		assertTrue(otg.isMounted());
		media(Intent.ACTION_MEDIA_MOUNTED, "/mnt/udisk");
		assertEquals(otg.mountPoint + "/", otg.getMountPath());
		disk.unregister();
		otg.unregister();
	}

	@Test
	public void otgDiskIsFoundWritableThenFollowsOtgBroadcasts() throws Exception {
		// ShadowBuild sets the release string the helper sees.
		ShadowBuild.setVersionRelease("4.2.2");
		UsbOtgHelper otg = new UsbOtgHelper(context);
		assertEquals("/mnt/usbdisk", otg.mountPoint);
		File mount = tmp.newFolder("usbdisk");
		// Points the OTG helper at a writable temporary folder.
		otg.mountPoint = mount.getPath();
		// Before register or any broadcast, the folder is already given as the mount path, and the
		// test file named next is not left behind in it.
		assertEquals(mount.getPath() + "/", otg.getMountPath());
		assertFalse(new File(mount, "landicorp_uDiskMount_test").exists());

		otg.register();
		// A removal for its own path leaves it not mounted, and a checking broadcast for another
		// path does not change that.
		media(Intent.ACTION_MEDIA_REMOVED, mount.getPath());
		assertFalse(otg.isMounted());
		media(Intent.ACTION_MEDIA_CHECKING, "/mnt/udisk");
		assertFalse(otg.isMounted());
		otg.unregister();
	}
}
