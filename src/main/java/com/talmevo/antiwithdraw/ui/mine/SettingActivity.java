/*
 * Shows the settings screen. It inflates the layout, checks that every required view is present,
 * binds them into a SettingBinding, wires click handlers for the notification, special and
 * WeChat-notification rows and the back button, and labels the notification row with whether
 * notifications are enabled. onActivityResult re-reads that state when a screen started with
 * request code 11 returns.
 */
package com.talmevo.antiwithdraw.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevo.antiwithdraw.R;

import component.SettingClickListener;
import component.NotificationClickListener;

import util.NotificationUtils;
import action.BackClickListener;
import databinding.SettingBinding;
import base.BaseActivity;
import common.DateUtils;

public class SettingActivity extends BaseActivity {

    /**
     * Assigned only after all required views are found, before setContentView. onActivityResult
     * relies on it being set.
     */
    public SettingBinding binding;

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_setting, null, false);
        // id of the first required view missing from the layout
        int missingId = R.id.activity_setting_back;
        // Each required view is looked up in turn. The first one missing sets missingId, and
        // control falls through to the exception below.
        if (DateUtils.findChildViewById(rootView, R.id.activity_setting_back) != null) {
            LinearLayout notificationLayout = (LinearLayout) DateUtils.findChildViewById(rootView, R.id.activity_setting_notification_ll);
            if (notificationLayout != null) {
                TextView notificationStatus = (TextView) DateUtils.findChildViewById(rootView, R.id.activity_setting_notification_status);
                if (notificationStatus != null) {
                    LinearLayout specialLayout = (LinearLayout) DateUtils.findChildViewById(rootView, R.id.activity_setting_special_ll);
                    if (specialLayout != null) {
                        LinearLayout wechatNotificationLayout = (LinearLayout) DateUtils.findChildViewById(rootView,
                                R.id.activity_setting_wechat_notification_ll);
                        if (wechatNotificationLayout != null) {
                            LinearLayout root = (LinearLayout) rootView;
                            binding = new SettingBinding(root, notificationLayout, notificationStatus, specialLayout, wechatNotificationLayout);
                            // The inflated root must be a LinearLayout, since it is cast before
                            // being set as the content view.
                            setContentView(root);

                            binding.notificationLayout.setOnClickListener(new SettingClickListener(this, 0));
                            binding.wechatNotificationLayout.setOnClickListener(new BackClickListener(3, this));
                            binding.specialLayout.setOnClickListener(new NotificationClickListener(1, this));
                            findViewById(R.id.activity_setting_back).setOnClickListener(new SettingClickListener(this, 1));
                            // The label reads "已开启" (on) or "已关闭" (off) depending on the current
                            // notification permission state.
                            if (NotificationUtils.isNotificationEnabled()) {
                                binding.notificationStatus.setText("已开启");
                            } else {
                                binding.notificationStatus.setText("已关闭");
                            }
                            // Returning here is the only way past the exception, so the screen
                            // opens only when every required view exists.
                            return;
                        }
                        missingId = R.id.activity_setting_wechat_notification_ll;
                    } else {
                        missingId = R.id.activity_setting_special_ll;
                    }
                } else {
                    missingId = R.id.activity_setting_notification_status;
                }
            } else {
                missingId = R.id.activity_setting_notification_ll;
            }
        }
        // Reports the resource name of the first missing view, for example the special row's name
        // when only that row is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any resultCode, so the label is refreshed whatever the launched screen
        // returned.
        if (requestCode == 11) {
            if (NotificationUtils.isNotificationEnabled()) {
                binding.notificationStatus.setText("已开启");
            } else {
                binding.notificationStatus.setText("已关闭");
            }
        }
    }

}
