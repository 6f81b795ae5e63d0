/*
 * RadioGroup variant that treats RadioButtons nested at any depth inside child layouts as members
 * of the group, not only direct children. It keeps its own checkedId. A checked button that
 * arrives through addView, check or clearCheck, or the end of inflation, updates that id and
 * notifies checkListener and then the user's listener. ignoreCheck is raised only while the group
 * itself flips a button's state. Its own hierarchy handler stays installed, and callers' hierarchy
 * listeners are kept as that handler's delegate.
 */
package com.lanlador.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class HoldRadioGroup extends RadioGroup {
	private GroupCheckedListener checkListener;
	/**
	 * Set through setOnCheckedChangeListener and called after checkListener in notifyChecked.
	 */
	private OnCheckedChangeListener userCheckListener;
	/**
	 * Stays the real hierarchy listener; a caller's listener is stored as its delegate instead of
	 * replacing it.
	 */
	private HierarchyChangeListener hierarchyHandler;
	
	/**
	 * Id of the checked button, or NO_ID (-1) when none; the rest of the class compares against -1
	 * directly.
	 */
	int checkedId = NO_ID;
	/**
	 * True only while the group calls setChecked itself, around unchecking the previous button or
	 * re-checking after inflation.
	 */
	boolean ignoreCheck = false;
	
	CompoundButton.OnCheckedChangeListener checkedListener;
	
	/**
	 * Calls the super setter because this class's own setOnHierarchyChangeListener only fills in
	 * the delegate and would never install hierarchyHandler.
	 */
	private void initListeners(){
		checkedListener = new CheckedChangeListener(this);
		hierarchyHandler=new HierarchyChangeListener(this);
		super.setOnHierarchyChangeListener(hierarchyHandler);
	}
	
	/**
	 * Stores the id before calling the listeners, so getCheckedRadioButtonId inside a callback
	 * already returns the new id.
	 */
	void notifyChecked(int checkedId) {
		this.checkedId = checkedId;

		if (checkListener != null) {
            checkListener.onGroupChecked(this, this.checkedId);
        }

		if (userCheckListener != null) {
			userCheckListener.onCheckedChanged(this, checkedId);
		}
	}

	/**
	 * findViewById searches the whole subtree, so nested buttons are reached; an id that is
	 * missing or not a RadioButton is ignored.
	 */
	final void setChildChecked(int viewId, boolean checked) {
		final View child = findViewById(viewId);
		if (child != null && child instanceof RadioButton) {
			((RadioButton) child).setChecked(checked);
		}
	}
	
	/**
	 * Depth-first walk in child order that does not descend into RadioButtons. Example: children
	 * [A, LinearLayout[B, C]] give [A, B, C].
	 */
	public List collectRadioButtons(ViewGroup parentView){
		List list = new ArrayList();
		for(int i=0;i<parentView.getChildCount();i++){
			if(parentView.getChildAt(i) instanceof RadioButton){
				list.add((RadioButton)parentView.getChildAt(i));
			}else if(parentView.getChildAt(i) instanceof ViewGroup){
				list.addAll(collectRadioButtons((ViewGroup)parentView.getChildAt(i)));
			}
		}
		return list;
	}
	
	public HoldRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child instanceof RadioButton) {
			final RadioButton button = (RadioButton) child;
			if (button.isChecked()) {
				ignoreCheck = true;
				if (checkedId != -1) {
					setChildChecked(checkedId, false);
				}
				ignoreCheck = false;
				notifyChecked(button.getId());
			}
		}else if(child instanceof ViewGroup){
			// For several checked buttons inside one child, the listeners are notified once per
			// checked button, and checkedId ends at the last one in walk order. The uncheck here
			// runs before super.addView, so it reaches only buttons already in the group.
			List<RadioButton> radioButtons=collectRadioButtons((ViewGroup)child);
			for(RadioButton button:radioButtons){
				if (button.isChecked()) {
					ignoreCheck = true;
					if (checkedId != -1) {
						setChildChecked(checkedId, false);
					}
					ignoreCheck = false;
					notifyChecked(button.getId());
				}
			}
		}
		// Attached only after checkedId and the listeners have been updated.
		super.addView(child, index, params);
	}

	@Override
	public void check(int id) {
		// Checking the current id again returns early; -1 always passes, so clearCheck notifies
		// even when nothing is checked.
		if (id != -1 && (id == checkedId)) {
			return;
		}

		if (checkedId != -1) {
			setChildChecked(checkedId, false);
		}

		if (id != -1) {
			setChildChecked(id, true);
		}

		notifyChecked(id);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof RadioGroup.LayoutParams;
	}

	@Override
	public void clearCheck() {
		check(-1);
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public RadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new RadioGroup.LayoutParams(getContext(), attrs);
	}

	@Override
	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A checked button seen during inflation is re-checked with ignoreCheck raised and
		// reported to the listeners once more.
		if (checkedId != -1) {
			ignoreCheck = true;
			setChildChecked(checkedId, true);
			ignoreCheck = false;
			notifyChecked(checkedId);
		}
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		userCheckListener = listener;
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// Keeps hierarchyHandler installed and makes the caller's listener its delegate.
		hierarchyHandler.delegate=listener;
	}
}
