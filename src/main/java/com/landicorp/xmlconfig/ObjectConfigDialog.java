/*
 * Shows an editable form for the fields of an object it is given, and returns that same object on
 * OK. ReflectionHelper.toMap turns the object into name and value entries. Entries equal to "true"
 * or "false" become checkboxes, and the rest become numeric text boxes. Every edit writes straight
 * back into the object, with text parsed as an int, and the OK button passes the object to the
 * subclass's onResult.
 */
package com.landicorp.xmlconfig;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import com.landicorp.system.SystemInfo;
import com.landicorp.log.LandiLog;

public abstract class ObjectConfigDialog extends Dialog {
	private static final String TAG = "landi_tag_andcomlib_TestConfigDialog";

	ViewGroup.LayoutParams fillLayout = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	LinearLayout.LayoutParams matchWidthLayout = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	LinearLayout.LayoutParams wrapLayout = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	Context context;
	Object configObject = null;
	Class configClass;

	/**
	 * configObject must not be null, because getClass on it throws NullPointerException here.
	 */
	public ObjectConfigDialog(Context context, int theme, Object configObject) {
		super(context, theme);
		this.context = context;
		this.configObject = configObject;
		// The class is recorded once, so setField always targets the runtime class of the object
		// passed in, even when that is a subclass of the declared type.
		this.configClass = this.configObject.getClass();
	}

	public ObjectConfigDialog(Context context, Object configObject) {
		super(context);
		this.context = context;
		this.configObject = configObject;
		this.configClass = this.configObject.getClass();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LandiLog.log(TAG, "onCreate");
		setTitle("config param");
		buildLayout();
	}

	private void buildLayout() {
		// Sizes the window to the width and height SystemInfo reports, before any content is set.
		getWindow().setLayout(SystemInfo.getDisplayWidth(context), SystemInfo.getDisplayHeight(context));
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setKeepScreenOn(true);
		populateConfigViews(mainLayout);
		addOkButton(mainLayout);
		setContentView(mainLayout, fillLayout);
	}

	private void populateConfigViews(ViewGroup parent) {
		// Keys become the row labels, and the map's iteration order sets the row order.
		LinkedHashMap configMap = ReflectionHelper.toMap(configObject);
		for (Object object : configMap.entrySet()) {
			Map.Entry entry = (Map.Entry) object;
			final String fieldName = (String) entry.getKey();
			Object fieldValue = entry.getValue();

			final Object target = configObject;
			// Only the exact strings "true" and "false" become checkboxes; any other value,
			// including a non-numeric string, gets the numeric box.
			if (fieldValue.equals("true") || fieldValue.equals("false")) {
				LinearLayout fieldLayout = new LinearLayout(context);
				fieldLayout.setOrientation(LinearLayout.HORIZONTAL);
				CheckBox checkBox = new CheckBox(context);
				checkBox.setText(fieldName);
				checkBox.setChecked(fieldValue.equals("true"));
				checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						LandiLog.log(TAG, "value:" + isChecked);
						ReflectionHelper.setField(configClass, target,
								fieldName, isChecked);
					}
				});

				fieldLayout.addView(checkBox, wrapLayout);
				parent.addView(fieldLayout, matchWidthLayout);
			} else {
				LandiLog.log(TAG, "add configuration view");
				LinearLayout fieldLayout = new LinearLayout(context);
				fieldLayout.setOrientation(LinearLayout.HORIZONTAL);
				TextView fieldNameTextView = new TextView(context);
				fieldNameTextView.setText(fieldName);

				final EditText fieldValueEditText = new EditText(context);
				fieldValueEditText.setText(fieldValue.toString());
				// The digits-only keyboard has no signed flag, so a minus sign cannot be entered
				// and only non-negative numbers reach parseInt.
				fieldValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				fieldValueEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
						LandiLog.log(TAG, "value:"
								+ fieldValueEditText.getText().toString());
						// A cleared box is skipped, leaving the field at its last value.
						if (!"".equals(fieldValueEditText.getText().toString())) {
							try {
								// For example, typing 9999999999 exceeds Integer.MAX_VALUE
								// (2147483647), so parseInt throws and the field keeps its
								// previous value.
								ReflectionHelper.setField(configClass, target,
										fieldName, Integer
												.parseInt(fieldValueEditText
														.getText().toString()));
							} catch (NumberFormatException e) {
								LandiLog.log(TAG, "value out of range:"
										+ fieldValueEditText.getText().toString());
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				fieldLayout.addView(fieldNameTextView, wrapLayout);
				fieldLayout.addView(fieldValueEditText, matchWidthLayout);
				parent.addView(fieldLayout, matchWidthLayout);
			}
		}
	}

	private void addOkButton(ViewGroup parent) {
		Button okbt;
		okbt = new Button(context);
		okbt.setText("OK");
		okbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands back the same instance given to the constructor, now carrying every edit.
				// The dialog is not dismissed here.
				onResult(configObject);
			}
		});
		parent.addView(okbt, matchWidthLayout);
	}

	/**
	 * Receives the edited object on each OK press.
	 */
	public abstract void onResult(Object configObject);

}
