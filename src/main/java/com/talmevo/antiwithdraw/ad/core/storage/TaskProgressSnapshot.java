package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TaskProgressSnapshot extends GeneratedMessageLite<TaskProgressSnapshot, TaskProgressSnapshot.Builder> implements TaskProgressSnapshotOrBuilder {
    public static final int CLAIMED_FIELD_NUMBER = 3;
    public static final int CLAIM_TIME_MILLIS_FIELD_NUMBER = 5;
    private static final TaskProgressSnapshot DEFAULT_INSTANCE;
    public static final int CURRENT_PROGRESS_FIELD_NUMBER = 2;
    public static final int LAST_UPDATE_MILLIS_FIELD_NUMBER = 4;
    private static volatile Parser<TaskProgressSnapshot> PARSER = null;
    public static final int PROGRESS_DATE_FIELD_NUMBER = 6;
    public static final int PROGRESS_OFFSET_FIELD_NUMBER = 7;
    public static final int TASK_ID_FIELD_NUMBER = 1;
    private long claimTimeMillis_;
    private boolean claimed_;
    private int currentProgress_;
    private long lastUpdateMillis_;
    private int progressOffset_;
    private String taskId_ = "";
    private String progressDate_ = "";

    private TaskProgressSnapshot() {
    }

    private void clearClaimTimeMillis() {
        this.claimTimeMillis_ = 0L;
    }

    private void clearClaimed() {
        this.claimed_ = false;
    }

    private void clearCurrentProgress() {
        this.currentProgress_ = 0;
    }

    private void clearLastUpdateMillis() {
        this.lastUpdateMillis_ = 0L;
    }

    private void clearProgressDate() {
        this.progressDate_ = getDefaultInstance().getProgressDate();
    }

    private void clearProgressOffset() {
        this.progressOffset_ = 0;
    }

    private void clearTaskId() {
        this.taskId_ = getDefaultInstance().getTaskId();
    }

    public static TaskProgressSnapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TaskProgressSnapshot parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskProgressSnapshot parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<TaskProgressSnapshot> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setClaimTimeMillis(long value) {
        this.claimTimeMillis_ = value;
    }

    private void setClaimed(boolean value) {
        this.claimed_ = value;
    }

    private void setCurrentProgress(int value) {
        this.currentProgress_ = value;
    }

    private void setLastUpdateMillis(long value) {
        this.lastUpdateMillis_ = value;
    }

    private void setProgressDate(String value) {
        value.getClass();
        this.progressDate_ = value;
    }

    private void setProgressDateBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.progressDate_ = value.toStringUtf8();
    }

    private void setProgressOffset(int value) {
        this.progressOffset_ = value;
    }

    private void setTaskId(String value) {
        value.getClass();
        this.taskId_ = value;
    }

    private void setTaskIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.taskId_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"taskId_", "currentProgress_", "claimed_", "lastUpdateMillis_", "claimTimeMillis_", "progressDate_", "progressOffset_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001Ȉ\u0002\u0004\u0003\u0007\u0004\u0002\u0005\u0002\u0006Ȉ\u0007\u0004", objects);
            case 3:
                return new TaskProgressSnapshot();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TaskProgressSnapshot> localParser = PARSER;
                if (localParser == null) {
                    synchronized (TaskProgressSnapshot.class) {
                        localParser = PARSER;
                        if (localParser == null) {
                            localParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = localParser;
                        }
                    }
                }
                return localParser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public long getClaimTimeMillis() {
        return this.claimTimeMillis_;
    }

    @Override
    public boolean getClaimed() {
        return this.claimed_;
    }

    @Override
    public int getCurrentProgress() {
        return this.currentProgress_;
    }

    @Override
    public long getLastUpdateMillis() {
        return this.lastUpdateMillis_;
    }

    @Override
    public String getProgressDate() {
        return this.progressDate_;
    }

    @Override
    public ByteString getProgressDateBytes() {
        return ByteString.copyFromUtf8(this.progressDate_);
    }

    @Override
    public int getProgressOffset() {
        return this.progressOffset_;
    }

    @Override
    public String getTaskId() {
        return this.taskId_;
    }

    @Override
    public ByteString getTaskIdBytes() {
        return ByteString.copyFromUtf8(this.taskId_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TaskProgressSnapshot, Builder> implements TaskProgressSnapshotOrBuilder {
        public Builder clearClaimTimeMillis() {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).clearClaimTimeMillis();
            return this;
        }

        public Builder clearClaimed() {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).clearClaimed();
            return this;
        }

        public Builder clearCurrentProgress() {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).clearCurrentProgress();
            return this;
        }

        public Builder clearLastUpdateMillis() {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).clearLastUpdateMillis();
            return this;
        }

        public Builder clearProgressDate() {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).clearProgressDate();
            return this;
        }

        public Builder clearProgressOffset() {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).clearProgressOffset();
            return this;
        }

        public Builder clearTaskId() {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).clearTaskId();
            return this;
        }

        @Override
        public long getClaimTimeMillis() {
            return this.instance.getClaimTimeMillis();
        }

        @Override
        public boolean getClaimed() {
            return this.instance.getClaimed();
        }

        @Override
        public int getCurrentProgress() {
            return this.instance.getCurrentProgress();
        }

        @Override
        public long getLastUpdateMillis() {
            return this.instance.getLastUpdateMillis();
        }

        @Override
        public String getProgressDate() {
            return this.instance.getProgressDate();
        }

        @Override
        public ByteString getProgressDateBytes() {
            return this.instance.getProgressDateBytes();
        }

        @Override
        public int getProgressOffset() {
            return this.instance.getProgressOffset();
        }

        @Override
        public String getTaskId() {
            return this.instance.getTaskId();
        }

        @Override
        public ByteString getTaskIdBytes() {
            return this.instance.getTaskIdBytes();
        }

        public Builder setClaimTimeMillis(long value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setClaimTimeMillis(value);
            return this;
        }

        public Builder setClaimed(boolean value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setClaimed(value);
            return this;
        }

        public Builder setCurrentProgress(int value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setCurrentProgress(value);
            return this;
        }

        public Builder setLastUpdateMillis(long value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setLastUpdateMillis(value);
            return this;
        }

        public Builder setProgressDate(String value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setProgressDate(value);
            return this;
        }

        public Builder setProgressDateBytes(ByteString value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setProgressDateBytes(value);
            return this;
        }

        public Builder setProgressOffset(int value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setProgressOffset(value);
            return this;
        }

        public Builder setTaskId(String value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setTaskId(value);
            return this;
        }

        public Builder setTaskIdBytes(ByteString value) {
            copyOnWrite();
            ((TaskProgressSnapshot) this.instance).setTaskIdBytes(value);
            return this;
        }

        private Builder() {
            super(TaskProgressSnapshot.DEFAULT_INSTANCE);
        }
    }

    static {
        TaskProgressSnapshot taskprogresssnapshot = new TaskProgressSnapshot();
        DEFAULT_INSTANCE = taskprogresssnapshot;
        GeneratedMessageLite.registerDefaultInstance(TaskProgressSnapshot.class, taskprogresssnapshot);
    }

    public static Builder newBuilder(TaskProgressSnapshot snapshot) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(snapshot);
    }

    public static TaskProgressSnapshot parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskProgressSnapshot parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskProgressSnapshot parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskProgressSnapshot parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskProgressSnapshot parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskProgressSnapshot parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskProgressSnapshot parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskProgressSnapshot parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskProgressSnapshot parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskProgressSnapshot parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
