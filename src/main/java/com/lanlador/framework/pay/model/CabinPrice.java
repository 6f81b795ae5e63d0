/*
 * Price details for one cabin. Name, discount rate, points, cabin info and base cabin are strings;
 * cost, fare, oil fee and airport fee are floats.
 */
package com.lanlador.framework.pay.model;

public class CabinPrice extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at -1 rather than the int default of 0, so getIsPosition returns -1 until
	 * setIsPosition runs.
	 */
	private int isPosition = -1;
	private String cabinName; // 舱位名
	/**
	 * Each fee is a separate float and nothing here totals them, so any total price must be summed
	 * by the caller.
	 */
	private float cost, fare, oilFee, airportFee;
	private String discountRate, points, cabinInfo , baseCabin;

	public String getCabinInfo() {
		return cabinInfo;
	}

	public void setAirportFee(float airportFee) {
		this.airportFee = airportFee;
	}

	public void setIsPosition(int isPosition) {
		this.isPosition = isPosition;
	}

	public void setCabinInfo(String cabinInfo) {
		this.cabinInfo = cabinInfo;
	}

	public String getCabinName() {
		return cabinName;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public void setCabinName(String cabinName) {
		this.cabinName = cabinName;
	}

	public String getDiscountRate() {
		return discountRate;
	}

	public void setFare(float fare) {
		this.fare = fare;
	}

	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

	public float getFare() {
		return fare;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setOilFee(float oilFee) {
		this.oilFee = oilFee;
	}

	public float getOilFee() {
		return oilFee;
	}

	public int getIsPosition() {
		return isPosition;
	}

}
