package com.landicorp.mpos.reader.model;

/**
 * The AID to delete from the reader.
 */
public class MPosDeleteAIDParameter {
	/**
	 * setAid stores the array as passed; it is not copied.
	 */
	private byte[] aid;

	public byte[] getAid() {
		return aid;
	}

	public void setAid(byte[] aid) {
		this.aid = aid;
	}
}
