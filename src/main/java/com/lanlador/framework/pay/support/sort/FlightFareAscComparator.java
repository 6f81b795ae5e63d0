/*
 * Comparator that orders FlightInfo objects by the fare of getSmallFare, cheapest first.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.FlightInfo;

import java.util.Comparator;

/**
 * Sorts FlightInfo items by getSmallFare().getFare(), lowest first.
 */
public class FlightFareAscComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		FlightInfo fly1 = (FlightInfo) obj1;
		FlightInfo fly2 = (FlightInfo) obj2;
		// Each fare is read up to twice. A higher fare on fly1 gives 1, equal fares give 0, and
		// anything else gives -1.
		return fly1.getSmallFare().getFare() > fly2.getSmallFare().getFare() ? 1
				: fly1.getSmallFare().getFare() == fly2.getSmallFare().getFare() ? 0 : -1;
	}

}
