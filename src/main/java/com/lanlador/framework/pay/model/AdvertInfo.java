/*
 * Holds one advert record inside a response. On top of the inherited success, code and message
 * fields it adds an id, an advert type, link, version, remark, full name, publish time and a
 * picture list. Values go in through setters and come back unchanged through getters.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class AdvertInfo extends BaseResponse {
	private String link, version, remark, fullName, pubTime;
	/**
	 * Raw ArrayList, so the element type is never checked here. getPiclist returns the same
	 * reference that was stored.
	 */
	private ArrayList piclist;
	private int advType;

	private static final long serialVersionUID = 2074804799037982958L;

	private int id;

	public void setId(int id) {
		this.id = id;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public void setPiclist(ArrayList piclist) {
		this.piclist = piclist;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setAdvType(int advType) {
		this.advType = advType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ArrayList getPiclist() {
		return piclist;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getAdvType() {
		return advType;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
