/*
 * Draws a view into an ARGB bitmap, and re-encodes a bitmap as JPEG at falling quality to bring it
 * under a size limit.
 */
package com.lanlador.framework.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具: 截取视图, 按大小压缩
 */
public class BitmapUtils {

    /**
     * 把视图画成图片
     * @param whiteBackground 先铺白底(签名透明处变白)
     */
    public static Bitmap captureView(View view, boolean whiteBackground) {
        // A view not yet laid out has width or height 0, which createBitmap rejects, so 1 is used.
        int w = view.getWidth() > 0 ? view.getWidth() : 1;
        int h = view.getHeight() > 0 ? view.getHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * JPEG压缩, 质量逐步降低直到不超过maxKb
     */
    public static ByteArrayOutputStream compressToSize(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls by 10 from 100 down to 10, and at 10 the loop stops even if the output is
        // still too big. The integer division lets sizes up to one byte short of (maxKb+1) KB
        // pass; for example, maxKb 50 stops once the output is under 51 KB.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }
}
