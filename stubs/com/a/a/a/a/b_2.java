// Stand-in for the MMS PDU library's EncodedStringValue (obfuscated com.a.a.a.a.b_2): a text header
// value with its charset (UTF-8, 106).
package com.a.a.a.a;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
	public static final int UTF_8 = 106;
	final int charset;
	final byte[] text;

	public b_2(String text) {
		this.charset = UTF_8;
		this.text = text.getBytes(StandardCharsets.UTF_8);
	}

	/** extract: the addresses of a ";"-separated list, or null when there is none. */
	public static b_2[] a(String list) {
		if (list == null) {
			return null;
		}
		List<b_2> values = new ArrayList<b_2>();
		for (String one : list.split(";")) {
			if (one.trim().length() > 0) {
				values.add(new b_2(one.trim()));
			}
		}
		return values.isEmpty() ? null : values.toArray(new b_2[0]);
	}

	public String b() {
		return new String(text, StandardCharsets.UTF_8);
	}
}
