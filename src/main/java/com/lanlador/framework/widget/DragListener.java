package com.lanlador.framework.widget;

import android.view.View;

/**
 * Callbacks for dragging a view, with an offset chosen by flags.
 */
public interface DragListener {
	int getOffset(int flags);

	void onDrag(View v, int x, int y);
}
