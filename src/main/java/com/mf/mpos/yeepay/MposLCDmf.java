/*
 * Gives an LCD implementation whose clear and showMesg do nothing.
 */
package com.mf.mpos.yeepay;

import com.yeepay.mpos.support.MposLCD;

public class MposLCDmf implements MposLCD {
	public void clear() {

	}

	@Override
	public void showMesg(String arg0, int arg1) {

	}

}
