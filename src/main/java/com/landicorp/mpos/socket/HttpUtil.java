/*
 * Performs blocking HTTP GET and form POST requests and returns the response body as a string.
 * Each method opens a connection, sends the request and checks for status 200. It then reads the
 * whole body into memory through readStream. Any other status is thrown as a NullPointerException
 * carrying the code, so callers that catch only IOException will not catch it.
 */
package com.landicorp.mpos.socket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http连接 工具类
 */
public class HttpUtil {
    /**
     * 180 * 1000 = 180000 ms, which is three minutes. Only the connect timeout uses it, so reads
     * fall back to the connection's default read timeout.
     */
    private final static int TIMEOUT = 180 * 1000;
    private final static String METHOD_POST = "POST";
    private final static String METHOD_GET = "GET";
    private final static int HTTP_OK = 200;

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
        byte[] data = new byte[1024];
        int len;
        while ((len = in.read(data)) != -1) {
            bos.write(data, 0, len);
        }
        byte[] result = bos.toByteArray();
        // The body is decoded with the platform default charset. Read errors reach the caller as
        // the IOException that get and post declare.
        return new String(result);
    }

    public static String get(String urlPath) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        // 设置连接超时为180秒
        conn.setConnectTimeout(TIMEOUT);
        // 设置请求方式为GET
        conn.setRequestMethod(METHOD_GET);
        // 设置接受的数据
        conn.setRequestProperty("accept", "*/*");
        // 开始连接
        conn.connect();
        // 判断请求成功
        int responseCode = conn.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new NullPointerException("请求失败:" + responseCode);
        }
        String text = readStream(conn.getInputStream());
        conn.disconnect();
        return text;
    }

    /**
     * 用于提交post请求
     * 默认使用URL_ENCODE编码
     *
     * @throws IOException
     */
    public static String post(String urlPath, String text) throws IOException {
        // The body is sent as UTF-8 bytes, so Content-Length counts bytes, not characters; the
        // text 中, for example, gives a length of 3. The text is not URL-encoded here, so the
        // caller passes an already form-encoded string.
        byte[] data = text.getBytes("utf-8");

        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 设置连接超时为180秒
        conn.setConnectTimeout(TIMEOUT);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        // 设置请求方式为POST
        conn.setRequestMethod(METHOD_POST);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        // 开始连接
        conn.connect();

        // 写出POST数据
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        out.write(data);
        // 写出数据
        out.flush();

        // 关闭流
        out.close();

        // 判断请求成功
        int responseCode = conn.getResponseCode();
        // The code is read only after the output stream is closed, so the whole body has been
        // written before the reply is awaited.
        if (responseCode != HTTP_OK) {
            throw new NullPointerException("请求失败,responseCode:"
                    + responseCode);
        }
        text = readStream(conn.getInputStream());
        conn.disconnect();

        return text;
    }
}
