/*
 * A serializable set of per-phone audio settings that AgentUtil.applyConfig reads. Most numeric
 * settings are kept as strings, so a config can hold "n", which applyConfig treats as not set;
 * only the baud rate is an int. Fields are public and many have only a setter, so some values are
 * reached only through direct field access or toString.
 */
package com.cylalix.audio.device.config;

import java.io.Serializable;

public class MobileConfig  implements Serializable {
	/**
	 * Fixed serialization id; copies serialized earlier stay readable only while this id and the
	 * field layout remain compatible.
	 */
	private static final long serialVersionUID = 1010403841977757401L;
	
	/**
	 * Marks a config for the default SDK. AgentUtil.switchBaudRate skips its settings, and
	 * DeviceConnector.findConfig never returns such a config.
	 */
	private boolean defaultSDK;
	public String deviceType;
	
	public String factory;
	/**
	 * Passed to changeBaudrate unchanged; it is 0 until set.
	 */
	public int Baudrate;
	public String model;
	public String MinAmplitude;
	public String PCMBuffer;
	public String SampleRate;
	public String ResponseDelayFir;

	public String Timeout;
	public String PlayDelay;
	public String InitTrackArgs;
	
	public String _support_3675_only;

	public String MaxAmplitude;
	public String ResponseDelay; 
	public String ResponsePreLength; 
	public String PreLength;
	public String EndLength;
	public String immediate;
	private String targetClass;

	private String configClass;
	private String mobileConfigClass;
	
	public MobileConfig() {
		defaultSDK = false;
	}
	
	public boolean isDefaultSDK() {
		return defaultSDK;
	}
	public void setDefaultSDK(boolean defaultSDK) {
		this.defaultSDK = defaultSDK;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setFactory(String factory) {
		this.factory = factory;
	}
	public void setBaudrate(int baudrate) {
		this.Baudrate = baudrate;
	}
	public String getMinAmplitude() {
		return MinAmplitude;
	}
	public int getBaudrate() {
		return Baudrate;
	}
	public void setModel(String model) {
		this.model = model;
	}

	public String getSampleRate() {
		return SampleRate;
	}
	
	public void setMinAmplitude(String minAmplitude) {
		MinAmplitude = minAmplitude;
	}
	public String getPlayDelay() {
		return PlayDelay;
	}
	public void setPCMBuffer(String buffer) {

		PCMBuffer = buffer;
	}

	public String getMaxAmplitude() {
		return MaxAmplitude;
	}

	public void setSampleRate(String sampleRate) {
		SampleRate = sampleRate;
	}
	public String getPreLength() {
		// Clamps in place. A numeric value below 10, such as "7" or "-5", is rewritten to "10" in
		// the field itself, so the change persists and shows in toString. A null or non-numeric
		// value makes Integer.valueOf throw; the exception is caught and the value is returned
		// unchanged.
		try {
			int preLength = Integer.valueOf(PreLength);
			if(preLength < 10) {
				PreLength = "10";
			}
		}
		catch(Exception e) {

		}
		return PreLength;
	}

	/**
	 * Stores its argument in ResponseDelayFir despite the parameter name endLength; EndLength is
	 * set only by setEndLength.
	 */
	public void setResponseDelayFir(String endLength) {
		this.ResponseDelayFir = endLength;
	}

	public void setTargetClass(String targetClassName) {
		targetClass = targetClassName;
	}
	public String getTargetClass() {
		return targetClass;
	}

	public void setTimeout(String timeout) {
		Timeout = timeout;
	}

	public void setConfigClass(String configClassName) {
		configClass = configClassName;
	}
	public String getConfigClass() {
		return configClass;
	}

	public void setPlayDelay(String playDelay) {
		PlayDelay = playDelay;
	}

	public void setMobileConfigClass(String mobileConfigClassName) {
		mobileConfigClass = mobileConfigClassName;
	}
	public String getMobileConfigClass() {
		return mobileConfigClass;
	}

	public void setInitTrackArgs(String args) {
		InitTrackArgs = args;
	}	
	
	public void setSupport3675Only(String val) {
		_support_3675_only = val;
	}
	
	public void setMaxAmplitude(String max) {
		MaxAmplitude = max;
	}
	public void setResponseDelay(String delay) {
		ResponseDelay = delay;
	}
	public void setResponsePreLength(String preLength) {
		ResponsePreLength = preLength;
	}
	public void setPreLength(String len) {
		PreLength = len;
	}
	public void setEndLength(String len) {
		EndLength = len;
	}

	public void setImmediate(String immediate) {
		this.immediate = immediate;
	}

	@Override
	public String toString() {
		return "MobileConfig [deviceType=" + deviceType + ", factory="
				+ factory + ", model=" + model + ", MinAmplitude="
				+ MinAmplitude + ", PCMBuffer=" + PCMBuffer
				+ ", SampleRate=" + SampleRate
				+ ", ResponseDelayFir=" + ResponseDelayFir + ", Timeout=" + Timeout 
				+ ", PlayDelay=" + PlayDelay 
				+ ", InitTrackArgs=" + InitTrackArgs 
				+ ", _support_3675_only=" + _support_3675_only 
				+ ", MaxAmplitude=" + MaxAmplitude 
				+ ", ResponseDelay=" + ResponseDelay
				+ ", ResponsePreLength=" + ResponsePreLength
				+ ", PreLength=" + PreLength 
				+ ", EndLength=" + EndLength 
				+ ", Baudrate=" + Baudrate 
				+ ", immediate=" + immediate 
				+ ", targetClass=" + targetClass 
				+ ", configClass=" + configClass 
				+ ", mobileConfigClass=" + mobileConfigClass 
				+ ", defaultSDK=" + defaultSDK + "]";
	}
}
