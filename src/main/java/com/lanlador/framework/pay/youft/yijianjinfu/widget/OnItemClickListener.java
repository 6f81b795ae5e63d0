/*
 * Receives the 1-based position of a tapped action sheet row from ItemClickListener.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

public interface OnItemClickListener {
	public void onItemClick(int which);
}
