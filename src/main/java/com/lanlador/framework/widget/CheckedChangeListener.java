/*
 * When any button's checked state changes, unchecks the group's previously checked id and then
 * reports this button's id to the group.
 */
package com.lanlador.framework.widget;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final HoldRadioGroup group;

	CheckedChangeListener(HoldRadioGroup group) {
		this.group = group;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!group.ignoreCheck) {
			// Set so the unchecking below does not re-enter this listener.
			group.ignoreCheck = true;
			if (group.checkedId != -1) {
				group.setChildChecked(group.checkedId, false);
			}
			group.ignoreCheck = false;
			int id = buttonView.getId();
			group.notifyChecked(id);
		}
	}
}
