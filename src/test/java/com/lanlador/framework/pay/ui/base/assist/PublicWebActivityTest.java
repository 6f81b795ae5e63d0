/*
 * Opens the web page screen 68 and the picture screen 74 with their Bundle extras through
 * ScreenRig's open, then checks each title bar and what each screen shows.
 */
package com.lanlador.framework.pay.ui.base.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import java.util.HashMap;

import org.junit.Test;

/** Screens 68 and 74: a page posted to the client web, and a picture page. */
public class PublicWebActivityTest extends ScreenRig {
	@Test
	public void postsForThePageAndShowsAPicture() {
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("member_id", "13900000001");
		Bundle data = new Bundle();
		data.putString("title", "服务协议");
		data.putString("url", AppEnv.getInstance().clientWebUrl + "agreement/service.html");
		data.putBoolean("usePost", true);
		// The form travels as a Serializable HashMap under postParam, with usePost set to true.
		data.putSerializable("postParam", form);
		PublicWebActivity web = open(68, data);
		assertEquals("服务协议", text(web, R.id.tv_title));
		WebView page = (WebView) web.findViewById(R.id.public_web_webview);
		// The page arrives after a request to the gateway, so the test waits until it has been
		// loaded as data with a base URL, then expects HTML in it.
		until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<html"));

		data = new Bundle();
		data.putString("title", "刷卡说明");
		// The picture is passed by resource id, not by URL.
		data.putInt("resId", R.drawable.banner1);
		PublicImageActivity image = open(74, data);
		assertEquals("刷卡说明", text(image, R.id.tv_title));
		ImageView pic = (ImageView) image.findViewById(R.id.img_pic);
		// The ImageView's drawable must be created from that same resource id.
		assertEquals(R.drawable.banner1, shadowOf(pic.getDrawable()).getCreatedFromResId());
	}
}
