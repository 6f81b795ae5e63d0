/*
 * Untyped AsyncTask that always shows the animated loading dialog while doInBackground runs, then
 * passes a non-null result to onResult or shows an error toast. The dialog is built once in the
 * constructor and is shown and started in onPreExecute. It is closed on finish, on cancel, or when
 * a MessageException is published.
 */
package com.lanlador.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanlador.framework.R;
import com.lanlador.framework.http.MessageException;

public  abstract class SimpleAnimTask extends AsyncTask
{

    private Dialog dialog;
    protected Activity activity;
    private ImageView animView;
    private String message;
    private boolean dismissAfterResult = true;

    public SimpleAnimTask(Activity activity)
    {
    	this.activity = activity;
        buildDialog();
    }
    private void buildDialog()
    {
        dialog = new Dialog(activity, R.style.AnimDialogStyle);
        View view = View.inflate(activity, R.layout.anim_dialog_com_lanlador_framework, null);
        animView = (ImageView)view.findViewById(R.id.loading_img);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The dialog is dismissed before onResult runs; dismissAfterResult only changes when the image
     * animation is cleared.
     */
    private void finishTask(Object result)
    {
        if(!dismissAfterResult)
            animView.clearAnimation();
        dialog.dismiss();
        if(result != null)
            onResult(result);
        else
            showErrorToast();
        if(dismissAfterResult)
            animView.clearAnimation();
        dialog.dismiss();
    }

    private void showAnim()
    {
        animView.setImageResource(R.drawable.transit_anim_dialog_animlist);
        AnimationDrawable animDrawable = (AnimationDrawable)animView.getDrawable();
        animDrawable.start();
        // Non-cancelable while shown, overriding buildDialog's setting, so the back key cannot
        // close it during the task.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void dismissAnim()
    {
        animView.clearAnimation();
        dialog.dismiss();
    }

    protected void showErrorToast()
    {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public abstract void onResult(Object obj);

    /**
     * Toasts the first exception's message and closes the dialog; values must be non-empty.
     */
    protected void showError(MessageException... values)
    {
        Toast.makeText(activity, values[0].getMessage(), Toast.LENGTH_LONG).show();
        dismissAnim();
        super.onProgressUpdate(values);
    }

    public abstract Object doInBackground(Object... params);

    /**
     * Closes the dialog and shows the error toast on cancellation.
     */
    public void onCancelled()
    {
        dismissAnim();
        showErrorToast();
        super.onCancelled();
    }

    public void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        finishTask(result);
    }

    public void onPreExecute()
    {
        showAnim();
        super.onPreExecute();
    }

    /**
     * Published progress values must be MessageException instances; the first one is cast and
     * handled as an error.
     */
    protected void onProgressUpdate(Object values[])
    {
        showError((MessageException)values[0]);
    }
}
