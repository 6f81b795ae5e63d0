// Stand-in for the MMS PDU library's PduComposer (obfuscated com.a.a.a.a.f): encodes an m-send-req
// in the WAP binary form of OMA MMS 1.2 (header fields, then a multipart/mixed body whose part data
// is read from each part's Uri, a plain path being a file).
package com.a.a.a.a;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class f {
	static final int MESSAGE_TYPE = 0x8C, SEND_REQ = 0x80, TRANSACTION_ID = 0x98, MMS_VERSION = 0x8D,
			VERSION_1_2 = 0x92, FROM = 0x89, TO = 0x97, CONTENT_TYPE = 0x84, MULTIPART_MIXED = 0xA3,
			CONTENT_LOCATION = 0x8E, CHARSET_PARAM = 0x81, ADDRESS_PRESENT = 0x80, INSERT_ADDRESS = 0x81;

	private final Context context;
	private final n pdu;

	public f(Context context, n pdu) {
		this.context = context;
		this.pdu = pdu;
	}

	/** make: the encoded PDU, or null when a part's data cannot be read. */
	public byte[] a() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(MESSAGE_TYPE);
		out.write(SEND_REQ);
		out.write(TRANSACTION_ID);
		// The transaction id is made here from the clock, while the library's PduComposer writes
		// the one held in the SendReq header, which this stub's SendReq does not carry.
		text(out, "T" + Long.toHexString(System.currentTimeMillis()));
		out.write(MMS_VERSION);
		out.write(VERSION_1_2);
		out.write(FROM);
		if (pdu.from == null) {
			out.write(1);
			out.write(INSERT_ADDRESS);
		} else {
			byte[] value = encodedString(address(pdu.from));
			valueLength(out, value.length + 1);
			out.write(ADDRESS_PRESENT);
			out.write(value, 0, value.length);
		}
		for (b_2 to : pdu.to) {
			out.write(TO);
			byte[] value = encodedString(address(to));
			out.write(value, 0, value.length);
		}
		out.write(CONTENT_TYPE);
		out.write(MULTIPART_MIXED);
		try {
			body(out);
		} catch (IOException ex) {
			return null;
		}
		return out.toByteArray();
	}

	private void body(ByteArrayOutputStream out) throws IOException {
		int count = pdu.body == null ? 0 : pdu.body.parts.size();
		uintvar(out, count);
		for (int i = 0; i < count; i++) {
			m part = pdu.body.parts.get(i);
			ByteArrayOutputStream headers = new ByteArrayOutputStream();
			byte[] type = part.contentType == null ? "application/octet-stream".getBytes() : part.contentType;
			ByteArrayOutputStream contentType = new ByteArrayOutputStream();
			text(contentType, type);
			if (part.charset != 0) {
				contentType.write(CHARSET_PARAM);
				contentType.write(0x80 | part.charset);
			}
			valueLength(headers, contentType.size());
			headers.write(contentType.toByteArray());
			if (part.contentLocation != null) {
				headers.write(CONTENT_LOCATION);
				text(headers, part.contentLocation);
			}
			byte[] data = read(part.dataUri);
			uintvar(out, headers.size());
			uintvar(out, data.length);
			out.write(headers.toByteArray());
			out.write(data);
		}
	}

	private byte[] read(Uri uri) throws IOException {
		InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
				: "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
						: context.getContentResolver().openInputStream(uri);
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				data.write(buf, 0, n);
			}
			return data.toByteArray();
		} finally {
			in.close();
		}
	}

	/** A phone number is sent as "number/TYPE=PLMN", an e-mail address as it is. */
	private static String address(b_2 value) {
		String text = value.b();
		return text.contains("@") || text.contains("/TYPE=") ? text : text + "/TYPE=PLMN";
	}

	/** Encoded-string-value: value-length, charset, text. */
	private static byte[] encodedString(String value) {
		ByteArrayOutputStream inner = new ByteArrayOutputStream();
		inner.write(0x80 | b_2.UTF_8);
		text(inner, value.getBytes(StandardCharsets.UTF_8));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		valueLength(out, inner.size());
		out.write(inner.toByteArray(), 0, inner.size());
		return out.toByteArray();
	}

	private static void text(ByteArrayOutputStream out, String value) {
		text(out, value.getBytes(StandardCharsets.UTF_8));
	}

	/** Text-string: quoted with 0x7F when it starts at 0x80 or above, ended by 0. */
	private static void text(ByteArrayOutputStream out, byte[] value) {
		if (value.length > 0 && (value[0] & 0xFF) >= 0x80) {
			out.write(0x7F);
		}
		out.write(value, 0, value.length);
		out.write(0);
	}

	private static void valueLength(ByteArrayOutputStream out, int length) {
		if (length <= 30) {
			out.write(length);
		} else {
			out.write(31);
			uintvar(out, length);
		}
	}

	private static void uintvar(ByteArrayOutputStream out, int value) {
		int shift = 28;
		while (shift > 0 && (value >>> shift) == 0) {
			shift -= 7;
		}
		for (; shift > 0; shift -= 7) {
			out.write(0x80 | ((value >>> shift) & 0x7F));
		}
		out.write(value & 0x7F);
	}
}
