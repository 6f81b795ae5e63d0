/*
 * KeyboardView that takes its vertical scroll position from its own Scroller. Each computeScroll
 * pass that finds the scroller still running moves the view to the scroller's current Y and posts
 * another redraw, repeating until the scroll ends.
 */
package com.lanlador.framework.widget;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.widget.Scroller;

public class MyKeyboardView extends KeyboardView {

	private Scroller scroller;

	public MyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scroller = new Scroller(context);
	}

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scroller = new Scroller(context);
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		if(scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

}
