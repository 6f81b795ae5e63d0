package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of a PAN request: manufacturer code (FF1C), data key index (FF44) and whether a new
 * swipe is forced (FF4A). Unset fields are left out.
 */
public class PANParameter implements MPosPackTLVInterface {
	private Byte manufacturerCode;
	private Byte dataKeyIndex;
	private Byte forceSwipe;

	public void setManufacturerCode(Byte manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}

	public void setDataKeyIndex(Byte dataKeyIndex) {
		this.dataKeyIndex = dataKeyIndex;
	}

	public void setForceSwipe(Byte forceSwipe) {
		this.forceSwipe = forceSwipe;
	}

	@Override
	public List<BERTLV> toTLVs() {
		// Tags always go out in the order FF1C, FF44, FF4A. A null field is left out, so an empty
		// parameter gives an empty list.
		List<BERTLV> tlvs = new ArrayList<BERTLV>();
		if (manufacturerCode != null) {
			tlvs.add(new BERTLV("FF1C", new byte[] { manufacturerCode }));
		}
		if (dataKeyIndex != null) {
			// FF44 carries the data key index here, while MPosTrackParameter uses the same tag for
			// its track key index.
			tlvs.add(new BERTLV("FF44", new byte[] { dataKeyIndex }));
		}
		if (forceSwipe != null) {
			tlvs.add(new BERTLV("FF4A", new byte[] { forceSwipe }));
		}
		return tlvs;
	}
}
