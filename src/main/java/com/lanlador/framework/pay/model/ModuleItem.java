/*
 * Describes one module entry with a name, an id, an image id and two flags, fixed and selected.
 * Unlike most classes here, it implements Serializable directly instead of extending the response
 * base.
 */
package com.lanlador.framework.pay.model;

import java.io.Serializable;

public class ModuleItem implements Serializable {

	private static final long serialVersionUID = 828233248337740207L;
	private String moduleName;
	private int id;
	/**
	 * An int image id, read and written through getImgId and setImgId.
	 */
	private int img_id;
	private boolean isFixed; 

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	/**
	 * Setter for the isFixed flag, which isFixed() reads back. It defaults to false.
	 */
	public void setFixed(boolean isFixed) {
		this.isFixed = isFixed;
	}
	
	public int getImgId() {
		return img_id;
	}
	public void setImgId(int img_id) {
		this.img_id = img_id;
	}
	
	/**
	 * Declared among the methods rather than with the other fields. It is false until setSelect is
	 * called.
	 */
	private boolean isSelect;
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;

	}
	public String getModuleName() {
		return moduleName;
	}
	
	public boolean isFixed() {
		return isFixed;
	}

	public boolean isSelect() {
		return isSelect;
	}
}
