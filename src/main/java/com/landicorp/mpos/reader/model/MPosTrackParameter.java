package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of a track-data request: manufacturer code (FF1C), track key index (FF44), whether
 * the reader keeps the PAN (FF4B) and the swipe timeout in seconds (FF16). Unset fields are left
 * out.
 */
public class MPosTrackParameter implements MPosPackTLVInterface {
	private Byte manufacturerCode;
	private Byte trackKeyIndex;
	private Byte panCache;
	private Byte timeout;

	public void setManufacturerCode(Byte manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}

	public void setTrackKeyIndex(Byte trackKeyIndex) {
		this.trackKeyIndex = trackKeyIndex;
	}

	public void setPanCache(Byte panCache) {
		this.panCache = panCache;
	}

	public void setTimeout(Byte timeout) {
		this.timeout = timeout;
	}

	@Override
	public List<BERTLV> toTLVs() {
		// Tags always go out in the order FF1C, FF44, FF4B, FF16, whatever order the setters ran
		// in. Setting a field back to null drops its tag. With nothing set, the list is empty.
		List<BERTLV> tlvs = new ArrayList<BERTLV>();
		if (manufacturerCode != null) {
			tlvs.add(new BERTLV("FF1C", new byte[] { manufacturerCode }));
		}
		if (trackKeyIndex != null) {
			tlvs.add(new BERTLV("FF44", new byte[] { trackKeyIndex }));
		}
		if (panCache != null) {
			tlvs.add(new BERTLV("FF4B", new byte[] { panCache }));
		}
		if (timeout != null) {
			// The timeout is one signed byte. A value above 127 seconds must be passed cast, e.g.
			// (byte) 200, which is sent as 0xC8.
			tlvs.add(new BERTLV("FF16", new byte[] { timeout }));
		}
		return tlvs;
	}
}
