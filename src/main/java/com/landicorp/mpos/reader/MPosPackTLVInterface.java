/*
 * Contract for objects that can turn themselves into a list of TLV entries; building the list may
 * throw on an unsupported text encoding.
 */
package com.landicorp.mpos.reader;

import java.io.UnsupportedEncodingException;
import java.util.List;

public abstract interface MPosPackTLVInterface {
	public abstract List toTLVs() throws UnsupportedEncodingException;
}
