/*
 * Comparator that orders TrainInfo objects by the lowest-price string parsed as a double, most
 * expensive first.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.TrainInfo;

import java.util.Comparator;

public class TrainPriceDescComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		TrainInfo ti1 = (TrainInfo) obj1;
		TrainInfo ti2 = (TrainInfo) obj2;
		// If ti2 costs more it yields 1, placing ti1 after it. Equal parsed prices give 0.
		return Double.valueOf(ti2.getLowPrice()).doubleValue() > Double.valueOf(ti1
				.getLowPrice()).doubleValue() ? 1
				: Double.valueOf(ti1.getLowPrice()).doubleValue() == Double.valueOf(ti2
						.getLowPrice()).doubleValue() ? 0 : -1;
	}

}
