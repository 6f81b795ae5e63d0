// Stand-in for the MMS PDU library's PduBody (obfuscated com.a.a.a.a.e): the list of parts.
package com.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class e {
	final List<m> parts = new ArrayList<m>();

	/** addPart */
	public boolean a(m part) {
		return parts.add(part);
	}
}
