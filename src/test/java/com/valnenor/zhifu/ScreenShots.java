package com.valnenor.zhifu;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.model.CardData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Screenshots of screens as a user first sees them (not part of the suite: run it with
 * -Dtest=ScreenShots, -Dscreens=1,2,... to choose): each screen is opened by number against the
 * gateway replacement and written to BUILD_DIR/screen-N.png. The payment flow's screens get a
 * payment's extras, a bound reader (-Dpos=serial), a reader type (-DdeviceType=n) and an
 * identity state (-Dstate=n) to open with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealSleepClock.class)
public class ScreenShots {
	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Test
	public void screens() throws Exception {
		PayConfig.deviceType = Integer.getInteger("deviceType", 0);
		AppEnv.getInstance().user.setPosId(System.getProperty("pos", ""));
		AppEnv.getInstance().user.setState(Integer.getInteger("state", 0));
		Bundle pay = new Bundle();
		pay.putString("pric", "12.34");
		pay.putString("trade_no", "T20240101");
		pay.putInt("type", 0);
		CardData card = new CardData();
		card.setMaskedPAN("6222020000001234");
		card.setMemo("货款");
		pay.putSerializable("cardinfo", card);
		for (String n : System.getProperty("screens", "8,1,2,27,10,29,30,241,1001,1002,1003,89,90,92").split(",")) {
			Activity a;
			try {
				a = open(Integer.parseInt(n.trim()), pay);
				await(() -> true);
			} catch (RuntimeException | AssertionError e) {
				try {
					// some screens take other extras or none at all
					a = open(Integer.parseInt(n.trim()), null);
					await(() -> true);
				} catch (RuntimeException | AssertionError e2) {
					System.out.println("[screen] " + n + " not opened: " + e2);
					continue;
				}
			}
			View decor = a.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.drawColor(Color.WHITE);
			decor.draw(c);
			File png = new File(System.getProperty("build.dir", "target"), "screen-" + n.trim() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("[screen] " + png);
		}
	}
}
