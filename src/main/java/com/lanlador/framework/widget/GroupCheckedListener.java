/*
 * Callback that takes a HoldRadioGroup and an int id named checkedId.
 */
package com.lanlador.framework.widget;

public interface GroupCheckedListener {

	void onGroupChecked(HoldRadioGroup group, int checkedId);
}
