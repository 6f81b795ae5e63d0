// Stand-in for the MMS PDU library's PduPart (obfuscated com.a.a.a.a.m): one attachment with its
// charset, content type, content location and data Uri.
package com.a.a.a.a;

import android.net.Uri;

public class m {
	int charset;
	byte[] contentType;
	byte[] contentLocation;
	Uri dataUri;

	/** setCharset */
	public void a(int charset) {
		this.charset = charset;
	}

	/** setContentType */
	public void a(byte[] contentType) {
		// Null is kept here; PduPart throws NullPointerException.
		this.contentType = contentType;
	}

	/** setContentLocation */
	public void b(byte[] contentLocation) {
		this.contentLocation = contentLocation;
	}

	/** setDataUri */
	public void a(Uri uri) {
		this.dataUri = uri;
	}
}
