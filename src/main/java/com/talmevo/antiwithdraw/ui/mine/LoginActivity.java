/*
 * Shows the login screen. It builds an agreement line with two clickable, orange-colored spans, an
 * agreement checkbox with its listener and a clickable login layout, and it observes the
 * eventLoginStatus bus event for this activity's lifecycle. launch builds an intent for this
 * activity from the fragment's e() and passes it to V with 1.
 */
package com.talmevo.antiwithdraw.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.n_2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talmevo.antiwithdraw.R;

import base.BaseActivity;

import listener.ActivityClickListener;

import minepage.AgreementCheckedListener;
import minepage.LoginStatusObserver;
import minepage.PrivacyPolicySpan;
import minepage.UserAgreementSpan;

public class LoginActivity extends BaseActivity {

    public LinearLayout loginLayout;

    public CheckBox agreementCheckBox;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The span offsets below index into this string. 0 to 8 covers the whole first bracketed
        // title, which is 8 characters long. 10 to 15 starts after the opening bracket of the
        // second title, at index 9, and runs through its closing bracket. Any change to the text
        // needs these offsets updated.
        String aggreString = "《用户会员协议》和《隐私协议》";
        SpannableString ss = new SpannableString(aggreString);
        UserAgreementSpan userProhibitedClicked = new UserAgreementSpan(this);
        PrivacyPolicySpan privateClicked = new PrivacyPolicySpan(this);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF8C00")); //设置颜色
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#FF8C00")); //设置颜色
        ss.setSpan(userProhibitedClicked, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(privateClicked, 10, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(fcs, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(fcs2, 10, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        TextView st = (TextView)findViewById(R.id.activity_login_agreement);
        // LinkMovementMethod is needed so the click spans receive taps on this TextView.
        st.setMovementMethod(LinkMovementMethod.getInstance());
        st.setText(ss);
        agreementCheckBox = (CheckBox)findViewById(R.id.activity_login_checkbox);
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));

        loginLayout = (LinearLayout)findViewById(R.id.activity_login_ll);
        loginLayout.setOnClickListener(new ActivityClickListener( 3, this));

        // Passing this activity as owner ties the subscription to its lifecycle, so events stop
        // once it is destroyed.
        LiveEventBus.get("eventLoginStatus").observe(this, new LoginStatusObserver(this, 0));

    }


    public static void launch(n_2 fragment) {
        Intent intent = new Intent(fragment.e(), LoginActivity.class);
        fragment.V(intent, 1, null);
    }

}
