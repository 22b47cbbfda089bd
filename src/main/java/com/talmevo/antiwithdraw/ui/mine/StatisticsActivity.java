/*
 * Shows the statistics screen: a greeting with the days since account creation, per-app figures
 * for two messaging packages, and a barrage view. loadStatistics starts six queries on the
 * AppExecutors diskIO executor. Each query fills its own MutableLiveData, which an observer bound
 * to this activity's lifecycle turns into screen updates. When MemberStore.isMember() is false,
 * users get the unlock panel and the preset barrages instead of the member-only fetch.
 * onActivityResult reveals the data after a return from unlock or pay, and onDestroy stops the
 * barrage view's pending messages.
 */
package com.talmevo.antiwithdraw.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.emoji2.text.g_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talmevo.antiwithdraw.R;
import com.talmevo.antiwithdraw.entity.LoginSuccess;
import com.talmevo.antiwithdraw.ui.view.easybarrage.BarrageView;

import java.util.ArrayList;

import base.BaseActivity;

import barrage.BarrageClickListener;

import unlock.UnlockClickListener;

import minepage.NotificationClickListener;
import minepage.StatisticsObserver;
import minepage.AppTimeObserver;
import minepage.TimeUpdateObserver;
import minepage.StatisticsViewModel;

import support.AppExecutors;
import support.SpUtils;

import repository.CheckTimeTask;
import repository.FetchCheckTask;
import repository.StatisticsRepository;

import barragemodel.BarrageItem;

import member.MemberStore;

public class StatisticsActivity extends BaseActivity {

    public LinearLayout unlockLayout;
    public LinearLayout descLayout;
    public TextView qqDescView;
    public TextView wechatDescView;
    public TextView atMeDescView;
    public TextView usernameView;
    public TextView daysView;
    public long wechatLastCheckTime;
    public long qqLastCheckTime;
    public long wechatLastNoticeTime;
    public long qqLastNoticeTime;
    public long atMeLastCheckTime;
    public long atMeLastNoticeTime;

    // 用户StatisticsViewModel保存实体对象
    public StatisticsViewModel viewModel;
    // 展示弹幕的控件
    public BarrageView barrageView;
    public final ArrayList barrages = new ArrayList();
    // 存放生成的弹幕
    public ArrayList barrageList;
    // 已经展示预制弹幕时为true
    public boolean barrageStarted = false;

    public static final String[] barrageTexts = {"可可：人生若只如初见，何事秋风悲画扇",
            "娜娜：明天我们约在少年宫，可好？", "欣欣：一起去爬个羊台山吧，好不？",
            "欧欧：我好像对你有喜欢的感觉了", "多多：如果可以的话，我愿意和你深入交流一下",
            "十三：明天有空否，一起约个中饭呗", "范：最近有一点不怎么愉快", "静静：心情不怎么美丽，想找你聊会天",
            "晨：感觉你今天好美哦，明天有空一起约个奶茶不", "方圆：一起去旅游不，来一场说走就走的旅行"};

    /**
     * 增加一个弹幕
     *
     * @param msg      弹幕文本
     * @param fromUser 是否是用户发送的
     */
    public final void addBarrage(String msg, boolean fromUser) {
        // Null or empty text adds nothing, since TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Messages longer than 30 characters are cut to the first 30 plus an ellipsis, so a
        // 35-character message becomes 31 characters.
        if (msg.length() > 30) {
            // 只截取前30个字符
            msg = msg.substring(0, 30) + "…";
        }
        BarrageItem item = new BarrageItem(msg, fromUser);
        item.displayMode = 0;
        // Items only collect in barrageList here; they reach the view when showBarrages hands the
        // list to setBarrages.
        barrageList.add(item);
    }

