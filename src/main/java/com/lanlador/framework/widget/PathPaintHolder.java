/*
 * Groups a Path and a Paint together with a fixed MyView owner reference.
 */
package com.lanlador.framework.widget;

import android.graphics.Paint;
import android.graphics.Path;

class PathPaintHolder {
	PathPaintHolder(MyView myView) {
		owner = myView;
	}

	Path path;
	final MyView owner;
	Paint paint;
}
