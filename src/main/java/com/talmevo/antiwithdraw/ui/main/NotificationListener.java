/*
 * Receives notifications from the system and turns each one that has both a title and text into a
 * BaseMessage, holding the package, title, text and post time. It passes that message to a handler
 * chosen by the posting package. On connection it posts its own notification with ID 12316, which
 * opens MainActivity, unless a notification with that ID is already active. On disconnection it
 * toggles its own component off and on, the same way MainActivity does in onCreate.
 */
package com.talmevo.antiwithdraw.ui.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.appcompat.widget.k0_2;

import com.talmevo.antiwithdraw.entity.BaseMessage;

import common.DateUtils;

import proxy.QqMessageHandler;
import proxy.WechatMessageHandler;

import dispatch.DefaultMessageHandler;

import util.AppContext;
import util.NotificationHelper;

public class NotificationListener extends NotificationListenerService {

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.e(NotificationListener.class.getSimpleName(), "onCreate");
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        Log.e(NotificationListener.class.getSimpleName(), "onListenerConnected");
        // All setup is limited to API 23 and up, where NotificationManager offers
        // getActiveNotifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(this, MainActivity.class);
            Log.e("NotificationHelper", "createNotification");
            StatusBarNotification[] activeNotifications = ((NotificationManager) AppContext.context
                    .getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
            // If a notification with ID 12316 is already showing, the method returns, so
            // reconnects don't post a second copy.
            for (StatusBarNotification active : activeNotifications) {
                if (active.getId() == 12316) {
                    Log.e("NotificationHelper", "已经创建了");
                    return;
                }
            }
            Notification.Builder builder = NotificationHelper.createBuilder(this, "消息", "关注中");
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is passed
            // there and 0 on older versions.
            builder.setContentIntent(sdkInt >= 31 ? PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    : PendingIntent.getActivity(this, 0, intent, 0));
            Notification notification = builder.build();
            if (sdkInt >= 34) {
                k0_2.g(this, notification);
                return;
            }
            // Below API 34 the service goes to the foreground with ID 12316, the same ID the
            // active-notification check looks for.
            startForeground(12316, notification);
        }
    }

    @Override
    public final void onListenerDisconnected() {
        Log.e(NotificationListener.class.getSimpleName(), "onListenerDisconnected");
        super.onListenerDisconnected();
        // Disabling and then re-enabling the component re-registers the listener, so the system
        // can bind it again after the disconnect; DONT_KILL_APP keeps the process alive.
        ComponentName receiver = new ComponentName(getApplicationContext(), NotificationListener.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        Log.e(NotificationListener.class.getSimpleName(), "onNotificationPosted");
        super.onNotificationPosted(sbn);
        String pkg = sbn.getPackageName();
        Bundle extras = sbn.getNotification().extras;
        // The post time is formatted to minute precision, for example 2024-01-05 09:30.
        String date = DateUtils.format(sbn.getPostTime(), "yyyy-MM-dd HH:mm");
        Object title = extras.get(Notification.EXTRA_TITLE);
        Object text = extras.get(Notification.EXTRA_TEXT);
        // Both extras may hold styled CharSequence values, so they are converted with toString
        // after the null check.
        if (null == title || null == text) {
            return;
        }
        String titleStr = title.toString();
        String textStr = text.toString();
        // The two messaging package names, compared case-insensitively, each get a dedicated
        // handler; every other package goes to DefaultMessageHandler built with 7.
        BaseMessage message = new BaseMessage();
        message.message = textStr;
        message.packageName = pkg;
        message.receiveTime = date;
        message.title = titleStr;
        ("com.tencent.mm".equalsIgnoreCase(pkg) ? new WechatMessageHandler()
                : "com.tencent.mobileqq".equalsIgnoreCase(pkg) ? new QqMessageHandler() : new DefaultMessageHandler(7)).handle(message);
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        Log.e(NotificationListener.class.getSimpleName(), "onNotificationRemoved");
        super.onNotificationRemoved(sbn);
    }

}
