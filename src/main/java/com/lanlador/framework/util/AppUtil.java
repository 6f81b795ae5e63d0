/*
 * Static Android helpers for bitmap sampling and caching, version checks, exiting the app, and
 * small string and file tasks. The two cached loaders name a file by the MD5 hex of its URL under
 * a cache directory. They decode that file when external storage is mounted and it exists;
 * otherwise they download through NetHelper, re-encode the bitmap and write it with
 * saveStreamToFile. calculateInSampleSize builds on computeSampleSize, and isNewerVersion compares
 * against getVersionName, which rebuilds a dotted name from the numeric version code. The only
 * shared state is lastBackPressTime, used by the press-twice exit; both exit paths end in exitApp.
 */
package com.lanlador.framework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.WindowManager;

import com.lanlador.framework.env.UiEnvService;
import com.lanlador.framework.http.NetHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {
    /**
     * Time in ms of the last back press that showed the warning toast, shared by every caller of
     * showExitDialog mode 1.
     */
    private static long lastBackPressTime = 0;

    public static float dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest whole pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Returns -1 when the package manager cannot find this app's own package, which getVersionName
     * turns into an empty name.
     */
    private static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Takes the raw size from computeSampleSize and rounds it up to a value BitmapFactory handles
     * well.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxOverNum) {
        int initialSize = computeSampleSize(options, minSideLength, maxOverNum);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            // Up to 8 the size is raised to the next power of two, so 3 gives 4 and 5 gives 8.
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Above 8 the size goes up to the next multiple of 8, so 10 becomes 16 and 16 stays
            // 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Decodes the file named by the MD5 hex of url under onDiskCachePath and never downloads. It
     * returns null for a null url, an unmounted card or a missing file, and the same toast is
     * shown for both of the last two. Exceptions are printed and whatever bitmap was assigned is
     * returned.
     */
    public static Bitmap loadBitmapFromDisk(Context context, String url, String onDiskCachePath, boolean needFileDeleted) {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        FileInputStream fis = null;
        try {
            if (url == null) {
                return null;
            }
            String hashWebFileName = Md5Util.md5Hex(url.getBytes());

            if (!AppUtil.isSdCardMounted() || !fileExists(onDiskCachePath + File.separator + hashWebFileName)) {
                UiEnvService.getInstance().showToast(context, "检查SD卡是否安装");
                return null;
            }
            File file = new File(onDiskCachePath + File.separator + hashWebFileName);

            fis = new FileInputStream(file);

            bitmap = BitmapFactory.decodeStream(fis);

            // Deletion happens only after decoding, so needFileDeleted makes the cache entry
            // single-use.
            if (needFileDeleted) {
                deleteFile(onDiskCachePath + File.separator + hashWebFileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (baos != null) {
                    baos.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap loadBitmapCachedJpeg(String webUrl, int imageType,
                                              String articleImageCachePath, String advertisementCachePath) {
        Bitmap bitmap = null;
        // URLs shorter than 8 characters return null without touching disk or network.
        if (webUrl == null || webUrl.length() < 8) {
            return null;
        }
        String hashWebFileName = Md5Util.md5Hex(webUrl.getBytes());
        String absPath = articleImageCachePath;
        // imageType 1 selects the article cache, and every other value uses the advertisement
        // cache.
        if (imageType != 1) {
            absPath = advertisementCachePath;
        }

        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        FileInputStream fis = null;
        try {
            if (AppUtil.isSdCardMounted() && fileExists(absPath + File.separator + hashWebFileName)) {
                File file = new File(absPath + File.separator + hashWebFileName);
                fis = new FileInputStream(file);

                bitmap = BitmapFactory.decodeStream(fis);
            } else {// 下载bitmap
                // The downloaded bitmap is compressed at quality 100 into memory and saved under
                // the same hash name, so the next call for this URL hits the cache. If storage is
                // unmounted, the bitmap is still returned but not saved.
                bitmap = NetHelper.downloadBitmap(webUrl);
                if (bitmap != null && AppUtil.isSdCardMounted()) {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    bais = new ByteArrayInputStream(baos.toByteArray());
                    saveStreamToFile(absPath,
                            hashWebFileName, bais);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (baos != null) {
                    baos.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Same cache-or-download flow as loadBitmapCachedJpeg with one cache directory, but downloads
     * are saved as PNG, which keeps transparency.
     */
    public static Bitmap loadBitmapCachedPng(String webUrl, String cachePath) {
        Bitmap bitmap = null;
        if (webUrl == null || webUrl.length() < 8) {
            return null;
        }
        String hashWebFileName = Md5Util.md5Hex(webUrl.getBytes());

        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        FileInputStream fis = null;
        try {
            if (AppUtil.isSdCardMounted() && fileExists(cachePath + File.separator + hashWebFileName)) {
                File file = new File(cachePath + File.separator + hashWebFileName);
                fis = new FileInputStream(file);

                bitmap = BitmapFactory.decodeStream(fis);
            } else {// 下载bitmap
                bitmap = NetHelper.downloadBitmap(webUrl);
                if (bitmap != null && AppUtil.isSdCardMounted()) {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    bais = new ByteArrayInputStream(baos.toByteArray());
                    saveStreamToFile(cachePath, hashWebFileName, bais);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (baos != null) {
                    baos.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Keeps startKeep leading and endKeep trailing characters and stars the rest, so "13812345678"
     * with 3 and 4 gives "138****5678". The string is returned unchanged when both keeps are 0 or
     * together cover the whole string.
     */
    public static String maskMiddle(String str, int startKeep, int endKeep) {
        if (startKeep + endKeep == 0 || startKeep + endKeep >= str.length()) {
            return str;
        }
        String stars = "";
        // One star per hidden character, so the output has the same length as the input.
        for (int n = 0; n < (str.length() - (startKeep + endKeep)); n++) {
            stars += "*";
        }
        String maskedstr = str.substring(0, startKeep) + stars
                + str.substring(str.length() - endKeep, str.length());

        return maskedstr;
    }

    /**
     * Mode 0 shows a confirmation dialog, mode 1 needs two back presses within 2000 ms, and any
     * other mode does nothing.
     */
    public static void showExitDialog(Context context, int dialog, final boolean killProcess) {
        if (dialog == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The positive button carries the cancel label and has no listener, so it only
            // dismisses; the negative button exits through ExitClickListener.
            builder.setTitle("提示")
                    .setMessage("确认退出")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("退出", new ExitClickListener(killProcess)).show();
        } else if (dialog == 1) {
            // A press more than 2000 ms after the last warning only warns again and restarts the
            // window, while a second press inside it exits.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                UiEnvService.getInstance().showToast(context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp(killProcess);
            }
        }
    }

    /**
     * Finishes every activity tracked by UiEnvService first, then, if asked, kills this app's own
     * process.
     */
    public static void exitApp(boolean killProcess) {
        UiEnvService.getInstance().finishAll();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * True only when newVersionName is strictly greater than the installed version, compared
     * numerically part by part.
     */
    public static boolean isNewerVersion(Context context, String newVersionName) {
        boolean isNewer = false;
        try {
            String[] versionNameArr = getVersionName(context).split(
                    "\\.");
            String[] newVersionNameArr = newVersionName
                    .split("\\.");
            int[] newVersionNameInt = new int[3];
            if (newVersionNameArr.length >= newVersionNameInt.length) {
                for (int i = 0; i < newVersionNameInt.length; i++) {
                    newVersionNameInt[i] = Integer
                            .valueOf(newVersionNameArr[i]);
                }
            } else {
                for (int i = 0; i < newVersionNameArr.length; i++) {
                    newVersionNameInt[i] = Integer
                            .valueOf(newVersionNameArr[i]);
                }
            }
            int[] versionNameInt = new int[3];
            if (versionNameArr.length >= versionNameInt.length) {
                for (int i = 0; i < versionNameInt.length; i++) {
                    versionNameInt[i] = Integer.valueOf(versionNameArr[i]);
                }
            } else {
                for (int i = 0; i < versionNameArr.length; i++) {
                    versionNameInt[i] = Integer.valueOf(versionNameArr[i]);
                }
            }
            // Stops at the first part that differs: new "1.3" against installed 1.2.3 is true at
            // the minor part, and equal versions give false.
            for (int i = 0; i < 3; i++) {
                if (newVersionNameInt[i] > versionNameInt[i]) {
                    isNewer = true;
                    break;
                } else if (newVersionNameInt[i] < versionNameInt[i]) {
                    break;
                }
            }
        } catch (Exception e) {
            // A non-numeric part, or an empty installed name, makes Integer.valueOf throw before
            // any comparison, so the result stays false.
            e.printStackTrace();
        }
        return isNewer;
    }

    /**
     * Creates saveDir if needed and overwrites any file of that name, returning true only after
     * the whole stream is copied and flushed. The input stream is closed here in every case, so
     * the caller hands over ownership of it.
     */
    public static boolean saveStreamToFile(String saveDir, String fileName,
                                           InputStream stream) {
        FileOutputStream outputStream = null;
        boolean result = false;
        try {
            File customSaveDirFile = new File(saveDir);
            if (!customSaveDirFile.exists()) {
                customSaveDirFile.mkdirs();
            }

            File file = new File(saveDir + File.separator + fileName);
            file.createNewFile();
            outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取屏幕宽高， 0为宽，1为高
     *
     * @param context 上下文
     * @param i       0为宽，1为高
     */
    public static int getScreenDimension(Context context, int i) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Any i other than 0 or 1 returns 0.
        int result = 0;
        if (i == 0) {
            result = manager.getDefaultDisplay().getWidth();
        } else if (i == 1) {
            result = manager.getDefaultDisplay().getHeight();
        }
        return result;
    }

    /**
     * Reads outWidth and outHeight, so options must already have been through a decode that filled
     * them.
     */
    public static int calculateSampleSizeByBounds(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int insampleSize = 1;
        // The size grows by one until the integer-divided width fits, then keeps growing for
        // height. For 1000x800 against 300x300, the width loop stops at 4 (250) and 800/4 = 200
        // already fits, so the result is 4.
        while (width / insampleSize > reqWidth) {
            insampleSize++;
        }

        while (height / insampleSize > reqHeight) {
            insampleSize++;
        }

        return insampleSize;
    }

    /**
     * Treats the version code's last digit as patch, the one before as minor, and the rest as
     * major. 123 gives "1.2.3" and 1203 gives "12.0.3". A code of 0 or below gives an empty
     * string.
     */
    public static String getVersionName(Context context) {
        int code = getVersionCode(context);
        String versionName = "";
        if (code > 0) {
            int patch = code % 10;
            code /= 10;
            int minor = code % 10;
            code /= 10;

            versionName = String.format("%1$d.%2$d.%3$d", code, minor, patch);
        }
        return versionName;
    }

    public static void doNothing() {

    }

    /**
     * Uses matches, so the whole input must fit the regex, not just a substring; the pattern is
     * compiled on every call.
     */
    public static boolean matchesRegex(String input, String regex) {
        Pattern passwordPattern = Pattern.compile(regex);

        Matcher passwordMatcher = passwordPattern.matcher(input);

        if (!passwordMatcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * calculate sample size
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxOverNum) {
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest sample size that keeps w*h/size² within maxOverNum pixels.
        // For 4000x3000 and 1,000,000 that is ceil(sqrt(12)) = 4, and -1 means no pixel limit.
        int lowerBound = (maxOverNum == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxOverNum));
        // upperBound is the largest size that leaves both sides at least minSideLength. With 500
        // on 4000x3000 that is min(8, 6) = 6, and -1 allows up to 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits given, upperBound is returned, so the example above yields 6, which
        // calculateInSampleSize rounds to 8.
        if ((maxOverNum == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * True only in the MEDIA_MOUNTED state, so a read-only mount counts as not mounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Starts from the current millisecond count and appends random digits until the length reaches
     * at least 20, always adding at least one. A 13-digit timestamp therefore gets seven random
     * digits.
     */
    public static String generateRandomName() {
        Random random = new Random();

        String s = String.valueOf(System.currentTimeMillis());

        while (true) {
            s += random.nextInt(10);

            if (s.length() >= 20)
                break;
        }

        return s;
    }

    public static boolean fileExists(String fileName) {
        File file = new File(fileName);

        return file.exists();
    }

    /**
     * Does nothing when the path is absent and ignores whether delete succeeded.
     */
    public static void deleteFile(String fileName) {
        File file = new File(fileName);

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * parentDirectory is appended directly to the external storage path, so it needs a leading
     * separator.
     */
    public static void clearExternalSubdirectories(String parentDirectory) {
        try {
            File mainDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + parentDirectory);

            if (mainDir.exists() && mainDir.isDirectory()) {
                File[] subDirs = mainDir.listFiles();

                // listFiles returns null for plain files directly under the parent, so they are
                // skipped and kept. Each child directory loses its direct entries and is then
                // deleted, which silently fails if it still holds nested directories.
                for (File subDir : subDirs) {
                    File[] files = subDir.listFiles();
                    if (files == null) {
                        continue;
                    }
                    for (File file : files) {
                        file.delete();
                    }

                    subDir.delete();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and empty give false, and there is no sign or decimal point. Character.isDigit also
     * accepts non-ASCII Unicode digits.
     */
    public static boolean isNumeric(final String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
