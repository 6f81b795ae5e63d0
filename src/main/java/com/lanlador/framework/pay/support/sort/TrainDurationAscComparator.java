/*
 * Comparator that orders TrainInfo objects by total travel time in minutes, shortest first.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.TrainInfo;

import java.util.Comparator;

public class TrainDurationAscComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		TrainInfo ti1 = (TrainInfo) obj1;
		TrainInfo ti2 = (TrainInfo) obj2;
		// Hour and minute strings are combined into minutes: "2" and "30" give 150. A non-numeric
		// or null string makes Long.parseLong throw NumberFormatException.
		long big1 = Long.parseLong(ti1.getCostHour()) * 60
				+ Long.parseLong(ti1.getCostMinute());
		long big2 = Long.parseLong(ti2.getCostHour()) * 60
				+ Long.parseLong(ti2.getCostMinute());
		return big1 > big2 ? 1 : big1 == big2 ? 0 : -1;
	}

}
