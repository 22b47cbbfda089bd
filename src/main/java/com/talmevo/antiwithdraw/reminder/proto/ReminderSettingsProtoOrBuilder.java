/*
 * Read-only accessors for a protobuf-lite reminder settings message: enabled flag, mode, ringtone,
 * volume, silent-mode override, timing, time window and keywords.
 */
package com.talmevo.antiwithdraw.reminder.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ReminderSettingsProtoOrBuilder extends MessageLiteOrBuilder {

    boolean getEnabled();

    /**
     * Raw mode number, readable even when getMode has no matching constant.
     */
    int getModeValue();

    com.talmevo.antiwithdraw.reminder.proto.ReminderSettingsProto.ReminderModeProto getMode();

    String getRingtoneToken();

    ByteString getRingtoneTokenBytes();

    /**
     * Presence check, telling an unset volume from zero.
     */
    boolean hasVolume();

    float getVolume();

    boolean hasOverrideSilentMode();

    boolean getOverrideSilentMode();

    int getCooldownSeconds();

    int getRepeatCount();

    boolean hasWindow();

    com.talmevo.antiwithdraw.reminder.proto.ReminderSettingsProto.TimeWindowProto getWindow();

    List<String> getKeywordsList();

    int getKeywordsCount();

    /**
     * Index i must be below getKeywordsCount.
     */
    String getKeywords(int i);

    ByteString getKeywordsBytes(int i);

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
