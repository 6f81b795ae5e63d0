package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a quick-pass (QPBOC) trade start, as TLVs in the order they were added (amount 9F02, date 9A, time 9F21, ...).
 */
public class MPosQPBOCStartTradeParameter implements MPosPackTLVInterface {
	/**
	 * Sent in put order, with no sorting or merging; a tag put twice gives two TLVs.
	 */
	private final List<BERTLV> tlvs = new ArrayList<BERTLV>();

	public void put(String tag, byte[] value) {
		tlvs.add(new BERTLV(tag, value));
	}

	@Override
	public List<BERTLV> toTLVs() {
		// Returns a copy, so edits by the caller don't reach this list.
		return new ArrayList<BERTLV>(tlvs);
	}
}
