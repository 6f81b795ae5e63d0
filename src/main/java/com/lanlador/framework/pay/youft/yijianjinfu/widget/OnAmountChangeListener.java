/*
 * Declares two callbacks: one receives a view, a string and a position, the other receives a
 * string alone.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

import android.view.View;

public  interface OnAmountChangeListener {
	public void onItemSelected(View view,String string,int position);
	public void onSelected(String string);
}
