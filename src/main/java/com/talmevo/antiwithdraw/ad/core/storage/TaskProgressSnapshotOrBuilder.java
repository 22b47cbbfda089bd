/*
 * Read-only view shared by TaskProgressSnapshot and its Builder, so callers read progress, claim
 * state, timestamps and date from a built message or one still being edited.
 */
package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TaskProgressSnapshotOrBuilder extends MessageLiteOrBuilder {
    long getClaimTimeMillis();

    boolean getClaimed();

    int getCurrentProgress();

    @Override
    MessageLite getDefaultInstanceForType();

    long getLastUpdateMillis();

    String getProgressDate();

    /**
     * The shown implementations encode the date string as UTF-8 anew on each call.
     */
    ByteString getProgressDateBytes();

    int getProgressOffset();

    String getTaskId();

    ByteString getTaskIdBytes();

    @Override
    boolean isInitialized();
}
