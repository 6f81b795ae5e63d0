/*
 * Broadcast receiver that sorts JPush intents by action, logging most of them. When the user opens
 * a notification, it copies the notification's alert text into a PushMessage with a fixed title
 * and starts PopupActivity to show it.
 */
package com.lanlador.framework.messagenotify.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lanlador.framework.messagenotify.model.PushMessage;
import com.lanlador.framework.messagenotify.ui.PopupActivity;

/**
 * 自己的Receiver
 *
 * 关键的部分在于 intent.getAction() 的判断
 *
 */
public class MessageNotifyReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageNotifyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras carry the JPush payload; only the message-received and notification-opened
        // branches read them.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // 注册ID无需处理
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            // 弹出dialog对话框显示信息
            String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
            PushMessage message = new PushMessage();
            message.setTitle("通知");
            message.setContent(msg);

            Intent i = new Intent();
            i.setClass(context, PopupActivity.class);
            // A receiver's context is not an Activity, so NEW_TASK is needed to start an activity
            // from here.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The key must match the one PopupActivity checks in onCreate, or the popup opens
            // without a message.
            i.putExtra("MESSAGE_NOTIFY_TYPE", message);
            context.startActivity(i);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
