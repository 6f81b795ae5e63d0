/*
 * Holds one payment form field as four string properties, label, name, type and value, each with a
 * plain getter and setter.
 */
package com.lanlador.framework.pay.model;

public class PayField extends BaseResponse {

	/**
	 * Version number that Java serialization checks when reading instances back, if this class is
	 * serialized.
	 */
	private static final long serialVersionUID = -5130960984497974015L;
	private String label;
	private String name;
	private String type;
	private String value;

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
