/*
 * Read-only view shared by TaskRewardCountSnapshot and its Builder, exposing a feature id, a count
 * and a date.
 */
package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TaskRewardCountSnapshotOrBuilder extends MessageLiteOrBuilder {
    int getCount();

    String getDate();

    /**
     * The shown implementations encode the date as UTF-8 anew on every call.
     */
    ByteString getDateBytes();

    @Override
    MessageLite getDefaultInstanceForType();

    String getFeatureId();

    ByteString getFeatureIdBytes();

    @Override
    boolean isInitialized();
}
