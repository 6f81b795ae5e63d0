package com.landicorp.mpos.reader.model;

/**
 * Data kept on the reader for the application: batch and trace numbers, merchant and terminal, taximeter bytes.
 */
public class UserData {
	/**
	 * All fields stay null until set.
	 */
	private String batchNo;
	private String traceNo;
	private String merchantNo;
	private String merchantName;
	private String terminalNo;
	/**
	 * The array is stored and returned as the same reference. A change made through the caller's
	 * array shows up here, and the other way round.
	 */
	private byte[] taximeterData;

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public byte[] getTaximeterData() {
		return taximeterData;
	}

	public void setTaximeterData(byte[] taximeterData) {
		this.taximeterData = taximeterData;
	}
}
