package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GrowthTaskSnapshot extends GeneratedMessageLite<GrowthTaskSnapshot, GrowthTaskSnapshot.Builder> implements GrowthTaskSnapshotOrBuilder {
    public static final int CLAIMED_STAGE_FIELD_NUMBER = 3;
    public static final int CURRENT_STAGE_FIELD_NUMBER = 2;
    private static final GrowthTaskSnapshot DEFAULT_INSTANCE;
    public static final int LAST_CLAIM_MILLIS_FIELD_NUMBER = 5;
    public static final int LAST_DECAY_BASE_MILLIS_FIELD_NUMBER = 8;
    public static final int LAST_WATCH_MILLIS_FIELD_NUMBER = 4;
    public static final int LIFETIME_CLAIMED_REWARD_HOURS_FIELD_NUMBER = 10;
    public static final int LIFETIME_WATCH_COUNT_FIELD_NUMBER = 9;
    public static final int MAX_REWARD_HOURS_OVERRIDE_FIELD_NUMBER = 6;
    private static volatile Parser<GrowthTaskSnapshot> PARSER = null;
    public static final int REWARD_CURVE_CONFIG_FIELD_NUMBER = 7;
    public static final int TASK_ID_FIELD_NUMBER = 1;
    private int claimedStage_;
    private int currentStage_;
    private long lastClaimMillis_;
    private long lastDecayBaseMillis_;
    private long lastWatchMillis_;
    private int lifetimeClaimedRewardHours_;
    private int lifetimeWatchCount_;
    private int maxRewardHoursOverride_;
    private String taskId_ = "";
    private String rewardCurveConfig_ = "";

    static {
        GrowthTaskSnapshot defaultInstance = new GrowthTaskSnapshot();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(GrowthTaskSnapshot.class, defaultInstance);
    }

    private GrowthTaskSnapshot() {
    }

    public static GrowthTaskSnapshot parseFrom(ByteString data) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, data); }
    public static GrowthTaskSnapshot parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }
    public static GrowthTaskSnapshot parseFrom(byte[] data) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, data); }
    public static GrowthTaskSnapshot parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }
    public static GrowthTaskSnapshot parseFrom(InputStream input) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, input); }
    public static GrowthTaskSnapshot parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }
    public static GrowthTaskSnapshot parseDelimitedFrom(InputStream input) throws java.io.IOException { return (GrowthTaskSnapshot) parseDelimitedFrom(DEFAULT_INSTANCE, input); }
    public static GrowthTaskSnapshot parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return (GrowthTaskSnapshot) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry); }
    public static GrowthTaskSnapshot parseFrom(CodedInputStream input) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, input); }
    public static GrowthTaskSnapshot parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }
    public static GrowthTaskSnapshot parseFrom(ByteBuffer data) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, data); }
    public static GrowthTaskSnapshot parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return (GrowthTaskSnapshot) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

    public static GrowthTaskSnapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(GrowthTaskSnapshot prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<GrowthTaskSnapshot> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearTaskId() {
        this.taskId_ = getDefaultInstance().getTaskId();
    }

    private void setTaskId(String value) {
        value.getClass();
        this.taskId_ = value;
    }

    private void setTaskIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.taskId_ = value.toStringUtf8();
    }

    public String getTaskId() {
        return this.taskId_;
    }

    public ByteString getTaskIdBytes() {
        return ByteString.copyFromUtf8(this.taskId_);
    }

    private void clearCurrentStage() {
        this.currentStage_ = 0;
    }

    private void setCurrentStage(int value) {
        this.currentStage_ = value;
    }

    public int getCurrentStage() {
        return this.currentStage_;
    }

    private void clearClaimedStage() {
        this.claimedStage_ = 0;
    }

    private void setClaimedStage(int value) {
        this.claimedStage_ = value;
    }

    public int getClaimedStage() {
        return this.claimedStage_;
    }

    private void clearLastWatchMillis() {
        this.lastWatchMillis_ = 0;
    }

    private void setLastWatchMillis(long value) {
        this.lastWatchMillis_ = value;
    }

    public long getLastWatchMillis() {
        return this.lastWatchMillis_;
    }

    private void clearLastClaimMillis() {
        this.lastClaimMillis_ = 0;
    }

    private void setLastClaimMillis(long value) {
        this.lastClaimMillis_ = value;
    }

    public long getLastClaimMillis() {
        return this.lastClaimMillis_;
    }

    private void clearMaxRewardHoursOverride() {
        this.maxRewardHoursOverride_ = 0;
    }

    private void setMaxRewardHoursOverride(int value) {
        this.maxRewardHoursOverride_ = value;
    }

    public int getMaxRewardHoursOverride() {
        return this.maxRewardHoursOverride_;
    }

    private void clearRewardCurveConfig() {
        this.rewardCurveConfig_ = getDefaultInstance().getRewardCurveConfig();
    }

    private void setRewardCurveConfig(String value) {
        value.getClass();
        this.rewardCurveConfig_ = value;
    }

    private void setRewardCurveConfigBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.rewardCurveConfig_ = value.toStringUtf8();
    }

    public String getRewardCurveConfig() {
        return this.rewardCurveConfig_;
    }

    public ByteString getRewardCurveConfigBytes() {
        return ByteString.copyFromUtf8(this.rewardCurveConfig_);
    }

    private void clearLastDecayBaseMillis() {
        this.lastDecayBaseMillis_ = 0;
    }

    private void setLastDecayBaseMillis(long value) {
        this.lastDecayBaseMillis_ = value;
    }

    public long getLastDecayBaseMillis() {
        return this.lastDecayBaseMillis_;
    }

    private void clearLifetimeWatchCount() {
        this.lifetimeWatchCount_ = 0;
    }

    private void setLifetimeWatchCount(int value) {
        this.lifetimeWatchCount_ = value;
    }

    public int getLifetimeWatchCount() {
        return this.lifetimeWatchCount_;
    }

    private void clearLifetimeClaimedRewardHours() {
        this.lifetimeClaimedRewardHours_ = 0;
    }

    private void setLifetimeClaimedRewardHours(int value) {
        this.lifetimeClaimedRewardHours_ = value;
    }

    public int getLifetimeClaimedRewardHours() {
        return this.lifetimeClaimedRewardHours_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{"taskId_", "currentStage_", "claimedStage_", "lastWatchMillis_", "lastClaimMillis_", "maxRewardHoursOverride_", "rewardCurveConfig_", "lastDecayBaseMillis_", "lifetimeWatchCount_", "lifetimeClaimedRewardHours_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001Ȉ\u0002\u0004\u0003\u0004\u0004\u0002\u0005\u0002\u0006\u0004\u0007Ȉ\b\u0002\t\u0004\n\u0004", objArr);
            case 3:
                return new GrowthTaskSnapshot();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<GrowthTaskSnapshot> parser = PARSER;
                if (parser == null) {
                    synchronized (GrowthTaskSnapshot.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GrowthTaskSnapshot, Builder> implements GrowthTaskSnapshotOrBuilder {
        private Builder() {
            super(GrowthTaskSnapshot.DEFAULT_INSTANCE);
        }

        public Builder clearTaskId() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearTaskId();
            return this;
        }

        public Builder setTaskId(String value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setTaskId(value);
            return this;
        }

        public Builder setTaskIdBytes(ByteString value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setTaskIdBytes(value);
            return this;
        }

        public Builder clearCurrentStage() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearCurrentStage();
            return this;
        }

        public Builder setCurrentStage(int value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setCurrentStage(value);
            return this;
        }

        public Builder clearClaimedStage() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearClaimedStage();
            return this;
        }

        public Builder setClaimedStage(int value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setClaimedStage(value);
            return this;
        }

        public Builder clearLastWatchMillis() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearLastWatchMillis();
            return this;
        }

        public Builder setLastWatchMillis(long value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setLastWatchMillis(value);
            return this;
        }

        public Builder clearLastClaimMillis() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearLastClaimMillis();
            return this;
        }

        public Builder setLastClaimMillis(long value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setLastClaimMillis(value);
            return this;
        }

        public Builder clearMaxRewardHoursOverride() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearMaxRewardHoursOverride();
            return this;
        }

        public Builder setMaxRewardHoursOverride(int value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setMaxRewardHoursOverride(value);
            return this;
        }

        public Builder clearRewardCurveConfig() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearRewardCurveConfig();
            return this;
        }

        public Builder setRewardCurveConfig(String value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setRewardCurveConfig(value);
            return this;
        }

        public Builder setRewardCurveConfigBytes(ByteString value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setRewardCurveConfigBytes(value);
            return this;
        }

        public Builder clearLastDecayBaseMillis() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearLastDecayBaseMillis();
            return this;
        }

        public Builder setLastDecayBaseMillis(long value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setLastDecayBaseMillis(value);
            return this;
        }

        public Builder clearLifetimeWatchCount() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearLifetimeWatchCount();
            return this;
        }

        public Builder setLifetimeWatchCount(int value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setLifetimeWatchCount(value);
            return this;
        }

        public Builder clearLifetimeClaimedRewardHours() {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).clearLifetimeClaimedRewardHours();
            return this;
        }

        public Builder setLifetimeClaimedRewardHours(int value) {
            copyOnWrite();
            ((GrowthTaskSnapshot) this.instance).setLifetimeClaimedRewardHours(value);
            return this;
        }

        public String getTaskId() {
            return ((GrowthTaskSnapshot) this.instance).getTaskId();
        }

        public ByteString getTaskIdBytes() {
            return ((GrowthTaskSnapshot) this.instance).getTaskIdBytes();
        }

        public int getCurrentStage() {
            return ((GrowthTaskSnapshot) this.instance).getCurrentStage();
        }

        public int getClaimedStage() {
            return ((GrowthTaskSnapshot) this.instance).getClaimedStage();
        }

        public long getLastWatchMillis() {
            return ((GrowthTaskSnapshot) this.instance).getLastWatchMillis();
        }

        public long getLastClaimMillis() {
            return ((GrowthTaskSnapshot) this.instance).getLastClaimMillis();
        }

        public int getMaxRewardHoursOverride() {
            return ((GrowthTaskSnapshot) this.instance).getMaxRewardHoursOverride();
        }

        public String getRewardCurveConfig() {
            return ((GrowthTaskSnapshot) this.instance).getRewardCurveConfig();
        }

        public ByteString getRewardCurveConfigBytes() {
            return ((GrowthTaskSnapshot) this.instance).getRewardCurveConfigBytes();
        }

        public long getLastDecayBaseMillis() {
            return ((GrowthTaskSnapshot) this.instance).getLastDecayBaseMillis();
        }

        public int getLifetimeWatchCount() {
            return ((GrowthTaskSnapshot) this.instance).getLifetimeWatchCount();
        }

        public int getLifetimeClaimedRewardHours() {
            return ((GrowthTaskSnapshot) this.instance).getLifetimeClaimedRewardHours();
        }
    }
}
