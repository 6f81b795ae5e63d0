/*
 * Comparator that orders TrainInfo objects by the lowest-price string parsed as a double.
 */
package com.lanlador.framework.pay.support.sort;

import com.lanlador.framework.pay.model.TrainInfo;

import java.util.Comparator;

/**
 * Sorts TrainInfo items by getLowPrice parsed as double, cheapest first.
 */
public class TrainPriceAscComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		TrainInfo ti1 = (TrainInfo) obj1;
		TrainInfo ti2 = (TrainInfo) obj2;
		// Each price is parsed up to twice. "12.5" against "30" yields -1. A NaN price is neither
		// greater nor equal, so it yields -1. A malformed string makes Double.valueOf throw
		// NumberFormatException.
		return Double.valueOf(ti1.getLowPrice()).doubleValue() > Double.valueOf(ti2
				.getLowPrice()).doubleValue() ? 1 : Double.valueOf(ti1.getLowPrice()).doubleValue() == Double
				.valueOf(ti2.getLowPrice()).doubleValue() ? 0 : -1;
	}

}
