/*
 * Shows the main screen: it inflates the layout, checks that the ad container, fragment host and
 * bottom navigation exist, builds the binding and wires navigation, and toggles the
 * NotificationListener component off and on. On every resume it checks membership expiry and runs
 * a version check. At most once per two hours, tracked by a stored timestamp, it also requests
 * user info, config and member info through the API service. Login and membership state live in
 * SpUtils preferences and MemberStore, and clearLoginInfo resets both.
 */
package com.talmevo.antiwithdraw.ui.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talmevo.antiwithdraw.R;
import com.talmevo.antiwithdraw.entity.BaseResponse;
import com.talmevo.antiwithdraw.entity.MemberInfo;

import http.Call;
import http.Callback;
import http.Response;

import api.ApiService;

import base.BaseActivity;

import net.RetrofitManager;

import common.DateUtils;

import util.SpUtils;

import member.ChannelConfig;
import member.MemberStore;

import home.ConfigCallback;
import home.MainPageHelper;
import home.NavigationItemListener;
import home.UserInfoCallback;

import databinding.ActivityMainBinding;

import guard.core.loader.Guard;

public class MainActivity extends BaseActivity {

    public ActivityMainBinding binding;
    public MainPageHelper helper;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Blanks the stored member info, user name and user info, clears the login flag and marks
     * membership invalid; the activity argument is never read.
     */
    public static void clearLoginInfo(MainActivity activity) {
        SpUtils.putString("SpKeyMemberInfo", "");
        SpUtils.putBoolean("keyLogin", false);
        SpUtils.putString("keyUserName", "");
        SpUtils.putString("SpKeyUserInfo", "");
        MemberStore.setMemberValid(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Guard.init(this);
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_main, null, false);
        // missingId always holds the ID being looked up, so if a lookup returns null the exception
        // below names that view; each successful lookup moves it on to the next ID.
        int missingId = R.id.main_ad_container;
        FrameLayout adContainer = (FrameLayout) DateUtils.findChildViewById(root, R.id.main_ad_container);
        if (adContainer != null) {
            missingId = R.id.main_fragment;
            FragmentContainerView fragmentView = (FragmentContainerView) DateUtils.findChildViewById(root, R.id.main_fragment);
            if (fragmentView != null) {
                missingId = R.id.main_navigation;
                BottomNavigationView navigationView = (BottomNavigationView) DateUtils.findChildViewById(root, R.id.main_navigation);
                if (navigationView != null) {
                    // The cast requires the layout's root element to be a ConstraintLayout.
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    binding = new ActivityMainBinding(rootLayout, adContainer, fragmentView, navigationView);
                    setContentView(rootLayout);

                    helper = new MainPageHelper(this);
                    // Disabling and then re-enabling the listener component with DONT_KILL_APP
                    // makes the package manager re-register it without stopping the app, which
                    // lets the system bind the notification listener again.
                    ComponentName receiver = new ComponentName(getApplicationContext(), NotificationListener.class);
                    PackageManager pm = getPackageManager();
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);

                    ((BottomNavigationView) binding.mainNavigation).setItemIconTintList(null);
                    ((BottomNavigationView) binding.mainNavigation).setOnNavigationItemSelectedListener(new NavigationItemListener(this));
                    // Returning here skips the throw, so the throw is reached only when one of the
                    // three views is missing.
                    return;
                }
            }
        }
        // For example, if the fragment host is absent, missingId is main_fragment and the message
        // ends with that view's full resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Expiry is checked on every resume, while the network refresh below is throttled.
        checkMembershipExpiry();
        VersionChecker.getInstance().check(new MainVersionCallback(this));

