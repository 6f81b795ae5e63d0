/*
 * Encodes bytes as one line of Base64 text; NO_WRAP leaves out line breaks.
 */
package com.lanlador.framework.util;

import android.util.Base64;

/**
 * Base64编码(用于上传图片)
 */
public class Base64Encoder {

    public Base64Encoder() {
    }

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
