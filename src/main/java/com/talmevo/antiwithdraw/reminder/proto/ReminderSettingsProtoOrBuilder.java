package com.talmevo.antiwithdraw.reminder.proto;

import com.google.protobuf.h;
import com.google.protobuf.q0_2;
import com.google.protobuf.r0_2;

import java.util.List;

public interface ReminderSettingsProtoOrBuilder extends r0_2 {

    boolean getEnabled();

    /**
     * Raw enum number, kept even when getMode has no matching constant.
     */
    int getModeValue();

    com.talmevo.antiwithdraw.reminder.proto.ReminderSettingsProto.ReminderModeProto getMode();

    String getRingtoneToken();

    h getRingtoneTokenBytes();

    /**
     * Check this before getVolume, which returns a default when volume is unset.
     */
    boolean hasVolume();

    float getVolume();

    /**
     * Distinguishes an unset flag from an explicit false.
     */
    boolean hasOverrideSilentMode();

    boolean getOverrideSilentMode();

    int getCooldownSeconds();

    boolean hasWindow();

    com.talmevo.antiwithdraw.reminder.proto.ReminderSettingsProto.TimeWindowProto getWindow();

    List<String> getKeywordsList();

    int getKeywordsCount();

    String getKeywords(int i);

    h getKeywordsBytes(int i);

    @Override
    q0_2 getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
