/*
 * Runs background work as an AsyncTask behind a blocking loading dialog, then passes a non-null
 * result to the subclass's onResult or shows an error toast. The constructor inflates the dialog
 * layout once, and whether its image already holds an AnimationDrawable decides between the
 * animated custom dialog and a plain ProgressDialog for the task's whole life. onPreExecute shows
 * the chosen dialog and onPostExecute closes it around the result callback. onCancelled, or a
 * published MessageException, closes it early with a toast.
 */
package com.lanlador.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlador.framework.R;
import com.lanlador.framework.http.MessageException;

public abstract class AnimDialogTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private Dialog dialog;
	private TextView messageView;
	private ProgressDialog progressDialog;
	protected Activity activity;
	private ImageView animView;
	private String message;
	private String errorMessage;
	/**
	 * When true the dialog is closed after onResult or the error toast runs; when false it is
	 * closed before them.
	 */
	private boolean dismissAfterResult = true;
	/**
	 * Set once by buildDialog. The show, finish, cancel and error paths all branch on it, so it
	 * must not change after construction.
	 */
	private boolean useAnimation = false;

	/**
	 * 初始化任务
	 * 
	 * @param activity
	 *            当前的activity
	 * @param messageId
	 *            加载消息的字符串资源ID
	 */
	public AnimDialogTask(Activity activity, int messageId, int errorId) {
		this.activity = activity;
		this.message = this.activity.getString(messageId);
		this.errorMessage = this.activity.getString(errorId);
		buildDialog();
	}

	/**
	 * 初始化任务并设置对话框取消的规则
	 * 
	 * @param activity
	 *            当前的activity
	 * @param messageId
	 *            加载消息的字符串资源ID
	 * @param dismissAfterResult
	 *            true 任务执行完成后finish掉等待对话框 false 任务结果回调执行之前finish掉等待对话框
	 */
	public AnimDialogTask(Activity activity, int messageId, int errorId,
			boolean dismissAfterResult) {
		this.activity = activity;
		this.message = this.activity.getString(messageId);
		this.errorMessage = this.activity.getString(errorId);
		this.dismissAfterResult = dismissAfterResult;
		buildDialog();
	}

	/**
	 * 初始化任务
	 * 
	 * @param activity
	 *            当前的activity
	 * @param message
	 *            加载消息
	 */
	public AnimDialogTask(Activity activity, String message, String errorMessage) {
		this.activity = activity;
		this.message = message;
		this.errorMessage = errorMessage;
		buildDialog();
	}

	/**
	 * 初始化任务并设置对话框取消的规则
	 * 
	 * @param activity
	 *            当前的activity
	 * @param message
	 *            加载消息
	 * @param dismissAfterResult
	 *            true 任务执行完成后finish掉等待对话框 false 任务结果回调执行之前finish掉等待对话框
	 */
	public AnimDialogTask(Activity activity, String message,
			String errorMessage, boolean dismissAfterResult) {
		this.activity = activity;
		this.message = message;
		this.errorMessage = errorMessage;
		this.dismissAfterResult = dismissAfterResult;
		buildDialog();
	}

	/**
	 * Prepares the animated dialog up front; the ProgressDialog alternative is only created later,
	 * in showProgress.
	 */
	private void buildDialog(){
		dialog = new Dialog(activity, R.style.AnimDialogStyle);
		View view = View.inflate(activity, R.layout.anim_dialog_com_lanlador_framework,
				null);
		animView = (ImageView) view.findViewById(R.id.loading_img);
		messageView = (TextView) view.findViewById(R.id.tv_message);
		// The custom dialog is configured only when the layout's image holds a frame animation.
		// Otherwise useAnimation stays false and this unconfigured Dialog is never shown.
		if (animView.getDrawable() instanceof AnimationDrawable) {
			useAnimation = true;
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.getWindow().setContentView(view,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * Example: with dismissAfterResult false the ProgressDialog is already gone when onResult
	 * runs; with true it stays up until onResult or the error toast returns.
	 */
	private void finishProgress(Result result) {
		if (!dismissAfterResult) {
			dismissProgress();
		}
		if (result != null) {
			onResult(result);
		} else {
			showErrorToast();
		}
		if (dismissAfterResult) {
			dismissProgress();
		}
	}

	private void dismissProgress() {
		progressDialog.dismiss();
	}

	private void finishAnim(Result result) {
		if (!dismissAfterResult) {
			animView.clearAnimation();
		}
		dialog.dismiss();
		if (result != null) {
			onResult(result);
		} else {
			showErrorToast();
		}
		if (dismissAfterResult) {
			animView.clearAnimation();
		}
		dialog.dismiss();
	}

	private void showProgress() {
		String pMessage = message;
		// Created only once the task starts, not in the constructor; the cancelable argument
		// passed here is then overridden to false.
		progressDialog = ProgressDialog.show(activity, "", pMessage, true,
				true, null);
		progressDialog.setCancelable(false);
	}

	private void dismissAnim() {
		animView.clearAnimation();
		dialog.dismiss();
	}

	private void showAnim() {
		animView.setImageResource(R.drawable.transit_anim_dialog_animlist);
		// A null or empty message keeps whatever text the layout defines.
		if (message != null && !message.equals("")) {
			messageView.setText(message);
		}
		AnimationDrawable animDrawable = (AnimationDrawable) animView
				.getDrawable();
		animDrawable.start();
		// Made non-cancelable while shown, overriding the setting from buildDialog, so the back
		// key cannot close it mid-task.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 任务执行完毕并且没有异常的情况下的回调方法
	 * 
	 * @param result
	 *            任务的执行结果
	 */
	public abstract void onResult(Result result);

	/**
	 * Shows the first exception's message and closes whichever dialog is active; values must hold
	 * at least one element.
	 */
	protected void showError(MessageException... values) {
		Toast.makeText(activity, values[0].getMessage(), Toast.LENGTH_LONG)
				.show();
		if (!useAnimation) {
			dismissProgress();
		} else {
			dismissAnim();
		}
		super.onProgressUpdate((Progress[]) values);
	}

	protected void showErrorToast() {
		Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	public abstract Result doInBackground(Params... params);

	/**
	 * Closes the active dialog and shows the fixed error message whenever the task is cancelled.
	 */
	@Override
	public void onCancelled() {
		if (!useAnimation) {
			dismissProgress();
		} else {
			dismissAnim();
		}
		showErrorToast();
		super.onCancelled();
	}

	@Override
	public void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (!useAnimation) {
			finishProgress(result);
		} else {
			finishAnim(result);
		}
	}

	@Override
	public void onPreExecute() {
		if (!useAnimation) {
			showProgress();
		} else {
			showAnim();
		}
		super.onPreExecute();
	}

	/**
	 * Progress values published by doInBackground must be MessageException instances: the first
	 * one is cast and handled as an error, not as progress.
	 */
	@Override
	protected void onProgressUpdate(Progress... values) {
		showError((MessageException) values[0]);
	}

}
