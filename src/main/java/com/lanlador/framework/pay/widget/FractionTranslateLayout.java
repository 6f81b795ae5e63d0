/*
 * Extends LinearLayout only to remember its most recent laid-out width, which onSizeChanged
 * captures on each size change before the superclass handles it.
 */
package com.lanlador.framework.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FractionTranslateLayout extends LinearLayout {
	private int width;
	
	public FractionTranslateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FractionTranslateLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stored before delegating, so the field already holds the new width while super runs.
		this.width = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
