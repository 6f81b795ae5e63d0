/*
 * Posts an MMS PDU to the configured centre URL and returns true only when the reply's header
 * reports success. The setters write the URL and proxy host into static fields shared by all
 * instances, and the static sendPdu reads them, so the setters must run first. A null URL makes
 * sendPdu return false. The reply body is read whole by readAll and then scanned by isSendOk.
 */
package com.landicorp.mms;

import com.landicorp.log.LandiLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Posts an encoded MMS PDU to the MMS centre, through the operator's WAP proxy when one is set,
 * and reads the centre's m-send-conf.
 */
class MmsHttpClient {
	private static final String TAG = "landi_tag_andcomlib_MMS";
	private static final int TIMEOUT_MS = 60 * 1000;
	private static final int STATUS_HEADER = 0x92;
	private static final int STATUS_OK = 0x80;

	private static String mmscUrl;
	private static String proxyHost;

	public void setMmscUrl(String url) {
		mmscUrl = url;
	}

	public void setProxyHost(String host) {
		proxyHost = host;
	}

	/**
	 * True when the centre answers 200 with an m-send-conf whose response status is Ok. The WAP
	 * proxies listen on port 80; the setting landi.mmsProxyPort names another.
	 */
	public static boolean sendPdu(byte[] pdu) {
		if (pdu == null || mmscUrl == null) {
			return false;
		}
		HttpURLConnection conn = null;
		try {
			URL url = new URL(mmscUrl);
			if (proxyHost != null) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(proxyHost, Integer.getInteger("landi.mmsProxyPort", 80)));
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/vnd.wap.mms-message");
			conn.setRequestProperty("Accept", "*/*, application/vnd.wap.mms-message, application/vnd.wap.sic");
			// In fixed-length streaming mode the body is sent without buffering, and exactly
			// pdu.length bytes must be written.
			conn.setFixedLengthStreamingMode(pdu.length);
			OutputStream out = conn.getOutputStream();
			out.write(pdu);
			out.close();
			int code = conn.getResponseCode();
			LandiLog.log(TAG, "mmsc response code:" + code);
			if (code != HttpURLConnection.HTTP_OK) {
				return false;
			}
			return isSendOk(readAll(conn.getInputStream()));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toByteArray();
	}

	/** Walks the m-send-conf's header fields up to X-Mms-Response-Status. */
	private static boolean isSendOk(byte[] conf) {
		int pos = 0;
		// Example: for the bytes 8C 81 98 61 00 92 80, field 8C skips one value byte. Field 98
		// skips up to and past the zero at index 4. Field 92 is then found at index 5, and the
		// method returns true because index 6 holds 80.
		while (pos < conf.length) {
			int field = conf[pos++] & 0xFF;
			if (field == STATUS_HEADER) {
				return pos < conf.length && (conf[pos] & 0xFF) == STATUS_OK;
			}
			if (field == 0x8C || field == 0x8D) {
				pos++;
			} else if (field == 0x98 || field == 0x8B) {
				while (pos < conf.length && conf[pos] != 0) {
					pos++;
				}
				pos++;
			} else {
				// Any other field code ends the walk with false, because the length of its value
				// is not known here.
				break;
			}
		}
		return false;
	}
}
