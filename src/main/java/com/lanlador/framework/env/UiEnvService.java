/*
 * Tracks the app's activities by integer id in static maps that every caller shares, and shows
 * dialogs and toasts against them. init must run before getInstance, which throws if it has not
 * run. init stores the id-to-class-name map and creates an empty activity slot for each entry.
 * registerActivity looks up an activity's id by its class name, stores the activity and makes it
 * current. unregisterActivity clears a slot only if it still holds that same instance. finishAll,
 * getCurrentActivity, showMessageDialog and notifyIgnored then read these slots.
 */
package com.lanlador.framework.env;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanlador.framework.R;
import com.lanlador.framework.widget.UpdateClickListener;
import com.lanlador.framework.widget.UpdateDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * UI环境服务,管理进程内的Activity
 */
public class UiEnvService{

    /** UIEnvService实例 */
    private static UiEnvService instance = null;

    /** 进程内Activity容器 */
    protected static Map activities = null;

    /** activity对应的name */
    protected static Map activityNames = null;

    /** 当前Activity ID */
    protected static int currentActivityId;

    /**
     * Ids whose activities make notifyIgnored show the exit dialog; null means no id is ignored.
     */
    protected static int[] ignoredActivityIds = null;

    protected UiEnvService() {
    }

    /**
     * 获得对象实例
     */
    public static UiEnvService getInstance(){
        // A missing init is a programming error here, so the error is logged and a
        // RuntimeException is thrown instead of returning null.
        if (instance == null) {
            Log.e("UiEnvService", "UI环境未初始化,请调用init方法.");
            throw new RuntimeException("UI环境未初始化,请调用init方法.");
        }
        return instance;
    }

    /**
     * 初始化对象实例
     */
    public static void init(Map activityNames,int[] ignoredActivityIds){
        if (instance == null) {
            instance = new UiEnvService();
            UiEnvService.activityNames = activityNames;
            UiEnvService.activities = new HashMap(UiEnvService.activityNames.size());
            // The slots are keyed 0 to size-1, not by the keys of activityNames. A registered id
            // outside that range gets its own entry on first put.
            for (int i = 0,len=UiEnvService.activityNames.size(); i < len; i++) {
                UiEnvService.activities.put(i, null);
            }
            UiEnvService.ignoredActivityIds = ignoredActivityIds;
        }else{
            Log.w("UiEnvService", "UI环境已初始化,不需要调用init方法.");
        }
    }

    /**
     * 设置当前Activity
     */
    public int registerActivity(Activity activity){
        // If the class name is not in activityNames, the id is -1, and the activity is stored and
        // made current under -1.
        UiEnvService.currentActivityId = getActivityId(activity.getClass().getName());
        if (UiEnvService.activities.get(UiEnvService.currentActivityId) != activity)
            UiEnvService.activities.put(UiEnvService.currentActivityId, activity);

        return UiEnvService.currentActivityId;
    }

    public int getActivityId(String activityName) {

        // Searches activityNames in order and returns the first key whose class name equals
        // activityName, or -1 if none does. Keys must be Integer and values String for these casts
        // to succeed.
        Iterator it = UiEnvService.activityNames.keySet().iterator();
        int activityId = -1;
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            String className = (String) UiEnvService.activityNames.get(key);
            if (className.equals(activityName)) {
                activityId = key.intValue();
                break;
            }
        }

        return activityId;
    }

    public void unregisterActivity(Activity activity){
        int activityId = getActivityId(activity.getClass().getName());
        // The identity check means a newer instance of the same class that registered after this
        // one keeps its slot when this one unregisters.
        if (UiEnvService.activities.get(activityId) == activity)
            UiEnvService.activities.put(activityId, null);
    }

    /**
     * 退出应用程序,关闭进程内所有Activity
     */
    public void finishAll() {
        // Calls finish on every non-null slot but leaves the slots filled.
        for (Iterator i = UiEnvService.activities.values().iterator(); i.hasNext();) {
            Activity act = (Activity) i.next();
            if (act != null)
                act.finish();
        }
    }

    public Activity getActivity(Integer activityId) {
        return (Activity) UiEnvService.activities.get(activityId);
    }

    public Activity getCurrentActivity() {
        return (Activity) UiEnvService.activities.get(UiEnvService.currentActivityId);
    }

    //-- 应用程序全局提示框 --
    /**
     * 显示提示消息对话框
     *
     * @param url 更新URL,如果为null时则表示已是最新版本
     */
    public void showMessageDialog(int msgId, boolean cancel, String ver, String url) {
        // The dialog and its listener are bound to whichever activity is current at the time of
        // this call.
        Activity activity = getCurrentActivity();
        UpdateDialog dlg = new UpdateDialog(activity, R.style.NoTitileDialog_com_lanlador_framework, ver, cancel, msgId);
        UpdateClickListener listener = new UpdateDialogListener(this,url,activity);
        dlg.setUpdateClickListener(listener);
        dlg.show();
    }

    /**
     * 显示Toast提示,文字超过10个字符时显示较长时间
     */
    public void showToast(Context context, String format, Object... args) {
        String msg = String.format(format, args);
            // For example, a 12-character message uses LENGTH_LONG, and a 10-character one uses
            // LENGTH_SHORT.
            Toast.makeText(context, msg, (msg.length() > 10) ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT).show();
    }
    
    public boolean notifyIgnored(Context context,int code,boolean readOnly) {
    	boolean handled = false;
        // Returns true only when the current id is listed, after showing the exit dialog with the
        // given code and readOnly flag. Otherwise nothing is shown and the result is false.
        if (ignoredActivityIds != null) {
	        for (int i = 0; i < ignoredActivityIds.length; i++) {
	            if (currentActivityId == ignoredActivityIds[i]) {
	            	
	            	com.lanlador.framework.util.AppUtil.showExitDialog(context,code,readOnly);
	            	handled = true;
	            	break;
	            }
	        }
        }
        
        return handled;
    }

    public int getCurrentActivityId() {
        return currentActivityId;
    }
}
