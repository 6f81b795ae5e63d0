/*
 * Wires radio buttons into a HoldRadioGroup as views are added to or removed from it, then
 * forwards each event to an optional delegate. Only direct children of the group are handled. A
 * child ViewGroup has its radio buttons gathered through collectRadioButtons and treated like
 * direct buttons.
 */
package com.lanlador.framework.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.List;

class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {

	ViewGroup.OnHierarchyChangeListener delegate;
	final HoldRadioGroup group;

	HierarchyChangeListener(HoldRadioGroup group) {
		this.group = group;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		if (parent == group && child instanceof RadioButton) {
			RadioButton button = (RadioButton) child;
			// Buttons need a real id because the checked listener reports getId(); a missing id is
			// replaced by the button's hash code.
			if (button.getId() == View.NO_ID) {
				button.setId(button.hashCode());
			}
			button.setOnCheckedChangeListener(group.checkedListener);
		} else if (parent == group && child instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) child;
			List<RadioButton> buttonList = group
					.collectRadioButtons(viewGroup);
			for (RadioButton radioButton : buttonList) {
				if (radioButton.getId() == View.NO_ID) {
					radioButton.setId(radioButton.hashCode());
				}
				radioButton.setOnCheckedChangeListener(group.checkedListener);
			}
		}
		if (delegate != null) {
			delegate.onChildViewAdded(parent, child);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		// Removal detaches the group's listener, so removed buttons no longer affect the group.
		if (parent == group && child instanceof RadioButton) {
			((RadioButton) child).setOnCheckedChangeListener(null);
		}
		else if(parent == group && child instanceof ViewGroup){
			ViewGroup viewGroup = (ViewGroup) child;
			List<RadioButton> buttonList = group
					.collectRadioButtons(viewGroup);
			for (RadioButton radioButton : buttonList) {
				radioButton.setOnCheckedChangeListener(null);
			}
		}
		if (delegate != null) {
			delegate.onChildViewRemoved(parent, child);
		}
	}
}
