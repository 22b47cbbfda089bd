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

public final class TaskRewardCountSnapshot extends GeneratedMessageLite<TaskRewardCountSnapshot, TaskRewardCountSnapshot.Builder> implements TaskRewardCountSnapshotOrBuilder {
    public static final int COUNT_FIELD_NUMBER = 2;
    public static final int DATE_FIELD_NUMBER = 3;
    private static final TaskRewardCountSnapshot DEFAULT_INSTANCE;
    public static final int FEATURE_ID_FIELD_NUMBER = 1;
    private static volatile Parser<TaskRewardCountSnapshot> PARSER = null;
    private int count_;
    private String featureId_ = "";
    private String date_ = "";

    private TaskRewardCountSnapshot() {
    }

    private void clearCount() {
        this.count_ = 0;
    }

    private void clearDate() {
        this.date_ = getDefaultInstance().getDate();
    }

    private void clearFeatureId() {
        this.featureId_ = getDefaultInstance().getFeatureId();
    }

    public static TaskRewardCountSnapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TaskRewardCountSnapshot parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskRewardCountSnapshot parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<TaskRewardCountSnapshot> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCount(int value) {
        this.count_ = value;
    }

    private void setDate(String value) {
        value.getClass();
        this.date_ = value;
    }

    private void setDateBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.date_ = value.toStringUtf8();
    }

    private void setFeatureId(String value) {
        value.getClass();
        this.featureId_ = value;
    }

    private void setFeatureIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.featureId_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"featureId_", "count_", "date_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001Ȉ\u0002\u0004\u0003Ȉ", objects);
            case 3:
                return new TaskRewardCountSnapshot();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TaskRewardCountSnapshot> localParser = PARSER;
                if (localParser == null) {
                    synchronized (TaskRewardCountSnapshot.class) {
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
    public int getCount() {
        return this.count_;
    }

    @Override
    public String getDate() {
        return this.date_;
    }

    @Override
    public ByteString getDateBytes() {
        return ByteString.copyFromUtf8(this.date_);
    }

    @Override
    public String getFeatureId() {
        return this.featureId_;
    }

    @Override
    public ByteString getFeatureIdBytes() {
        return ByteString.copyFromUtf8(this.featureId_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TaskRewardCountSnapshot, Builder> implements TaskRewardCountSnapshotOrBuilder {
        public Builder clearCount() {
            copyOnWrite();
            ((TaskRewardCountSnapshot) this.instance).clearCount();
            return this;
        }

        public Builder clearDate() {
            copyOnWrite();
            ((TaskRewardCountSnapshot) this.instance).clearDate();
            return this;
        }

        public Builder clearFeatureId() {
            copyOnWrite();
            ((TaskRewardCountSnapshot) this.instance).clearFeatureId();
            return this;
        }

        @Override
        public int getCount() {
            return this.instance.getCount();
        }

        @Override
        public String getDate() {
            return this.instance.getDate();
        }

        @Override
        public ByteString getDateBytes() {
            return this.instance.getDateBytes();
        }

        @Override
        public String getFeatureId() {
            return this.instance.getFeatureId();
        }

        @Override
        public ByteString getFeatureIdBytes() {
            return this.instance.getFeatureIdBytes();
        }

        public Builder setCount(int value) {
            copyOnWrite();
            ((TaskRewardCountSnapshot) this.instance).setCount(value);
            return this;
        }

        public Builder setDate(String value) {
            copyOnWrite();
            ((TaskRewardCountSnapshot) this.instance).setDate(value);
            return this;
        }

        public Builder setDateBytes(ByteString value) {
            copyOnWrite();
            ((TaskRewardCountSnapshot) this.instance).setDateBytes(value);
            return this;
        }

        public Builder setFeatureId(String value) {
            copyOnWrite();
            ((TaskRewardCountSnapshot) this.instance).setFeatureId(value);
            return this;
        }

        public Builder setFeatureIdBytes(ByteString value) {
            copyOnWrite();
            ((TaskRewardCountSnapshot) this.instance).setFeatureIdBytes(value);
            return this;
        }

        private Builder() {
            super(TaskRewardCountSnapshot.DEFAULT_INSTANCE);
        }
    }

    static {
        TaskRewardCountSnapshot taskrewardcountsnapshot = new TaskRewardCountSnapshot();
        DEFAULT_INSTANCE = taskrewardcountsnapshot;
        GeneratedMessageLite.registerDefaultInstance(TaskRewardCountSnapshot.class, taskrewardcountsnapshot);
    }

    public static Builder newBuilder(TaskRewardCountSnapshot snapshot) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(snapshot);
    }

    public static TaskRewardCountSnapshot parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskRewardCountSnapshot parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskRewardCountSnapshot parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskRewardCountSnapshot parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskRewardCountSnapshot parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskRewardCountSnapshot parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskRewardCountSnapshot parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskRewardCountSnapshot parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskRewardCountSnapshot parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskRewardCountSnapshot parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
