/*
 * Receives the clicked button, the forced flag and the dialog that showed it.
 */
package com.lanlador.framework.widget;

import android.view.View;

public interface UpdateClickListener {
	public void onUpdateClick(View v, boolean forced, UpdateDialog dialog);
}
