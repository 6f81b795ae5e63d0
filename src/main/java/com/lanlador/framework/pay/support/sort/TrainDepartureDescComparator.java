/*
 * Comparator that orders TrainInfo objects by parsed departure time, latest first.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.util.DateUtils;

import java.util.Comparator;

public class TrainDepartureDescComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		TrainInfo ti1 = (TrainInfo) obj1;
		TrainInfo ti2 = (TrainInfo) obj2;
		// If ti2 departs later it yields 1, placing ti1 after it. The equality check gives 0 in
		// either argument order.
		return DateUtils.parseTime(ti2.getDepartureTime()) > DateUtils
				.parseTime(ti1.getDepartureTime()) ? 1 : DateUtils.parseTime(ti1.getDepartureTime()) == DateUtils
				.parseTime(ti2.getDepartureTime()) ? 0 : -1;
	}

}
