/*
 * Reports the external storage mount state, path and sizes through Environment and StatFs. Each
 * size helper returns 0 when storage is not mounted, which makes the megabyte totals 0.
 * getSdCardPath returns null in that case.
 */
package com.landicorp.sdcard;

import android.os.Environment;
import android.os.StatFs;

import com.landicorp.log.LandiLog;

import java.io.File;

/**
 * SDCard常用工具类
 */
public class SdCardUtil {
    private final static String TAG = "landi_tag_andcomlib_SDCard";

    private long getBlockSize2() {
        if (isMounted()) {
            return new StatFs(getSdCardPath()).getBlockSize();
        } else {
            return 0;
        }
    }

    private long getBlockCount2() {
        if (isMounted()) {
            return new StatFs(getSdCardPath()).getBlockCount();
        } else {
            return 0;
        }
    }

    private long getAvailableBlocks2() {
        if (isMounted()) {
            return new StatFs(getSdCardPath()).getAvailableBlocks();
        } else {
            return 0;
        }
    }

    /**
     * 是否有已挂载的SD卡
     *
     * @return SD卡已挂载时为true
     */
    public boolean isMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

    }

    /**
     * The returned path ends with a separator, so callers can append a file name directly.
     */
    public String getSdCardPath() {
        String mountPoint = null;
        if (isMounted()) {
            mountPoint = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator;
            LandiLog.debug(TAG, "SDCard path:" + mountPoint);
        }
        return mountPoint;
    }

    public long getTotalSize() {
        // Bytes are converted to whole megabytes by integer division. For example, 1,000,000
        // blocks of 4096 bytes give 4,096,000,000 / 1,048,576 = 3906.
        return getBlockCount2() * getBlockSize2() / 1024 / 1024;
    }

    public long getAvailableSize() {
        return getBlockSize2() * getAvailableBlocks2() / 1024 / 1024;
    }

    public String getSecondaryStoragePath() {
        // Returns null when the environment variable is not set.
        return System.getenv("SECONDARY_STORAGE");
    }
}
