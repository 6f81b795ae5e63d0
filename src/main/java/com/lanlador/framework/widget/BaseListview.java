package com.lanlador.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListview extends ListView {
	public BaseListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// re-measure with the largest AT_MOST height so every row is laid out
		heightMeasureSpec = MeasureSpec.makeMeasureSpec((Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
