/*
 * Runs background work as an AsyncTask behind a non-cancelable loading dialog and passes the
 * result to the subclass's onResult, or shows an error toast. The dialog is either a custom layout
 * with a rotating image or a plain ProgressDialog. It is built by createDialog, which the
 * constructors call when autoShow is set and which callers may otherwise call before execute.
 * Without a dialog the task still runs and reports its result, with nothing shown on screen.
 */
package com.lanlador.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlador.framework.R;
import com.lanlador.framework.http.MessageException;

public abstract class LoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private Dialog dialog;
	private TextView messageView;
	private ImageView spinView;
	protected Activity activity;
	private View dialogView;
	private String loadingMessage;
	private String errorMessage;
	private boolean dismissAfterResult = true;
	private boolean autoShow = false;
	private boolean customDialog = false;
	private boolean nullAsSuccess = false;

	/**
	 * 初始化任务，对话框显示设置为默认
	 * 
	 */
	public LoadingTask(Activity activity) {
		this.activity = activity;
		loadingMessage = "正在加载...";
		errorMessage = "获取数据失败";
		// This constructor always builds the custom dialog with the default texts.
		autoShow = true;
		customDialog = true;
		nullAsSuccess = false;
		if (autoShow) {
			createDialog();
		}
	}

	/**
	 * 初始化任务，并设置对话框显示
	 * 
	 * @param autoShow
	 *            是否自动创建对话框
	 * @param customDialog
	 *            是否显示自定义对话框，否则显示简单对话框
	 */
	public LoadingTask(Activity activity, boolean autoShow, boolean customDialog) {
		this.activity = activity;
		loadingMessage = "正在加载...";
		errorMessage = "获取数据失败";
		this.autoShow = autoShow;
		this.customDialog = customDialog;
		nullAsSuccess = false;
		if (autoShow) {
			createDialog();
		}
	}

	/**
	 * 创建对话框，创建后并不显示
	 */
	public void createDialog() {
		if (customDialog) {
			dialog = new Dialog(activity,
					R.style.WaitDialog_com_lanlador_framework);
			dialogView = LayoutInflater.from(activity).inflate(
					R.layout.wait_dialog_com_lanlador_framework, null);
			messageView = (TextView) dialogView.findViewById(R.id.tv_loadingMsg);
			messageView.setText(loadingMessage);
			// spinView is set only here, so it stays null with a ProgressDialog and the later
			// animation steps are skipped.
			spinView = (ImageView) dialogView.findViewById(R.id.img_loadingSpin);
			dialog.setContentView(dialogView);
			dialog.setCancelable(false);
		} else {
			ProgressDialog pDialog = new ProgressDialog(activity);
			pDialog.setMessage(loadingMessage);
			pDialog.setCancelable(false);
			dialog = pDialog;
		}
	}

	/**
	 * 任务执行完毕并且没有异常的情况下的回调方法
	 * 
	 * @param result
	 *            任务的执行结果
	 */
	public abstract void onResult(Result result);

	/**
	 * Shows the first exception's message and closes the dialog if one was built; values must be
	 * non-empty.
	 */
	protected void showError(MessageException... values) {
		Toast.makeText(activity, values[0].getMessage(), Toast.LENGTH_LONG)
				.show();
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onProgressUpdate((Progress[]) values);
	}

	protected void showErrorToast() {
		Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	public abstract Result doInBackground(Params... params);

	@Override
	public void onCancelled() {
		if (dialog != null) {
			if (spinView != null) {
				spinView.clearAnimation();
			}
			dialog.dismiss();
		}
		showErrorToast();
		super.onCancelled();
	}

	@Override
	public void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (dialog != null) {
			if (spinView != null) {
				spinView.clearAnimation();
			}
			// With dismissAfterResult true, the dialog stays on screen until onResult or the error
			// toast returns.
			if (!dismissAfterResult) {
				dialog.dismiss();
			}
			// Example: a null result calls onResult(null) only when nullAsSuccess is set;
			// otherwise it shows errorMessage, the default failure text.
			if (result == null && nullAsSuccess) {
				onResult(null);
			} else if (result != null) {
				onResult(result);
			} else {
				showErrorToast();
			}
			if (dismissAfterResult) {
				dialog.dismiss();
			}
		} else {
			// Same result rules as above, used when no dialog was built.
			if (result == null && nullAsSuccess) {
				onResult(null);
			} else if (result != null) {
				onResult(result);
			} else {
				showErrorToast();
			}
		}
	}

	@Override
	public void onPreExecute() {
		if (dialog != null) {
			dialog.show();
			if (spinView != null) {
				// The rotation is loaded fresh on each start and is cleared on finish or cancel.
				Animation anim = AnimationUtils.loadAnimation(activity,
						R.anim.rotate_com_lanlador_framework);
				spinView.startAnimation(anim);
			}
		}
		super.onPreExecute();
	}

	/**
	 * Published progress values must be MessageException instances; the first one is cast and
	 * handled as an error.
	 */
	@Override
	protected void onProgressUpdate(Progress... values) {
		showError((MessageException) values[0]);
	}

}
