/*
 * A serializable record that names a target, a config and a mobile config, along with a
 * default-SDK flag and a pack name. It holds no logic beyond getters, setters and a constructor
 * that sets the flag to false.
 */
package com.cylalix.audio.device.config;

import java.io.Serializable;

public class PackConfig   implements Serializable {
	private static final long serialVersionUID = -6439362076767331133L;
	
	private String target;
	private String config;
	private String mobileConfig;
	private boolean defaultSDK;
	/**
	 * Has a setter but no getter, so the value can only be read through serialization or
	 * reflection.
	 */
	private String packName;
	
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	
	public String getConfig() {
		return config;
	}
	public void setConfig(String config) {
		this.config = config;
	}
	
	public String getMobileConfig() {
		return mobileConfig;
	}
	public void setMobileConfig(String mobileConfig) {
		this.mobileConfig = mobileConfig;
	}
	
	public boolean isDefaultSDK() {
		return defaultSDK;
	}
	public void setDefaultSDK(boolean defaultSDK) {
		this.defaultSDK = defaultSDK;
	}
	
	public void setPackName(String packName) {
		this.packName = packName;
	}
	
	public PackConfig() {
		defaultSDK = false;
	}
	

}
