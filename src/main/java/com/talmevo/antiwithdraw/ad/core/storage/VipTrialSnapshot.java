package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VipTrialSnapshot extends GeneratedMessageLite<VipTrialSnapshot, VipTrialSnapshot.Builder> implements VipTrialSnapshotOrBuilder {
    private static final VipTrialSnapshot DEFAULT_INSTANCE;
    public static final int EXPIRE_TIME_MILLIS_FIELD_NUMBER = 1;
    public static final int LAST_CHECK_TIME_MILLIS_FIELD_NUMBER = 2;
    private static volatile Parser<VipTrialSnapshot> PARSER;
    private long expireTimeMillis_;
    private long lastCheckTimeMillis_;

    static {
        VipTrialSnapshot vipTrialSnapshot = new VipTrialSnapshot();
        DEFAULT_INSTANCE = vipTrialSnapshot;
        GeneratedMessageLite.registerDefaultInstance(VipTrialSnapshot.class, vipTrialSnapshot);
    }

    private VipTrialSnapshot() {
    }

    private void clearExpireTimeMillis() {
        this.expireTimeMillis_ = 0L;
    }

    private void clearLastCheckTimeMillis() {
        this.lastCheckTimeMillis_ = 0L;
    }

    public static VipTrialSnapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VipTrialSnapshot parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static VipTrialSnapshot parseFrom(ByteBuffer byteBuffer) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<VipTrialSnapshot> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setExpireTimeMillis(long value) {
        this.expireTimeMillis_ = value;
    }

    private void setLastCheckTimeMillis(long value) {
        this.lastCheckTimeMillis_ = value;
    }

    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0002", new Object[]{"expireTimeMillis_", "lastCheckTimeMillis_"});
            case 3:
                return new VipTrialSnapshot();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<VipTrialSnapshot> vipTrialSnapshot = PARSER;
                if (vipTrialSnapshot == null) {
                    synchronized (VipTrialSnapshot.class) {
                        vipTrialSnapshot = PARSER;
                        if (vipTrialSnapshot == null) {
                            Parser<VipTrialSnapshot> vipTrialSnapshot2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = vipTrialSnapshot2;
                            vipTrialSnapshot = vipTrialSnapshot2;
                        }
                    }
                }
                return vipTrialSnapshot;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public long getExpireTimeMillis() {
        return this.expireTimeMillis_;
    }

    public long getLastCheckTimeMillis() {
        return this.lastCheckTimeMillis_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VipTrialSnapshot, Builder> implements VipTrialSnapshotOrBuilder {
        public Builder clearExpireTimeMillis() {
            copyOnWrite();
            ((VipTrialSnapshot) this.instance).clearExpireTimeMillis();
            return this;
        }

        public Builder clearLastCheckTimeMillis() {
            copyOnWrite();
            ((VipTrialSnapshot) this.instance).clearLastCheckTimeMillis();
            return this;
        }

        public long getExpireTimeMillis() {
            return this.instance.getExpireTimeMillis();
        }

        public long getLastCheckTimeMillis() {
            return this.instance.getLastCheckTimeMillis();
        }

        public Builder setExpireTimeMillis(long value) {
            copyOnWrite();
            ((VipTrialSnapshot) this.instance).setExpireTimeMillis(value);
            return this;
        }

        public Builder setLastCheckTimeMillis(long value) {
            copyOnWrite();
            ((VipTrialSnapshot) this.instance).setLastCheckTimeMillis(value);
            return this;
        }

        private Builder() {
            super(VipTrialSnapshot.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(VipTrialSnapshot prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static VipTrialSnapshot parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static VipTrialSnapshot parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static VipTrialSnapshot parseFrom(ByteString data) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VipTrialSnapshot parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static VipTrialSnapshot parseFrom(byte[] data) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VipTrialSnapshot parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static VipTrialSnapshot parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VipTrialSnapshot parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static VipTrialSnapshot parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VipTrialSnapshot parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
}
