/*
 * Tests screen 10, the account centre. The first test checks the balance and the month's sum. The
 * month's sum is checked against the gateway's own answer for the same trade types, member and
 * period, formatted with the screen's moneyFormat. The second test opens the camera from the
 * head-image sheet and answers it. It then answers the crop, after writing the cropped picture
 * where the screen reads it. It expects a success toast, and a later screen 10 to show an avatar
 * whose width equals that of the picture the gateway received.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.LinearLayout;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.SumResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.gateway.GatewayServer;

/** Screen 10: the member's month sum and balance, and a new head image from the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class AccountCenterActivityTest {
	private static final String PHONE = "13500135001";
	/**
	 * Kept so the second test can read the images the gateway stored for this member.
	 */
	private GatewayServer.Member member;

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member = member(PHONE, "123456");
		// 123456 cents is shown as "￥1234.56".
		member.balanceCents = 123456;
		login(PHONE, "123456");
	}

	@Test
	public void showsTheMonthSumAndTheBalance() throws Throwable {
		final Activity account = open(10, null);
		await(() -> text(account, R.id.btnAccount_balance).equals("￥1234.56"));
		// The first day of this month, at the current time of day, the same start the screen is
		// expected to query from.
		Calendar start = Calendar.getInstance();
		start.set(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// the screen shows what the gateway sums for the month
		final SumResult sum = AppEnv.getInstance().payApi.queryAccountAmount("3043|3045|3126|3127", PHONE,
				f.format(start.getTime()), f.format(new Date()));
		// The expected text parses the gateway's sum as a double and formats it with the screen's
		// own moneyFormat, so both sides round alike.
		await(() -> text(account, R.id.btnOrder_mon).equals("￥" + AccountCenterActivity.moneyFormat.format(Double.parseDouble(sum.getSum()))));
		assertEquals(PHONE, text(account, R.id.tv_Phone));
	}

	@Test
	public void uploadsAHeadImageFromTheCamera() throws Exception {
		// External storage is reported as mounted before the screen opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final AccountCenterActivity account = open(10, null);
		click(account, R.id.iv_mine_myicon);
		// The sheet is the latest dialog shown; its first option leads to the camera intent
		// checked next.
		Dialog sheet = ShadowDialog.getLatestDialog();
		((LinearLayout) sheet.findViewById(R.id.lLayout_content)).getChildAt(0).performClick();

		Intent camera = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// An empty OK result is enough to move the screen on to the crop.
		shadowOf(account).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// the crop writes its picture where the screen reads it
		File cropped = new File(AppEnv.getInstance().imageDir, "_temp5.jpg");
		FileOutputStream out = new FileOutputStream(cropped);
		// Any valid JPEG will do here: a blank 132 by 132 bitmap at quality 90.
		Bitmap.createBitmap(132, 132, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent());

		await(() -> "头像修改成功".equals(toast()));
		// the account screen loads the head image back from the replacement: the one uploaded
		byte[] sent = Base64.getMimeDecoder().decode(member.images.get("head_img"));
		int width = BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth();
		// String.valueOf turns a null head URL into "null", so the wait goes on instead of
		// throwing.
		await(() -> String.valueOf(AppEnv.getInstance().user.getHeadUrl()).contains("head_" + PHONE)); // the account reloaded
		// A fresh screen 10 loads the head image anew from the gateway.
		final AccountCenterActivity again = open(10, null);
		await(() -> again.avatarImage.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) again.avatarImage.getDrawable()).getBitmap().getWidth() == width);
		// A width above 1 shows a real picture was decoded and compared.
		assertTrue(width > 1);
	}
}
