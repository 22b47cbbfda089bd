/*
 * Read-only accessors shared by GrowthTaskSnapshot and its Builder, so code can read a task's
 * stages, timestamps and reward totals from either a finished snapshot or one still being built.
 */
package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface GrowthTaskSnapshotOrBuilder extends MessageLiteOrBuilder {
    int getClaimedStage();

    int getCurrentStage();

    MessageLite getDefaultInstanceForType();

    long getLastClaimMillis();

    long getLastDecayBaseMillis();

    long getLastWatchMillis();

    int getLifetimeClaimedRewardHours();

    int getLifetimeWatchCount();

    int getMaxRewardHoursOverride();

    String getRewardCurveConfig();

    ByteString getRewardCurveConfigBytes();

    String getTaskId();

    /**
     * The shown implementations re-encode getTaskId() as UTF-8 on every call.
     */
    ByteString getTaskIdBytes();

    boolean isInitialized();
}
