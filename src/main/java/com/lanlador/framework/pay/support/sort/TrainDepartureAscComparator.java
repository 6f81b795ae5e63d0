/*
 * Comparator that orders TrainInfo objects by departure time parsed with DateUtils.parseTime,
 * earliest first.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.util.DateUtils;

import java.util.Comparator;

/**
 * Sorts TrainInfo items by departure time, earliest first.
 */
public class TrainDepartureAscComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		TrainInfo ti1 = (TrainInfo) obj1;
		TrainInfo ti2 = (TrainInfo) obj2;
		// Yields 1, 0 or -1 rather than a difference of parsed values. Equal times give 0. Any
		// argument that is not a TrainInfo causes a ClassCastException.
		return DateUtils.parseTime(ti1.getDepartureTime()) > DateUtils.parseTime(ti2
				.getDepartureTime()) ? 1 : DateUtils.parseTime(ti1.getDepartureTime()) == DateUtils.parseTime(ti2
				.getDepartureTime()) ? 0 : -1;
	}

}
