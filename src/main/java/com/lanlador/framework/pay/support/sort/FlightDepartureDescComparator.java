/*
 * Comparator that orders FlightInfo objects by parsed departure time, latest first.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.util.DateUtils;

import java.util.Comparator;

public class FlightDepartureDescComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		FlightInfo fly1 = (FlightInfo) obj1;
		FlightInfo fly2 = (FlightInfo) obj2;
		// The arguments are swapped relative to the ascending order. If fly2 departs later it
		// yields 1, so fly1 sorts after it. Equal times give 0.
		return DateUtils.parseTime(fly2.getDepartureTime()) > DateUtils
				.parseTime(fly1.getDepartureTime()) ? 1 : DateUtils.parseTime(fly2
				.getDepartureTime()) == DateUtils.parseTime(fly1.getDepartureTime()) ? 0
				: -1;
	}

}
