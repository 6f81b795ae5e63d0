/*
 * Centered update prompt with a message and two buttons whose clicks all go to one
 * UpdateClickListener. onCreate sets the layout and the window size and then wires the views, so
 * initViews depends on the content view already being set.
 */
package com.lanlador.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanlador.framework.R;
import com.lanlador.framework.util.AppUtil;

public class UpdateDialog extends Dialog implements View.OnClickListener {

	private String message;
	/**
	 * A forced update makes the dialog non-cancelable and labels the cancel button as exit instead
	 * of ignore.
	 */
	private boolean forced;
	private UpdateClickListener listener;
	private Button cancelButton;
	private Button updateButton;
	private Context context;

	/**
	 * Full screen width in pixels, supplied by the caller; the window is made 40dp narrower than
	 * this.
	 */
	private int screenWidth;

	public UpdateDialog(Context context, int theme, String message,
			boolean forced, int screenWidth) {
		super(context, theme);
		this.context = context;
		this.message = message;
		this.forced = forced;
		this.screenWidth = screenWidth;
	}

	public void initViews() {

		cancelButton = (Button) findViewById(R.id.btnCancel_com_lanlador_framework);
		updateButton = (Button) findViewById(R.id.btnUpdate_com_lanlador_framework);

		TextView textView = (TextView) findViewById(R.id.updatemessage);
		textView.setText(message.toString());
		if (forced) {
			setCancelable(false);
			cancelButton.setText("退出");
		} else {
			setCancelable(true);
			cancelButton.setText("忽略更新");
		}
		updateButton.setText("立即更新");

		cancelButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
	}

	public void setUpdateClickListener(UpdateClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Both buttons end up here; the listener tells them apart by the view passed in, and it must
	 * be set before any click.
	 */
	@Override
	public void onClick(View v) {
		this.listener.onUpdateClick(v, forced, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upd_dialog_com_lanlador_framework);
		Window window = getWindow(); // 得到对话框窗口

		WindowManager.LayoutParams wl = window.getAttributes();

		window.setGravity(Gravity.CENTER);
		/* 宽度为屏幕宽度减去40dp，高度250dp */
		int width = (int) (screenWidth - AppUtil.dpToPx(this.context, 40));
		int height = (int) AppUtil.dpToPx(this.context, 250);
		// Example: if 40dp converts to 120px, a 1080px-wide screen gives a window 960px wide.
		wl.width = width;
		wl.height = height;

		window.setAttributes(wl);
		initViews();
	}

}
