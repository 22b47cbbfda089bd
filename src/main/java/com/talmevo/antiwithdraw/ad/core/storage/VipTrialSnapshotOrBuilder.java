/*
 * Read accessors shared by the VipTrialSnapshot message and its Builder, so either can be read
 * through one type.
 */
package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface VipTrialSnapshotOrBuilder extends MessageLiteOrBuilder {
    MessageLite getDefaultInstanceForType();

    long getExpireTimeMillis();

    long getLastCheckTimeMillis();

    boolean isInitialized();
}
