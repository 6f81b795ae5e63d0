/*
 * Comparator that orders FlightInfo objects by small fare, most expensive first.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.FlightInfo;

import java.util.Comparator;

public class FlightFareDescComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		FlightInfo fly1 = (FlightInfo) obj1;
		FlightInfo fly2 = (FlightInfo) obj2;
		// With fares 800 and 500 for fly1 and fly2, it yields -1, so the 800 fare comes first.
		return fly2.getSmallFare().getFare() > fly1.getSmallFare().getFare() ? 1 : fly2
				.getSmallFare().getFare() == fly1.getSmallFare().getFare() ? 0 : -1;
	}

}
