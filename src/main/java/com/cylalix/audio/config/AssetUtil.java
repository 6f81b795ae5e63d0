/*
 * Opens a file from the app's assets through the given AssetManager and returns null instead of
 * throwing when it cannot be opened; the caller owns and must close the stream.
 */
package com.cylalix.audio.config;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

    /**
     * 打开资源文件
     * @param assetManager 资源管理器
     * @param path 路径
     * @return 输入流
     */
    public static InputStream openAsset(AssetManager assetManager, String path) {
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
