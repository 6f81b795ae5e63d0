/*
 * Wraps a raw list of flight entries in a response. The list is stored and returned by reference.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class FlightList extends BaseResponse {

	private static final long serialVersionUID = -3305152811143457696L;
	private ArrayList flightInfosList;

	public void setFlightInfosList(ArrayList flightInfosList) {
		this.flightInfosList = flightInfosList;
	}

	public ArrayList getFlightInfosList() {
		return flightInfosList;
	}

}
