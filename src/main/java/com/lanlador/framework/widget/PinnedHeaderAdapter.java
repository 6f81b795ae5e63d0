/*
 * A list asks it for each position's header state, then has it fill the header view at the given
 * alpha.
 */
package com.lanlador.framework.widget;

import android.view.View;

/**
 * The adapter side of PinnedHeaderListView: a position's header state, and the header set up
 * for that position.
 */
public interface PinnedHeaderAdapter {
	int getPinnedHeaderState(int position);

	void configurePinnedHeader(View header, int position, int alpha);
}
