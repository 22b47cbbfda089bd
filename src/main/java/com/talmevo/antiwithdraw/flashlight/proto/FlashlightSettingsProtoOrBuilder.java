/*
 * Read-only view implemented by both the settings message and its builder, so code can read the
 * flash, cooldown, keyword and time-window settings from either without caring which it holds.
 */
package com.talmevo.antiwithdraw.flashlight.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface FlashlightSettingsProtoOrBuilder extends MessageLiteOrBuilder {
    int getCooldownSeconds();

    @Override
    MessageLite getDefaultInstanceForType();

    boolean getEnabled();

    int getFlashCount();

    long getFlashIntervalMs();

    String getKeywords(int i);

    ByteString getKeywordsBytes(int i);

    int getKeywordsCount();

    List<String> getKeywordsList();

    /**
     * Returns the default window when none is set, so only hasTimeWindow tells an unset window
     * from an all-zero one.
     */
    FlashlightSettingsProto.TimeWindowProto getTimeWindow();

    boolean hasTimeWindow();

    @Override
    boolean isInitialized();
}
