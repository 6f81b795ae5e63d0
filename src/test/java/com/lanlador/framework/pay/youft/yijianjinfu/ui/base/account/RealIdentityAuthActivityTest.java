/*
 * Walks real-name authentication through screens opened as the app opens them via YjjfRig, with a
 * fresh logged-in member each test. The full path runs from the account centre (10) to 13 for
 * name, ID number and three photos, then to 1008 for bank, region, branch and card number. After
 * submission it goes back to the centre, where the user's state moves from 2 to 4 and the result
 * screen and its photo screen are checked. Other tests open 1008 directly, drive a refused review
 * and reject a malformed ID number.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.os.Bundle;
import android.os.Environment;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.gateway.GatewayServer;

/** Real-name authentication from the account centre: 13 (name, ID, three photos), 1008 (card), 14. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class RealIdentityAuthActivityTest {
	private static final String PHONE = "13300133001";
	private static final String CARD = "6222020200112233445";
	private GatewayServer.Member member;

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		// Storage is reported as mounted for every test, since the photo steps write files under
		// the app's image directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		member = member(PHONE, "123456");
		login(PHONE, "123456");
	}

	/** Taps a photo area, the tip dialog's camera button, and answers with a picture. */
	private static void photo(RealIdentityAuthActivity auth, int area, int type) throws IOException {
		// No camera runs. Once the dialog's button has started it for a result, a 40x30 JPEG is
		// written as temp_<type>.jpg in the image directory. Only then is RESULT_OK delivered with
		// an empty intent, so the file is there when the screen handles the result.
		click(auth, area);
		ShadowDialog.getLatestDialog().findViewById(R.id.goPictures).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(auth).getNextStartedActivityForResult();
		FileOutputStream out = new FileOutputStream(new File(AppEnv.getInstance().imageDir, "temp_" + type + ".jpg"));
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(auth).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
	}

	private static void pick(Activity a, int tapped, Intent result) {
		click(a, tapped);
		// Every picker here is answered with code 0x111 and the given data, then the looper is
		// idled so the screen applies it.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0x111, result);
		idle();
	}

	@Test
	public void twoStepsWithPhotosThenTheResult() throws IOException {
		Activity center = open(10, null);
		click(center, R.id.btnRealIden);
		RealIdentityAuthActivity auth = (RealIdentityAuthActivity) next(center);
		type(auth, R.id.edtName, "张三");
		type(auth, R.id.edtIdno, "11010519491231002X");
		photo(auth, R.id.btnIdPic, 1);
		photo(auth, R.id.btnMyPic, 2);
		photo(auth, R.id.btnIdVerfifyCode, 3);
		// With a name, a valid ID number and all three photos, submit opens the card step, which
		// the cast checks.
		click(auth, R.id.btnSubmit);

		final RealIdentityAuth2Activity card = (RealIdentityAuth2Activity) next(auth);
		assertEquals("张三", text(card, R.id.tv_cardholder));
		BankItem bank = new BankItem();
		bank.setCode(102);
		bank.setBankName("中国工商银行");
		pick(card, R.id.lin_bank, new Intent().putExtra("_binid", bank));
		CityItem city = new CityItem();
		city.setProvinceCode(44);
		city.setProvinceName("广东");
		city.setCode("4401");
		city.setCity("广州");
		pick(card, R.id.lin_addr, new Intent().putExtra("_binid", city));
		pick(card, R.id.btn_js, new Intent().putExtra("fenhang", "工商银行广州天河支行"));
		type(card, R.id.edPassword, CARD);
		type(card, R.id.edPassword_1, CARD);
		click(card, R.id.lin_next);
		// Submission is asynchronous; the card screen finishes once the gateway has accepted it.
		await(() -> card.isFinishing());

		assertEquals("提交成功", toast());
		assertEquals("11010519491231002X", member.peopleId);
		assertEquals(CARD, member.authCardNo);
		assertEquals("中国工商银行", member.authBank);
		assertEquals(2, AppEnv.getInstance().user.getState());

		// the replacement reviewed the complete submission and passed it: 14, then the photos on 1010
		Activity center2 = next(card);
		// The centre is tapped only after the state has reached 4, so it opens the result screen
		// for a passed review.
		await(() -> AppEnv.getInstance().user.getState() == 4);
		click(center2, R.id.btnRealIden);
		final RealIdentityAuthResultActivity result = (RealIdentityAuthResultActivity) next(center2);
		assertEquals("商户认证成功", text(result, R.id.tv_successpay));
		// img_auth is tapped only once imageUrl has arrived from the background request.
		await(() -> result.imageUrl != null);
		click(result, R.id.img_auth);
		Activity photos = next(result);
		for (int id : new int[] { R.id.img_merchantInfo1, R.id.img_merchantInfo2, R.id.img_merchantInfo3 }) {
			ImageView view = (ImageView) photos.findViewById(id);
			// Each of the three views is awaited until it holds a decoded bitmap wider than one
			// pixel.
			await(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 1);
		}
	}

	@Test
	public void aCardNumberThatTheReaderMasksIsTypedInstead() throws IOException {
		// Opening 1008 directly skips step 13, so the three temp photo files are written first and
		// the Bundle passes the name and ID number.
		for (int i = 1; i <= 3; i++) {
			FileOutputStream out = new FileOutputStream(new File(AppEnv.getInstance().imageDir, "temp_" + i + ".jpg"));
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
		Bundle who = new Bundle();
		who.putString("member_name", "张三");
		who.putString("people_id", "11010519491231002X");
		final RealIdentityAuth2Activity card = open(1008, who);
		BankItem bank = new BankItem();
		bank.setCode(102);
		bank.setBankName("中国工商银行");
		pick(card, R.id.lin_bank, new Intent().putExtra("_binid", bank));
		CityItem city = new CityItem();
		city.setProvinceCode(44);
		city.setCode("4401");
		pick(card, R.id.lin_addr, new Intent().putExtra("_binid", city));
		pick(card, R.id.btn_js, new Intent().putExtra("fenhang", "工商银行广州天河支行"));
		// A masked read is refused at next and nothing reaches the member. Typing the full number
		// in both fields then goes through.
		swipe(card, R.id.skqh, 0x111, "622202XXXXXXXXX3445");
		click(card, R.id.lin_next);
		assertEquals("请正确填写卡号", toast());
		assertNull(member.authCardNo);

		type(card, R.id.edPassword, CARD);
		type(card, R.id.edPassword_1, CARD);
		click(card, R.id.lin_next);
		await(() -> card.isFinishing());
		assertEquals(CARD, member.authCardNo);
	}

	@Test
	public void aRefusedReviewDialsTheServiceNumber() {
		// authStatus 3 set on the gateway reaches the app only through a new login, which copies
		// the state into the user.
		member.authStatus = 3;
		login(PHONE, "123456");
		Activity center = open(10, null);
		click(center, R.id.btnRealIden);
		Activity result = next(center);
		assertEquals("商户认证失败", text(result, R.id.tv_successpay));
		click(result, R.id.tv_tel);
		Intent dial = opened(result);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		assertEquals("tel:4000000001", dial.getDataString());
	}

	@Test
	public void aWrongIdNumberIsRefused() {
		Activity center = open(10, null);
		click(center, R.id.btnRealIden);
		RealIdentityAuthActivity auth = (RealIdentityAuthActivity) next(center);
		type(auth, R.id.edtName, "张三");
		// This differs from the accepted number only in its last character; the screen refuses it
		// and opens nothing.
		type(auth, R.id.edtIdno, "110105194912310021");
		click(auth, R.id.btnSubmit);
		assertEquals("身份证号码不正确", toast());
		assertNull(opened(auth));
	}
}
