/*
 * ListView that draws a separate header view over its top edge and positions it from the adapter's
 * state for the first visible position. onMeasure measures the header, and onLayout places it at
 * the top and calls configureHeader. dispatchDraw then draws it over the rows while headerVisible
 * is set. setPinnedHeader swaps the view and requests a new layout, so the header can only appear
 * after an adapter and a header view are both set.
 */
package com.lanlador.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private View headerView;
	/**
	 * Set only by configureHeader; while false, dispatchDraw leaves the header out.
	 */
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	private PinnedHeaderAdapter pinnedAdapter;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * getPinnedHeaderState selects 0 hidden, 1 pinned at top, 2 pushed up by the next section.
	 */
	public void configureHeader(int position) {
		if (headerView == null || pinnedAdapter == null) {
			return;
		}

		// Requires an adapter implementing PinnedHeaderAdapter; setAdapter casts it.
		int state = pinnedAdapter.getPinnedHeaderState(position);
		switch (state) {
		case 0: // header hidden
			headerVisible = false;
			break;

		case 1: // header shown at the top
			pinnedAdapter.configurePinnedHeader(headerView, position, 255);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;

		case 2: // header pushed up by the next section
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();
			// This local is the header's laid-out height and hides the field, which holds the
			// measured height used in the layout call below.
			int headerHeight = headerView.getHeight();
			int y;
			// Example: header 40 tall with the first row's bottom at 25 gives y = -15, sliding the
			// header up 15 px; a bottom of 40 or more keeps it at 0.
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
			} else {
				y = 0;
			}
			pinnedAdapter.configurePinnedHeader(headerView, position, 0);

			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, y + this.headerHeight);
			}
			headerVisible = true;
			break;
		}
	}

	public void setPinnedHeader(View view) {
		headerView = view;

		if (headerView != null) {
			// Fading edges are switched off only when a non-null header is set.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows so it sits on top of them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// Measured against the list's own specs, and the result sets the width and height used
			// in every header layout.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Throws ClassCastException unless the adapter implements PinnedHeaderAdapter.
		pinnedAdapter = (PinnedHeaderAdapter) adapter;
	}
}
