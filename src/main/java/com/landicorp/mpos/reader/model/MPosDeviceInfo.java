package com.landicorp.mpos.reader.model;

/**
 * The reader's product information and PIN-pad key serial, as parsed from its device-info reply;
 * the Bluetooth name and address are added by LandiMPos.
 */
public class MPosDeviceInfo {
	public Byte manufacturerCode;
	public String deviceSN;
	public String pinpadSN;
	public String userSoftVer;
	public String ctrlSoftVer;
	public String bootSoftVer;
	public String filesysSoftVer;
	public String terminalSn;
	public String clientSN;
	public String hardwareVer;
	public String hardwareSN;
	public byte[] emvParamVersion;
	public String ksn;
	public byte[] publicKeyVersion;
	/**
	 * Holds the parsed capability bytes; test them with MPosCapability.has.
	 */
	public MPosCapability capability;
	public String electPercent;
	public String productModel;
	/**
	 * macAddress and macName stay null until LandiMPos fills them in.
	 */
	public String macAddress;
	public String macName;
}
