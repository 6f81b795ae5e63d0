/*
 * Runs merchant authentication on screen 79 as a company. It first checks the two refusals: a
 * missing company name, then a missing licence photo. Next it plays the camera's part by writing a
 * JPEG where the screen expects the photo and returning RESULT_OK. Finally it checks that the
 * gateway, the local user and the submit button all record merchant state 2.
 */
package com.lanlador.framework.pay.youft.ui.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.YouftRig;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import stub.gateway.GatewayServer;

/** Merchant authentication with the licence photo (screen 79). */
public class MerchantAuthActivityTest extends YouftRig {

	@Test
	public void companyAuthUploadsPhotoAndSwitchesToInfo() throws Exception {
		final MerchantAuthActivity screen = open(79, null);
		tap(R.id.rdoCorp);
		tap(R.id.btnSubmit);
		// Company name is validated before the photo.
		assertEquals("请填写公司名称", toast());
		type(R.id.edCorpName, "张三商行");
		type(R.id.edCorpAddr, "北京市东城区1号");
		tap(R.id.btnSubmit);
		// Name and address alone are refused until a licence photo exists.
		assertEquals("企业认证请拍摄公司营业执照", toast());

		// the camera writes the photo where the screen asked, then returns
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(R.id.btnIdPic);
		// The camera is started for a result, so it is read from the for-result queue.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file must exist before the result arrives, because the result carries no data and
		// the screen reads temp1.jpg from imageDir.
		try (FileOutputStream out = new FileOutputStream(AppEnv.getInstance().imageDir + "/temp1.jpg")) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		idle();

		tap(R.id.btnSubmit);
		// Submission finishes off the main thread, so the test waits for the info tab to appear.
		await(() -> screen.infoTab2.getVisibility() == View.VISIBLE);
		GatewayServer.Member m = server.member(phone);
		assertEquals(2, m.merchantState);
		assertEquals("张三商行", m.corpName);
		// "*" is not an accepted value, so a real image must have been stored.
		assertNotEquals("*", m.images.get("corpImg"));
		assertEquals(2, AppEnv.getInstance().user.getMerchantStatus());
		assertEquals(2, screen.submitButton.getTag());
	}
}
