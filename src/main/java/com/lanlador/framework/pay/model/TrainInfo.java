/*
 * Describes one train offer: code and type, stations and times, travel hours and minutes,
 * distance, a code, the lowest seat type and price, a reservable flag and a raw list of seat
 * entries. Values enter through setters and come back unchanged.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class TrainInfo extends BaseResponse {
	private static final long serialVersionUID = -3280843516351303235L;
	/**
	 * Every value here is a string, including duration, distance and price, so callers must parse
	 * them before any arithmetic or sorting.
	 */
	private String train_code, train_type, departure, arrival, departure_time,
			arrival_time, cost_hour, cost_minute, distance, safe_code, lowType,
			lowPrice;
	/**
	 * isShowing starts as true, while can_be_reserve defaults to false until setCanBeReserve runs.
	 */
	private boolean can_be_reserve, isShowing = true;
	/**
	 * getInfos returns this reference directly, so a caller's edits change this object's list.
	 */
	private ArrayList infos;// 座位信息

	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public void setInfos(ArrayList infos) {
		this.infos = infos;
	}

	public String getArrival() {
		return arrival;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	/**
	 * The boolean field is can_be_reserve; its getter is isCanBeReserve.
	 */
	public void setCanBeReserve(boolean can_be_reserve) {
		this.can_be_reserve = can_be_reserve;
	}

	public String getDeparture() {
		return departure;
	}

	public void setArrivalTime(String arrival_time) {
		this.arrival_time = arrival_time;
	}

	public String getArrivalTime() {
		return arrival_time;
	}

	/**
	 * Hours and minutes are stored separately as strings. Nothing here combines them into one
	 * duration.
	 */
	public void setCostHour(String cost_hour) {
		this.cost_hour = cost_hour;
	}

	public void setCostMinute(String cost_minute) {
		this.cost_minute = cost_minute;
	}

	public boolean isCanBeReserve() {
		return can_be_reserve;
	}

	public String getCostHour() {
		return cost_hour;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCostMinute() {
		return cost_minute;
	}

	public void setTrainCode(String train_code) {
		this.train_code = train_code;
	}

	public String getTrainCode() {
		return train_code;
	}

	public void setTrainType(String train_type) {
		this.train_type = train_type;
	}

	public String getTrainType() {
		return train_type;
	}

	public void setDepartureTime(String departure_time) {
		this.departure_time = departure_time;
	}

	public ArrayList getInfos() {
		return infos;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public String getDepartureTime() {
		return departure_time;
	}

	public void setLowType(String lowType) {
		this.lowType = lowType;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public void setSafeCode(String safe_code) {
		this.safe_code = safe_code;
	}

	public String getLowType() {
		return lowType;
	}

	public String getSafeCode() {
		return safe_code;
	}
}
