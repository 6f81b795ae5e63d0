/*
 * Tests screens 80 and 81 through YjjfRig for a member created each test with one card on file and
 * logged in. The list test reads rows straight from cardAdapter. It then starts the add screen
 * that 80 opened for a result, enters a new number twice and two photos, and submits. After that
 * it reopens 80 to find the new card marked reviewed. The other tests open 81 directly.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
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

/** Screens 80 (the member's cards under identity check) and 81 (a card with its two photos). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class CardIdentityListActivityTest {
	private static final String PHONE = "13200132001";
	private static final String CARD = "6222020200112233445";
	private static final String NEW_CARD = "6217001234567890123";
	private GatewayServer.Member member;

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		// Storage is reported as mounted, since photo() writes files under the app's image
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		member = member(PHONE, "123456");
		// This card is already on file before the test; on 80 it later shows as the unreviewed
		// row.
		member.cards.add(CARD);
		login(PHONE, "123456");
	}

	/**
	 * No camera runs. The picture is written under the given file name as a 60x40 JPEG before
	 * RESULT_OK is delivered, so the file exists while the screen handles the result.
	 */
	private static void photo(CardIdentityPhotoActivity photos, int area, String file) throws IOException {
		click(photos, area);
		ShadowDialog.getLatestDialog().findViewById(R.id.goPictures).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
		FileOutputStream out = new FileOutputStream(new File(AppEnv.getInstance().imageDir, file));
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void listsTheCardsAndSendsANewCardWithItsPhotos() throws IOException {
		final CardIdentityListActivity list = open(80, null);
		// The list loads in the background, so the test waits for two rows, the first of them
		// holding the member's card.
		await(() -> list.cardAdapter.getCount() == 2);
		// A null convertView makes getView build a fresh row whose text can be read.
		View row = list.cardAdapter.getView(0, null, (ListView) list.findViewById(R.id.lvCard));
		assertEquals(PayUtils.maskCardNumber(CARD), ((android.widget.TextView) row.findViewById(R.id.tv_cardnumber)).getText().toString());
		assertEquals("中国工商银行", ((android.widget.TextView) row.findViewById(R.id.tv_bankName)).getText().toString());

		click(list, R.id.tv_buy);
		ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		// The add screen is started from the intent the list sent for a result, not by screen
		// number.
		final CardIdentityPhotoActivity photos = (CardIdentityPhotoActivity) start(add.intent);
		type(photos, R.id.ed_cardofnumber_1, NEW_CARD);
		type(photos, R.id.ed_cardofnumber_2, NEW_CARD);
		photo(photos, R.id.btnIdPic, "temp1.jpg");
		photo(photos, R.id.btnMyPic, "temp2.jpg");
		click(photos, R.id.btnSubmit);
		// Submission is asynchronous; once the screen has finished, both photos are on the member
		// under card_pic and member_pic.
		await(() -> photos.isFinishing());

		assertEquals("提交成功", toast());
		assertNotNull(member.images.get("card_pic"));
		assertNotNull(member.images.get("member_pic"));

		// reviewed at once: the new card is listed on 80 as certified, the other one is not
		final CardIdentityListActivity again = open(80, null);
		// A new instance loads the list again, now three rows long, with the new card at index 1.
		await(() -> again.cardAdapter.getCount() == 3);
		ListView rows = (ListView) again.findViewById(R.id.lvCard);
		View added = again.cardAdapter.getView(1, null, rows);
		assertEquals(PayUtils.maskCardNumber(NEW_CARD), ((android.widget.TextView) added.findViewById(R.id.tv_cardnumber)).getText().toString());
		assertEquals("通过审核", ((android.widget.TextView) added.findViewById(R.id.tv_state)).getText().toString());
		assertEquals("未审核", ((android.widget.TextView) again.cardAdapter.getView(0, null, rows).findViewById(R.id.tv_state)).getText().toString());
	}

	@Test
	public void aCardNumberThatTheReaderMasksLeavesTheTypedOne() throws IOException {
		final CardIdentityPhotoActivity photos = open(81, null);
		type(photos, R.id.ed_cardofnumber_1, NEW_CARD);
		type(photos, R.id.ed_cardofnumber_2, NEW_CARD);
		photo(photos, R.id.btnIdPic, "temp1.jpg");
		photo(photos, R.id.btnMyPic, "temp2.jpg");
		// A masked read answered with code 273 leaves the typed number as it was, so the
		// submission still adds NEW_CARD.
		swipe(photos, R.id.lin_btnshuakaquhao, 273, "621700XXXXXXXXX0123");
		click(photos, R.id.btnSubmit);
		await(() -> photos.isFinishing());
		assertTrue(member.cards.contains(NEW_CARD));
	}

	@Test
	public void numbersMustMatch() throws IOException {
		CardIdentityPhotoActivity photos = open(81, null);
		type(photos, R.id.ed_cardofnumber_1, NEW_CARD);
		type(photos, R.id.ed_cardofnumber_2, CARD);
		photo(photos, R.id.btnIdPic, "temp1.jpg");
		photo(photos, R.id.btnMyPic, "temp2.jpg");
		click(photos, R.id.btnSubmit);
		assertEquals("两次输入的卡号不匹配", toast());
		// The mismatch is refused before any photo reaches the gateway.
		assertEquals(null, member.images.get("card_pic"));
	}
}
