/*
 * Dismisses the owning BladeView's popup when run, or does nothing if there is none.
 */
package com.lanlador.framework.widget;

class DismissRunnable implements Runnable {

	final BladeView owner;

	DismissRunnable(BladeView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.popup != null){
			owner.popup.dismiss();
		}
	}
}
