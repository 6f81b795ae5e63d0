// Stand-in for the MMS PDU library's SendReq (obfuscated com.a.a.a.a.n): an m-send-req with its
// recipients, sender and body.
package com.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class n {
	final List<b_2> to = new ArrayList<b_2>();
	b_2 from;
	e body;

	/** addTo */
	public void b(b_2 address) {
		to.add(address);
	}

	/** setFrom */
	public void c(b_2 address) {
		from = address;
	}

	/** setBody */
	public void a(e body) {
		this.body = body;
	}
}
