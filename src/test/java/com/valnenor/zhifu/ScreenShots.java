package com.valnenor.zhifu;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Screenshots of screens as a user first sees them (not part of the suite: run it with
 * -Dtest=ScreenShots, -Dscreens=1,2,... to choose): each screen is opened by number against the
 * gateway replacement and written to BUILD_DIR/screen-N.png.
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
		for (String n : System.getProperty("screens", "8,1,2,27,10,29,30,241,1001,1002,1003,89,90,92").split(",")) {
			Activity a = open(Integer.parseInt(n.trim()), null);
			await(() -> true);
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
