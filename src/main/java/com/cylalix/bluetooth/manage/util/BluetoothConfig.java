package com.cylalix.bluetooth.manage.util;

import java.io.Serializable;

/**
 * Per phone model Bluetooth settings read from XML assets and cached through ConfigStore as a
 * serialized object.
 */
public class BluetoothConfig implements Serializable{
	/**
	 * Fixed so cached lists written by ConfigStore still read back after the class changes.
	 */
	private static final long serialVersionUID = -2457127923161651452L;
	private String connType;
	public String deviceType;
	public String factory;
	public String model;
	/**
	 * @return the connType
	 */
	public String getConnType() {
		return connType;
	}
	/**
	 * @param connType the connType to set
	 */
	public void setConnType(String connType) {
		this.connType = connType;
	}
	/**
	 * @return the deviceType
	 */
	public String getDeviceType() {
		return deviceType;
	}
	/**
	 * @param deviceType the deviceType to set
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	/**
	 * @return the model
	 */
	public String getModel() {
		return model;
	}
	/**
	 * @param factory the factory to set
	 */
	public void setFactory(String factory) {
		this.factory = factory;
	}
	/**
	 * @param model the model to set
	 */
	public void setModel(String model) {
		this.model = model;
	}
	
	@Override
	public String toString() {
		// Kept for logging; the label differs from the class name.
		return "BtConfigBean [connType=" + connType + ", deviceType="
				+ deviceType + ", factory=" + factory + ", model=" + model
				+ "]";
	}
}
