/*
 * Checks that SdCardUtil reports the external storage path and its sizes while Robolectric's
 * shadow environment says the card is mounted. Once the card is removed, it falls back to a null
 * path and a zero size.
 */
package com.landicorp.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdCardUtilTest {

	@Test
	public void sizesAndPathOnlyWhileTheCardIsMounted() {
		SdCardUtil card = new SdCardUtil();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = card.getSdCardPath();
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", path);
		// The expected sizes match Robolectric's 4096-byte blocks counted in whole mebibytes:
		// 1000000 × 4096 / 1048576 = 3906.25, giving 3906, and the 250000 available blocks (not
		// the 300000 free ones) give 976.
		ShadowStatFs.registerStats(path, 1000000, 300000, 250000);
		assertEquals(3906, card.getTotalSize());
		assertEquals(976, card.getAvailableSize());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(card.getSdCardPath());
		assertEquals(0, card.getTotalSize());
	}
}
