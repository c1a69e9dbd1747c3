/*
 * Handles JPush broadcasts by their action. It stores the registration id in SPutils and only logs
 * custom messages, rich-push callbacks and connection changes. A tapped notification opens
 * MainActivity and posts a JPushData with type 1 on the default EventBus, whatever its category.
 * An arriving notification goes through printBundle, which posts a type 0 JPushData only when the
 * category is homeInvitation. Both paths read category and eventId out of the EXTRA_EXTRA JSON
 * with JsonUtils.getFieldValue.
 */
package com.solrelin.wywl.wygateway.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            // Stored under the key registrationid; any code reading the id back must use the same
            // key.
            SPutils.put("registrationid",regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // processCustomMessage has an empty body, so custom messages have no effect beyond the
            // log line above.
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知:" + bundle.getString(JPushInterface.EXTRA_ALERT));
            // The string printBundle returns is discarded; the call matters only for the EventBus
            // event it may post.
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            //在此处理接收到通知时的逻辑
            printBundle(bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String title=bundle.getString(JPushInterface.EXTRA_TITLE);
            String message=bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra=bundle.getString(JPushInterface.EXTRA_EXTRA);
            String msgId=bundle.getString(JPushInterface.EXTRA_MSG_ID);
            String	notificationTitle=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String	content =bundle.getString(JPushInterface.EXTRA_ALERT);
            //在此处理用户点击通知时的逻辑
            Intent intent1 = new Intent(context, MainActivity.class);
            // MainActivity gets the notification title, alert text, raw extras JSON and type 1,
            // which marks a tap.
            intent1.putExtra("title", notificationTitle);
            intent1.putExtra("content",content);
            intent1.putExtra("extras",extra);
            intent1.putExtra("type",1);
            // NEW_TASK is needed because a receiver's context is not an Activity; CLEAR_TOP reuses
            // an existing MainActivity and removes the activities above it.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);


            // The same tap is also sent over EventBus, so subscribers that are already running
            // hear of it without the Intent.
            JPushData jPushData =new JPushData();
            jPushData.setTitle(notificationTitle);
            jPushData.setContent(content);
            jPushData.setType(1);

            JPushData.Extra mExtra =new JPushData.Extra();
            mExtra.setCategory(JsonUtils.getFieldValue(extra,"category"));
            mExtra.setEventId(JsonUtils.getFieldValue(extra,"eventId"));
            jPushData.setExtra(mExtra);
            //跳转app   EventBus发消息
            EventBus.getDefault().post(jPushData);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
    // 汇总通知的 extra 数据，并发送家庭邀请事件
    private static String printBundle(Bundle bundle) {
        // Builds a summary of the form
        // title=...;message=...;extras=...;file=...;title2=...;content=...;notificationId=...;fileHtml=...,
        // where the file label carries the message id.
        StringBuilder sb = new StringBuilder();
        String title=bundle.getString(JPushInterface.EXTRA_TITLE);
        String message=bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra=bundle.getString(JPushInterface.EXTRA_EXTRA);
        String msgId=bundle.getString(JPushInterface.EXTRA_MSG_ID);
        String	notificationTitle=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String	content =bundle.getString(JPushInterface.EXTRA_ALERT);
        // Bundle.getInt returns 0 when the notification id is absent.
        int notifactionId= bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        String fileHtml=bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH);
        sb.append("title="+title).append(";");
        sb.append("message="+message).append(";");
        sb.append("extras="+extra).append(";");
        sb.append("file="+msgId).append(";");
        sb.append("title2="+notificationTitle).append(";");
        sb.append("content="+content).append(";");
        sb.append("notificationId="+notifactionId).append(";");
        sb.append("fileHtml="+fileHtml);

        JPushData jPushData =new JPushData();
        jPushData.setTitle(notificationTitle);
        jPushData.setContent(content);
        // Type 0 marks a notification that has arrived, as opposed to type 1 for a tap in
        // onReceive.
        jPushData.setType(0);
        JPushData.Extra mExtra =new JPushData.Extra();
        mExtra.setCategory(JsonUtils.getFieldValue(extra,"category"));
        mExtra.setEventId(JsonUtils.getFieldValue(extra,"eventId"));
        jPushData.setExtra(mExtra);
        //EventBus发消息
        if (mExtra.getCategory().equals("homeInvitation")){
            EventBus.getDefault().post(jPushData);
            LogUtils.d("====================发送了一次");
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
