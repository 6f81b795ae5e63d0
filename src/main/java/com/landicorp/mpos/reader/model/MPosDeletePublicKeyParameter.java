/*
 * Identifies a public key to delete by type, index and RID and converts them into TLV entries. No
 * defaults are filled in, so an untouched object yields an empty list.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**删除公钥终端参数*/
public class MPosDeletePublicKeyParameter implements MPosPackTLVInterface {


	/**
	 * The setters take primitive bytes, so index and type can only go from null to a value, never
	 * back.
	 */
	private Byte index;
	
	/**应用标识*/
	private byte[] rid;
	/**密钥类型*/
	private Byte type;

	public Byte getIndex() {
		return index;
	}
	
	public byte[] getRid() {
		return rid;
	}

	public Byte getType() {
		return type;
	}
	public void setIndex(byte index) {
		this.index = index;
	}
	public void setRid(byte[] rid) {
		this.rid = rid;
	}
	public void setType(byte type) {
		this.type = type;
	}
	@Override
	public List<BERTLV> toTLVs() {
		// Emits in the order FF57 type, FF59 index, FF5A RID, skipping any field that is null.
		List<BERTLV> tlvs = new ArrayList<BERTLV>();
		if (this.getType() != null) {
			tlvs.add(new BERTLV("FF57", new byte[] { this.getType() }));
		}

		if (this.getIndex() != null) {
			tlvs.add(new BERTLV("FF59", new byte[] { this.getIndex() }));
		}

		if (this.getRid() != null) {
			tlvs.add(new BERTLV("FF5A", this.getRid()));
		}
		return tlvs;
		
	}

	

	

}
