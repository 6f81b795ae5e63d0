/*
 * Handles clicks on the two buttons of an UpdateDialog. The cancel button either exits the app or
 * sends a message to the current activity's handler and dismisses the dialog. The update button
 * sends a different message when no URL was given, or opens the URL with an ACTION_VIEW intent
 * from the stored context. The current activity comes from UiEnvService when the click happens,
 * not when the listener is created.
 */
package com.lanlador.framework.env;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.lanlador.framework.R;
import com.lanlador.framework.ui.ExActivity;
import com.lanlador.framework.ui.ExBottomActivity;
import com.lanlador.framework.util.AppUtil;
import com.lanlador.framework.widget.UpdateClickListener;
import com.lanlador.framework.widget.UpdateDialog;

/**
 * 
 *  信息更新事件监听器
 *
 */
class UpdateDialogListener implements UpdateClickListener{
	final UiEnvService uiEnv;
	private final String updateUrl;
	private final Context context;

    UpdateDialogListener(UiEnvService env,String url, Context context){
		this.uiEnv = env;
		this.updateUrl = url;
		this.context = context;
	}
	
	@Override
	public void onUpdateClick(View v, boolean isExitBtn, UpdateDialog dialog) {
        // isExitBtn decides between quitting the whole app and passing the cancel to the current
        // activity.
        if (v.getId() == R.id.btnCancel_com_lanlador_framework) {
            if (isExitBtn) {
                 AppUtil.exitApp(true);
            } else {
                Message msg = new Message();
                msg.what = 4663;
                // Any current activity that is not an ExActivity is cast to ExBottomActivity, so
                // the current activity must be one of these two types.
                if(uiEnv.getCurrentActivity() instanceof ExActivity)
                {
                    ((ExActivity) uiEnv.getCurrentActivity()).handler.sendMessage(msg);
                    dialog.dismiss();
                }
                else{
                    ((ExBottomActivity) uiEnv.getCurrentActivity() ).handler.sendMessage(msg);
                    dialog.dismiss();
                     }
            }
        } else if (v.getId() == R.id.btnUpdate_com_lanlador_framework) {
            // With no URL, a message goes to the current activity's handler instead of starting a
            // viewer, and this path does not dismiss the dialog.
            if (updateUrl == null) {
                Message msg = new Message();
                msg.what = 4661;

                if(uiEnv.getCurrentActivity() instanceof ExActivity)
                {
                    ((ExActivity) uiEnv.getCurrentActivity()).handler.sendMessage(msg);
                }
                else{
                    ((ExBottomActivity) uiEnv.getCurrentActivity() ).handler.sendMessage(msg);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The URL is parsed as given. startActivity throws ActivityNotFoundException if no
                // installed app handles the view intent.
                intent.setData(Uri.parse(updateUrl));
                context.startActivity(intent);
            }
        }
    }
}
