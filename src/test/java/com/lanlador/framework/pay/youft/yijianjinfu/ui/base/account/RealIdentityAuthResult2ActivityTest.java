/*
 * Starts screen 1010 directly with an intent, since no screen opens it by number. Its imgUrl extra
 * holds two picture URLs from the gateway stub, separated by '|'. The test expects the first two
 * image views to load, the third to stay empty, and the submit row to open the account centre.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.AccountCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screen 1010, which no screen opens by number: the merchant pictures, then the account centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class RealIdentityAuthResult2ActivityTest {
	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Test
	public void showsTheSentPicturesThenGoesToTheAccountCentre() {
		// Base URL of the stub's web content; both pictures are fetched from it.
		String web = server.clientWebUrl();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealIdentityAuthResult2Activity.class)
				.putExtra("imgUrl", web + "img/advert_1_1.png|" + web + "img/advert_1_2.png");
		final Activity page = start(intent);
		// Pictures load in the background, so the test waits until both views hold a drawable.
		await(() -> ((ImageView) page.findViewById(R.id.img_merchantInfo1)).getDrawable() != null
				&& ((ImageView) page.findViewById(R.id.img_merchantInfo2)).getDrawable() != null);
		// Only two URLs were given, so the third view stays empty.
		assertNull(((ImageView) page.findViewById(R.id.img_merchantInfo3)).getDrawable());

		click(page, R.id.lin_submit);
		assertEquals(AccountCenterActivity.class.getName(), opened(page).getComponent().getClassName());
	}
}
