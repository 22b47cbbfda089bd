/*
 * Shows the about screen. It wires click listeners for feedback, back and the two policy links,
 * underlines those links, shows the installed version name and starts a version check with a
 * callback that receives this activity. versionStatusView is assigned before the check starts.
 */
package com.talmevo.antiwithdraw.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.talmevo.antiwithdraw.R;
import com.talmevo.antiwithdraw.ui.main.VersionChecker;

import base.BaseActivity;

import listener.ActivityClickListener;

import minepage.AboutUsClickListener;
import minepage.NotificationClickListener;
import minepage.VersionStatusCallback;

public class AboutUsActivity extends BaseActivity {

    public TextView versionStatusView;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

        findViewById(R.id.activity_about_us_feedback)
                .setOnClickListener(new AboutUsClickListener(this, 0));

        findViewById(R.id.activity_about_us_back)
                .setOnClickListener(new NotificationClickListener(0, this));

        TextView textView = (TextView) findViewById(R.id.activity_about_us_privacy_policy);
        // setFlags replaces every paint flag with the underline flag alone, so any flags set
        // earlier, such as anti-aliasing, are cleared.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textView.setOnClickListener(new ActivityClickListener(1, this));

        textView = (TextView) findViewById(R.id.activity_about_us_user_policy);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textView.setOnClickListener(new AboutUsClickListener(this, 1));

        textView = (TextView) findViewById(R.id.activity_about_us_version);
        PackageInfo pi = null;
        // If the package lookup throws, pi stays null and the version text is set to an empty
        // string.
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
           e.getMessage();
        }
        textView.setText(null != pi ? pi.versionName : "");

        versionStatusView = (TextView)findViewById(R.id.activity_about_us_version_status);
        VersionChecker.getInstance().check(new VersionStatusCallback(this));

    }

}
