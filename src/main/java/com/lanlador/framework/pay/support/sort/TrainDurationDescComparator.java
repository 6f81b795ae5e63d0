/*
 * Comparator that orders TrainInfo objects by total travel minutes, longest first.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.TrainInfo;

import java.util.Comparator;

public class TrainDurationDescComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		TrainInfo ti1 = (TrainInfo) obj1;
		TrainInfo ti2 = (TrainInfo) obj2;
		long big1 = Long.parseLong(ti1.getCostHour()) * 60
				+ Long.parseLong(ti1.getCostMinute());
		long big2 = Long.parseLong(ti2.getCostHour()) * 60
				+ Long.parseLong(ti2.getCostMinute());
		// With 150 and 90 minutes for ti1 and ti2, it yields -1, so the 150-minute train comes
		// first.
		return big2 > big1 ? 1 : big1 == big2 ? 0 : -1;
	}

}
