/*
 * Draws the 27 index letters top to bottom in equal bands and turns a touch into a letter by its y
 * position. Entering a new band highlights it, shows the letter in a centred popup and reports it
 * to the listener once. Lifting the finger clears the highlight and posts a DismissRunnable 800 ms
 * later.
 */
package com.lanlador.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条: 触摸时弹出当前字母并回调
 */
public class BladeView extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnIndexSelectedListener listener;
	PopupWindow popup;
	private TextView popupText;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index in LETTERS of the highlighted band, -1 when none; it also keeps the listener from
	 * hearing the same band twice in a row.
	 */
	private int selected = -1;

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(OnIndexSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer band height; for example, a 550 px view gives 20 px per letter, leaving 10 px
		// blank at the bottom.
		int h = getHeight() / LETTERS.length;
		paint.setTextSize(h * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? Color.BLUE : Color.DKGRAY);
			// Baseline at 80% of each band; with 20 px bands, 'A' (i=1) sits at 40 - 4 = 36.
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y 110 on a 540 px view gives 110/540*27 = 5.5, cut to 5, which is 'E'.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Out-of-range indexes and moves within the same band do nothing.
			if (index >= 0 && index < LETTERS.length && index != selected) {
				selected = index;
				showPopup(LETTERS[index]);
				if (listener != null) {
					listener.onText(LETTERS[index]);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selected = -1;
			invalidate();
			// The highlight clears at once; the DismissRunnable given this view runs 800 ms later
			// on the main thread.
			handler.postDelayed(new DismissRunnable(this), 800);
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void showPopup(String letter) {
		if (popup == null) {
			popupText = new TextView(getContext());
			popupText.setTextSize(40);
			popupText.setTextColor(Color.WHITE);
			popupText.setBackgroundColor(0x99000000);
			popupText.setGravity(Gravity.CENTER);
			popup = new PopupWindow(popupText, 200, 200);
		}
		popupText.setText(letter);
		// Shown only once the view has a window token, and an open popup just gets its text
		// changed.
		if (!popup.isShowing() && getWindowToken() != null) {
			popup.showAtLocation(this, Gravity.CENTER, 0, 0);
		}
	}
}