        // With the last update at 10:00, a resume at 11:59 skips the refresh, and one at 12:01
        // passes the 7,200,000 ms gap. A missing key reads as 0, so the first resume always
        // refreshes. The timestamp is written before any request is enqueued, so a failed request
        // is not retried for two hours.
        if (System.currentTimeMillis() - SpUtils.getPreferences().getLong("SpKeyLastUpdateTime", DEFAULT_VALUE) > 2 * 60 * 60 * 1000) {
            // 距上次更新超过两小时才重新请求
            SpUtils.putLong(System.currentTimeMillis(), "SpKeyLastUpdateTime");
            // User info needs a login token; config is requested whether or not the user is logged
            // in.
            if (MemberStore.isLogin()) {
                String authorization = MemberStore.getToken();
                ((ApiService) RetrofitManager.getInstance().serviceProvider.get()).getUserInfo("message", ChannelConfig.channel, authorization).enqueue(new UserInfoCallback(this));
            }
            ((ApiService) RetrofitManager.getInstance().serviceProvider.get()).getConfig("message", ChannelConfig.channel).enqueue(new ConfigCallback(this));
            // refreshMemberInfo applies its own login and success-flag checks.
            refreshMemberInfo();
        }

    }

    /**
     * Sums the granted seconds over all member entries and keeps the latest end time, which is in
     * seconds. If nothing was ever granted, it returns quietly. Otherwise it compares the end time
     * times 1000 with j_2.O(). For example, entries ending at 1000 and 2000 give end 2000,
     * compared as 2,000,000. Once that difference is not negative, it shows a message chosen by
     * paid status and marks membership invalid.
     */
    public final void checkMembershipExpiry() {
        if (MemberStore.isLogin()) {
            MemberInfo memberInfo = MemberStore.getMemberInfo();
            // Without stored member info there is nothing to check.
            if (memberInfo == null) {
                return;
            }
            long seconds = DEFAULT_VALUE;
            long end = DEFAULT_VALUE;
            // A null or empty members list also skips the check and leaves validity as it was.
            if (memberInfo.members != null && !memberInfo.members.isEmpty()) {
                for (MemberInfo.Member member : memberInfo.members) {
                    seconds += member.seconds;
                    if (member.end > end) {
                        end = member.end;
                    }
                }
                if (seconds == 0) {
                    // 如果用户从未试用或购买过会员，忽略检测
                    return;
                }
                if (j_2.O() - end * 1000 >= 0) {
                    showMessage(MemberStore.isPaidMember() ? "您的会员已过期，请充值会员" : "您的试用时间已经到期，想要继续体验请您充值会员");
                    MemberStore.setMemberValid(false);
                }
            }
        }
    }

    /**
     * Fetches member info only when the user is logged in and the stored success flag is false. A
     * missing flag defaults to true, so the fetch runs only after the flag has been stored as
     * false.
     */
    public final void refreshMemberInfo() {
        if (!MemberStore.isLogin()) {
            return;
        }
        if (SpUtils.getBoolean("SpKeyMemberInfoSuccess", true)) {
            return;
        }
        String authorization = MemberStore.getToken();
        ((ApiService) RetrofitManager.getInstance().serviceProvider.get()).getMemberInfo("message", ChannelConfig.channel, authorization).enqueue(new Callback<BaseResponse<MemberInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<MemberInfo>> call, Response<BaseResponse<MemberInfo>> response) {
                if (response.isSuccessful()) {
                    final BaseResponse<MemberInfo> body = response.body;
                    if (null != body) {
                        // A response that isTokenIllegal flags is not saved; member info is stored
                        // only for an accepted token.
                        if (!BaseResponse.isTokenIllegal(MainActivity.this, body, 1)) {
                            MemberInfo result = body.result;
                            MemberStore.saveMemberInfo(result);
                            boolean hasMember = false;
                            // The flag becomes true only when some entry has positive seconds, so
                            // a user with no grants keeps refetching on later calls.
                            for (MemberInfo.Member member : result.members) {
                                if (member.seconds > 0) {
                                    hasMember = true;
                                    break;
                                }
                            }
                            SpUtils.putBoolean("SpKeyMemberInfoSuccess", hasMember);
                        }
                    }
                }
            }

            // A failure changes nothing, so the flag stays false and the next call tries again.
            @Override
            public void onFailure(Call<BaseResponse<MemberInfo>> call, Throwable t) {
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 1 triggers a member refresh.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refreshMemberInfo();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back opens the home screen and does not call super, so this activity is not finished and
        // stays in its task.
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.addCategory(Intent.CATEGORY_HOME);
        startActivity(launcher);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }
}
