/*
 * Comparator that orders FlightInfo objects by departure time, earliest first. It compares the
 * values that DateUtils.parseTime produces from each departure-time string.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.util.DateUtils;

import java.util.Comparator;

/**
 * Sorts FlightInfo items by departure time, earliest first.
 */
public class FlightDepartureAscComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		FlightInfo fly1 = (FlightInfo) obj1;
		FlightInfo fly2 = (FlightInfo) obj2;
		// Yields 1, 0 or -1 from comparisons, parsing each time up to twice. Equal times give 0,
		// so a stable sort keeps their existing order. A non-FlightInfo argument causes a
		// ClassCastException.
		return DateUtils.parseTime(fly1.getDepartureTime()) > DateUtils.parseTime(fly2
				.getDepartureTime()) ? 1 : DateUtils.parseTime(fly1.getDepartureTime()) == DateUtils
				.parseTime(fly2.getDepartureTime()) ? 0 : -1;
	}

}
