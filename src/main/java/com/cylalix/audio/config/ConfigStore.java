/*
 * Saves and loads single objects with Java serialization, one file per key, inside the app-private
 * directory that Context.getDir returns for "AUDIO_SDK_CONFIGS". Both reader and writer build the
 * path from getConfigDir plus "/" plus the key, so the key serves as the file name. Failures are
 * printed and show up as a null result or a skipped write.
 */
package com.cylalix.audio.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 配置存储工具类
 *
 */
public class ConfigStore {

    /**
     * 读取对象
     * @param c 上下文
     * @param key 文件名
     * @return 读取的对象，失败时为null
     */
    public static Object readObject(Context c, String key) {
        // Returns null for a null or empty key, a missing file, or any read or class-lookup error.
        // The stream is closed in finally on every path where it was opened.
        File of;
        Object o = null;
        ObjectInputStream inStream = null;
        if (key != null && !key.equals("")) {
            of = new File(getConfigDir(c)+"/"+key);
            if (of.exists()) {
                try {
                    inStream = new ObjectInputStream(new FileInputStream(of));
                    o = inStream.readObject();
                    return o;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return o;
    }

    /**
     * 保存对象
     * @param c 上下文
     * @param value 要保存的对象
     * @param key 文件名
     */
    public static void writeObject(Context c, Object value, String key) {
        File of;
        ObjectOutputStream oos  = null;
        // A null value, or a null or empty key, writes nothing. The old file is deleted before the
        // new one is created, so a write that fails afterwards leaves no earlier copy.
        if (value != null && key != null && !key.equals("")) {
            of = new File(getConfigDir(c)+"/"+key);
            if (of.exists()) {
                of.delete();
            }
            try {
                of.createNewFile();
                oos = new ObjectOutputStream(new FileOutputStream(of));
                oos.writeObject(value);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static boolean hasConfigDir(Context c) {
        // Context.getDir creates the directory when it does not exist yet; this check then
        // confirms it is present and is a directory.
        File configDir = c.getDir("AUDIO_SDK_CONFIGS", Context.MODE_PRIVATE);
        return configDir != null && configDir.exists() && configDir.isDirectory();
    }

    /**
     * Returns the directory path, or null when the directory is missing or is not a directory.
     */
    public static String getConfigDir(Context c) {
        String ret = null;
        File configDir = c.getDir("AUDIO_SDK_CONFIGS", Context.MODE_PRIVATE);
        if (configDir != null && configDir.exists() && configDir.isDirectory()) {
            ret = configDir.getPath();
        }
        return ret;
    }
}
