/*
 * Describes one flight offer as a response. It holds airline, flight number, plane type, departure
 * and arrival times, a stop count, a meal flag, fare and tax amounts, departure and arrival
 * cities, two CabinPrice values (SelectCabinInfos and smallFare) and a raw list of cabin prices.
 * Every value enters through a setter and is returned as stored, with no computation in between.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class FlightInfo extends BaseResponse {
	/*
	 * 航空公司 航班号 机型 起飞时间和日期 到达时间和日期 中转次数 是否有餐食 机票折后价格 燃油费 机场建设费 机票费用
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Times are strings, so no date parsing or checking happens here. isCodeShare is also a
	 * String, not a boolean.
	 */
	private String airline, flightNo, planeType, departureTime, arrivalTime,isCodeShare;
	private boolean isFood;
	/**
	 * Float amounts hold decimals only approximately; 0.1f, for example, is stored as a nearby
	 * binary value. Any totals built from these carry that rounding.
	 */
	private float fuelTax, airportTax, costFare, priceFare;
	/**
	 * Defaults to 0 until setStopNo is called.
	 */
	private int stopNo;
	private CityItem go_city, arrive_city;
	/**
	 * The field name starts with a capital letter. setSelectCabinInfos can assign it without this.
	 * because its parameter differs in case.
	 */
	private CabinPrice SelectCabinInfos, smallFare;
	/**
	 * getCabinInfosList returns this exact reference, so a caller's changes to the list show up in
	 * this object.
	 */
	private ArrayList cabinInfosList;

	public void setAirportTax(float airportTax) {
		this.airportTax = airportTax;
	}

	public void setStopNo(int stopNo) {
		this.stopNo = stopNo;
	}

	public void setSmallFare(CabinPrice smallFare) {
		this.smallFare = smallFare;
	}

	public void setGoCity(CityItem go_city) {
		this.go_city = go_city;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public void setCabinInfosList(ArrayList cabinInfosList) {
		this.cabinInfosList = cabinInfosList;
	}

	public CabinPrice getSmallFare() {
		return smallFare;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	/**
	 * The boolean field isFood is written through setFood, following the JavaBeans is-property
	 * naming.
	 */
	public void setFood(boolean isFood) {
		this.isFood = isFood;
	}

	public void setCostFare(float costFare) {
		this.costFare = costFare;
	}

	public void setSelectCabinInfos(CabinPrice selectCabinInfos) {
		SelectCabinInfos = selectCabinInfos;
	}

	public void setArriveCity(CityItem arrive_city) {
		this.arrive_city = arrive_city;
	}

	public String getAirline() {
		return airline;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public void setFuelTax(float fuelTax) {
		this.fuelTax = fuelTax;
	}

	public float getAirportTax() {
		return airportTax;
	}

	public void setPriceFare(float priceFare) {
		this.priceFare = priceFare;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public ArrayList getCabinInfosList() {
		return cabinInfosList;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public float getFuelTax() {
		return fuelTax;
	}

	public String getPlaneType() {
		return planeType;
	}

	public CityItem getGoCity() {
		return go_city;
	}

	public CityItem getArriveCity() {
		return arrive_city;
	}

	public CabinPrice getSelectCabinInfos() {
		return SelectCabinInfos;
	}
}
