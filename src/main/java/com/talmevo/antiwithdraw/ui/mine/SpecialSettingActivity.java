/*
 * Builds the special-settings screen: it inflates the layout, checks that the five required views
 * exist, then restores three toggle states and a chosen sound from SharedPreferences through
 * SpUtils. The sound list is a RecyclerView fed by VoiceAdapter, and its selectedIndex is derived
 * from the stored raw resource id. Change listeners are attached last, after every switch already
 * shows its stored value.
 */
package com.talmevo.antiwithdraw.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmevo.antiwithdraw.R;

import common.DateUtils;

import java.util.ArrayList;

import base.BaseActivity;

import databinding.ActivitySpecialSettingBinding;

import minepage.NoticeSwitchListener;
import minepage.VibrateSwitchListener;
import minepage.VoiceSwitchListener;
import minepage.VoiceAdapter;

import support.SpUtils;

import clicks.BackClickListener;

public class SpecialSettingActivity extends BaseActivity{
    /**
     * Fallback for the stored sound id. Android resource ids are never 0, so this value matches no
     * R.raw entry and selects index 0.
     */
    public static final int DEFAULT_VALUE = 0;

    public ActivitySpecialSettingBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_special_setting, null, false);
        // 依次查找布局中必需的控件，缺少时抛出异常
        ActivitySpecialSettingBinding inflated = null;
        // missingId is advanced before each lookup, so when the chain stops it holds the id of the
        // first absent view, and the exception below names that view.
        int missingId = R.id.activity_special_setting_back;
        ImageView backView = (ImageView) DateUtils.findChildViewById(root, missingId);
        if (backView != null) {
            missingId = R.id.activity_special_setting_music;
            RecyclerView musicView = (RecyclerView) DateUtils.findChildViewById(root, missingId);
            if (musicView != null) {
                missingId = R.id.activity_special_setting_notice;
                Switch noticeSwitch = (Switch) DateUtils.findChildViewById(root, missingId);
                if (noticeSwitch != null) {
                    missingId = R.id.activity_special_setting_vibrate;
                    Switch vibrateSwitch = (Switch) DateUtils.findChildViewById(root, missingId);
                    if (vibrateSwitch != null) {
                        missingId = R.id.activity_special_setting_voice;
                        Switch voiceSwitch = (Switch) DateUtils.findChildViewById(root, missingId);
                        if (voiceSwitch != null) {
                            // The binding is created only when all five views were found;
                            // otherwise inflated stays null.
                            inflated = new ActivitySpecialSettingBinding((LinearLayout) root, backView, musicView,
                                    noticeSwitch, vibrateSwitch, voiceSwitch);
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView((LinearLayout) root);
        binding.activitySpecialSettingBack.setOnClickListener(new BackClickListener(4, this));
        // 设置震动开关
        boolean vibrate = SpUtils.getBoolean("SpKeySpecialVibrate", true);
        binding.activitySpecialSettingVibrate.setChecked(vibrate);
        // 语音播报开关
        boolean voice = SpUtils.getBoolean("SpKeySpecialVoice", true);
        binding.activitySpecialSettingVoice.setChecked(voice);
        // The sound list is made visible only when voice is on; when voice is off, the list keeps
        // whatever visibility the layout declares.
        if (voice) {
            binding.activitySpecialSettingMusic.setVisibility(View.VISIBLE);
        }
        boolean notice = SpUtils.getBoolean("SpKeySpecialNotice", true);
        binding.activitySpecialSettingNotice.setChecked(notice);

        // 初始化音乐列表
        int selectedIndex = 0;
        // Maps the stored raw id to a list position, e.g. R.raw.dingdingdong gives 2. Any other
        // id, including the default 0, gives 0, the first entry.
        int id = SpUtils.getSharedPreferences().getInt("SpKeySpecialVoiceId", DEFAULT_VALUE);
        if (id == R.raw.dienen) {
            selectedIndex = 1;
        } else if (id == R.raw.dingdingdong) {
            selectedIndex = 2;
        } else if (id == R.raw.dingdinggulong) {
            selectedIndex = 3;
        } else if (id == R.raw.dingen) {
            selectedIndex = 4;
        } else if (id == R.raw.guluang) {
            selectedIndex = 5;
        }
        // The order of these six names must match the index mapping above: position 0 is the
        // fallback, and positions 1 to 5 follow the raw ids in the same order.
        ArrayList voiceList = new ArrayList<String>();
        voiceList.add("滴滴咚");
        voiceList.add("滴恩恩");
        voiceList.add("叮叮咚");
        voiceList.add("叮叮咕隆");
        voiceList.add("叮恩");
        voiceList.add("咕噜昂");
        VoiceAdapter adapter = new VoiceAdapter(this, voiceList);
        adapter.selectedIndex = selectedIndex;
        binding.activitySpecialSettingMusic.setLayoutManager(new LinearLayoutManager(this));
        binding.activitySpecialSettingMusic.setAdapter(adapter);

        // 设置监听器
        binding.activitySpecialSettingNotice.setOnCheckedChangeListener(new NoticeSwitchListener());
        // Listeners are set after the setChecked calls above, so restoring the stored values does
        // not fire them.
        binding.activitySpecialSettingVibrate.setOnCheckedChangeListener(new VibrateSwitchListener());
        binding.activitySpecialSettingVoice.setOnCheckedChangeListener(new VoiceSwitchListener(this));
    }

}
