/*
 * Holds the fields of a public key to be loaded into the reader and converts them into TLV
 * entries. toTLVs always emits the type entry first and the version entry last, filling defaults
 * for those two when unset, while every other field is added only if non-null, giving between 2
 * and 8 entries.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**公钥终端参数*/
public class MPosAddPublicKeyParameter implements MPosPackTLVInterface {
	private static final String DEBUG_TAG = "MPosPublicKey";

	private byte[] exp;

	private byte[] expireData;

	private byte[] hash;

	/**
	 * Boxed so it can stay null; setIndex takes a primitive byte, so once set it cannot be cleared
	 * back to null.
	 */
	private Byte index;

	private byte[] mod;

	private byte[] publicVersion;
	private byte[] rid;
	/**密钥类型*/
	private Byte type;

	public byte[] getExp() {
		return exp;
	}

	public byte[] getExpireData() {
		return expireData;
	}

	public byte[] getHash() {
		return hash;
	}

	public Byte getIndex() {
		return index;
	}

	public byte[] getMod() {
		return mod;
	}

	public byte[] getPublicVersion() {
		return publicVersion;
	}

	public byte[] getRid() {
		return rid;
	}

	public Byte getType() {
		return type;
	}

	public void setExp(byte[] exp) {
		this.exp = exp;
	}

	public void setExpireData(byte[] expireData) {
		this.expireData = expireData;
	}

	public void setHash(byte[] hash) {
		this.hash = hash;
	}

	public void setIndex(byte index) {
		this.index = index;
	}

	public void setMod(byte[] mod) {
		this.mod = mod;
	}

	public void setPublicVersion(byte[] publicVersion) {
		this.publicVersion = publicVersion;
	}

	public void setRid(byte[] rid) {
		this.rid = rid;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	@Override
	public List<BERTLV> toTLVs() {
		List<BERTLV> tlvs = new ArrayList<BERTLV>();

		if (this.getType() != null) {
			tlvs.add(new BERTLV("FF57", new byte[] { getType() }));
		} else {
			// An unset type is sent as a single zero byte, so FF57 is always present.
			tlvs.add(new BERTLV("FF57", new byte[1]));
		}

		if (this.getRid() != null) {
			tlvs.add(new BERTLV("FF5A", this.getRid()));
		}

		if (this.getIndex() != null) {
			tlvs.add(new BERTLV("FF59", new byte[] { this.getIndex() }));
		}

		if (this.getExpireData() != null) {
			// Between type and version the order is RID, index, expiry, modulus, exponent, hash.
			tlvs.add(new BERTLV("FF5B", this.getExpireData()));
		}
		if (this.getMod() != null) {
			tlvs.add(new BERTLV("FF58", this.getMod()));
		}

		if (this.getExp() != null) {
			tlvs.add(new BERTLV("FF68", this.getExp()));
		}
		if (this.getHash() != null) {
			tlvs.add(new BERTLV("FF67", this.getHash()));
		}
		if (this.getPublicVersion() != null) {
			tlvs.add(new BERTLV("FF6A", this.getPublicVersion()));
		} else {
			// An unset version is sent as the four bytes 00 00 00 01 under FF6A.
			byte[] version = new byte[4];
			version[3] = (byte) 0x01;
			tlvs.add(new BERTLV("FF6A", version));
		}
		return tlvs;

	}

}