    public final void loadStatistics() {
        // Each query follows the same pattern: create a fresh LiveData, run a task on diskIO that
        // fills it, then observe it with this activity as lifecycle owner. Results are therefore
        // delivered only while the activity is started, and delivery stops once it is destroyed.
        StatisticsRepository repository = viewModel.repository;
        MutableLiveData wechatCheckData = new MutableLiveData<>();
        AppExecutors executors = AppExecutors.Holder.instance;
        // CheckTimeTask runs here with a final argument of 0 for both packages and later with 1,
        // giving two distinct queries per package. Each result goes to its own observer class and
        // index.
        executors.diskIO.execute(new CheckTimeTask(repository, "com.tencent.mm", wechatCheckData, 0));
        wechatCheckData.observe(this, new StatisticsObserver(this, 0));
        LiveData wechatNoticeData = new MutableLiveData<>();
        executors.diskIO.execute(new g_2(viewModel.repository, "com.tencent.mm", wechatNoticeData, 4));
        wechatNoticeData.observe(this, new AppTimeObserver(this, 0));
        MutableLiveData qqCheckData = new MutableLiveData<>();
        executors.diskIO.execute(new CheckTimeTask(viewModel.repository, "com.tencent.mobileqq", qqCheckData, 0));
        qqCheckData.observe(this, new TimeUpdateObserver(this, 0));
        LiveData qqNoticeData = new MutableLiveData<>();
        executors.diskIO.execute(new g_2(viewModel.repository, "com.tencent.mobileqq", qqNoticeData, 4));
        qqNoticeData.observe(this, new StatisticsObserver(this, 1));
        MutableLiveData wechatAtMeData = new MutableLiveData<>();
        executors.diskIO.execute(new CheckTimeTask(viewModel.repository, "com.tencent.mm", wechatAtMeData, 1));
        wechatAtMeData.observe(this, new AppTimeObserver(this, 1));
        MutableLiveData qqAtMeData = new MutableLiveData<>();
        executors.diskIO.execute(new CheckTimeTask(viewModel.repository, "com.tencent.mobileqq", qqAtMeData, 1));
        qqAtMeData.observe(this, new TimeUpdateObserver(this, 1));
        // Non-members see the preset barrages and the unlock panel and return early, so the
        // member-only FetchCheckTask is never started for them.
        if (!MemberStore.isMember()) {
            // 展示预制弹幕
            showBarrages();
            unlockLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.activity_statistics_unlock_text).setOnClickListener(new UnlockClickListener(4, this));
            return;
        }
        unlockLayout.setVisibility(View.GONE);
        MutableLiveData memberData = new MutableLiveData<>();
        executors.diskIO.execute(new FetchCheckTask(viewModel.repository, memberData, 0));
        memberData.observe(this, new AppTimeObserver(this, 2));
    }

    public final void showUserInfo() {
        // When getLoginInfo returns null, both views keep their layout text.
        LoginSuccess loginSuccess = MemberStore.getLoginInfo();
        // 展示用户信息。
        if (loginSuccess != null) {
            this.usernameView.setText("亲爱的" + MemberStore.getLoginInfo().nick + "，");
            // 天数的展示，根据时间算出已经经历了多少天
            long current = j_2.O();
            // create is multiplied by 1000 before subtracting, then the difference is divided by
            // 1000, 60, 60 and 24 and truncated to whole days; e.g. a difference of 90,000,000
            // gives 1.
            int days = (int) ((current - loginSuccess.create * 1000L) / 1000 / 60 / 60 / 24);
            this.daysView.setText(String.valueOf(days));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 1 re-checks purchase state from the keyHasViped flag
        // or MemberStore, and request 2 is the return from the PayActivity started below.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                boolean hasViped = SpUtils.getBoolean("keyHasViped", false) || MemberStore.hasVipPurchased();
                if (hasViped) {
                    // 显示数据内容，刷新数据
                    unlockLayout.setVisibility(View.GONE);
                    descLayout.setVisibility(View.VISIBLE);
                    showUserInfo();
                    // loadStatistics starts the six queries again, and its own membership check
                    // still decides between the unlock panel and the member fetch.
                    loadStatistics();
                } else {
                    // 转跳支付
                    Intent inte = new Intent(StatisticsActivity.this, PayActivity.class);
                    // Request code 2 routes the payment result to the branch below, which only
                    // reveals the data panel and does not reload statistics.
                    startActivityForResult(inte, 2);
                }
            } else if (requestCode == 2) {
                unlockLayout.setVisibility(View.GONE);
                descLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局，加载ui
        setContentView(R.layout.activity_statistics);
        // ui初始化
        barrageList = new ArrayList<BarrageItem>();
        this.usernameView = findViewById(R.id.activity_statistics_username);
        this.daysView = findViewById(R.id.activity_statistics_days);
        this.barrageView = findViewById(R.id.activity_statistics_barrageView);
        // 清空控件中的弹幕
        barrageView.barrages.clear();
        barrageView.setOnItemClickListener(new BarrageClickListener(this));
        unlockLayout = findViewById(R.id.activity_statistics_unlock_ll);
        descLayout = findViewById(R.id.activity_statistics_desc_ll);
        wechatDescView = findViewById(R.id.activity_statistics_wechat_desc);
        qqDescView = findViewById(R.id.activity_statistics_qq_desc);
        atMeDescView = findViewById(R.id.activity_statistics_at_me_desc);

        // 返回事件
        findViewById(R.id.activity_setting_back).setOnClickListener(new NotificationClickListener(3, this));
        // 数据初始化
        viewModel = new StatisticsViewModel();

        // 展示用户信息。
        showUserInfo();
        // Runs last because it depends on every field set above: viewModel, barrageList,
        // barrageView and unlockLayout.
        loadStatistics();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 释放资源
        BarrageView view = this.barrageView;
        // Removing pending messages with code 0 keeps the handler from delivering them after the
        // activity is destroyed; both of the view's lists are then cleared.
        if (view.handler.hasMessages(0)) {
            view.handler.removeMessages(0);
        }
        view.barrages.clear();
        view.barrageCache.clear();
    }

    /**
     * Colors and enlarges the two counts inside a fixed-format sentence. The offsets assume fixed
     * text before and between the counts, with only the digit length of wechatCount shifting later
     * positions. For wechatCount 12 (two digits), the green span runs from 8 up to 11, the 1.5x
     * size runs from 7 up to 11, and the second pair runs from 16 to one before the end, leaving
     * the last character unstyled.
     */
    public static void setWechatDesc(String string, long wechatCount, TextView wechatDescView) {
        int wechatColorEnd = 9 + String.valueOf(wechatCount).length();
        int qqColorStart = 14 + String.valueOf(wechatCount).length();
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#07C15E")), 8, wechatColorEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 7, wechatColorEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2C8AD4")), qqColorStart, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), qqColorStart, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wechatDescView.setText(spannableString);
    }

    /**
     * Uses the same layout as setWechatDesc, but the first color and size spans both start at 7.
     * The first color comes from uiColor, which Color.parseColor must accept or it throws
     * IllegalArgumentException. For qqCount 5, the first span covers 7 up to 8 and the second
     * starts at 15.
     */
    public static void setQqDesc(String string, long qqCount, TextView qqDescView, String uiColor) {
        int qqColorEnd = 7 + String.valueOf(qqCount).length();
        int qqColorStart = 14 + String.valueOf(qqCount).length();
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(uiColor)), 7, qqColorEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 7, qqColorEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E44F12")), qqColorStart, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), qqColorStart, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        qqDescView.setText(spannableString);
    }

    /**
     * 展示默认的弹幕
     */
    public final void showBarrages() {
        // 依次将构造的弹幕加入列表
        barrageStarted = true;
        // The loop reads exactly 10 entries, matching the length of barrageTexts. All are under 30
        // characters, so none is truncated by addBarrage.
        String[] texts = StatisticsActivity.barrageTexts;
        for (int i = 0; i < 10; i++) {
            addBarrage(texts[i], false);
        }
        // 设置弹幕最多同屏展示10条
        barrageView.setMaxBarrageSize(10);
        // 直接传入list给控件
        barrageView.setBarrages(barrageList);
        // The default-data view is revealed only when MemberStore.isMember() is true at this call.
        if (MemberStore.isMember()) {
            findViewById(R.id.activity_statistics_default_data).setVisibility(View.VISIBLE);
        }
    }

}
