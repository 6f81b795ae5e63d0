/*
 * Called with the letter a touch on the index bar selects.
 */
package com.lanlador.framework.widget;

/**
 * 索引条选中字母的回调
 */
public interface OnIndexSelectedListener {
	void onText(String txt);
}
