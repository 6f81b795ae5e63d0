// Stand-in for Landi's com.landicorp.testframe.LandiTestView (test-case screen of its test frame):
// a Start button runs the case off the main thread (initTest at creation, runTest, then the result
// map goes to CaseResultLogger and finishTest), and showLog lines appear on screen.
package com.landicorp.testframe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landicorp.log.CaseResultLogger;
import com.landicorp.log.LandiLog;
import com.landicorp.log.TestLogger;

import java.util.LinkedHashMap;

public abstract class LandiTestView extends Activity {
	protected Button startButton;
	protected TextView logView;
	private volatile boolean running;

	public abstract String getTestName();

	public abstract void initTest();

	public abstract void runTest();

	public abstract LinkedHashMap getResult();

	public abstract void finishTest();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		startButton = new Button(this);
		startButton.setText("Start");
		logView = new TextView(this);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(logView);
		layout.addView(startButton);
		layout.addView(scroll);
		setContentView(layout);
		setTitle(getTestName());
		initTest();
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCase();
			}
		});
	}

	private void startCase() {
		if (running) {
			return;
		}
		running = true;
		startButton.setEnabled(false);
		new Thread(getTestName()) {
			@Override
			public void run() {
				runTest();
				CaseResultLogger.writeCaseResults(getTestName(), getResult(), false);
				showLog(getTestName() + " finished", true);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishTest();
						running = false;
						startButton.setEnabled(true);
					}
				});
			}
		}.start();
	}

	/** A line of the case's log: shown on screen; also written to the test log file when save is set. */
	public void showLog(final String text, boolean save) {
		LandiLog.log(getTestName(), text);
		if (save) {
			TestLogger.log(getTestName(), text);
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logView.append(text + "\n");
			}
		});
	}
}
