package com.talmevo.antiwithdraw.flashlight.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class FlashlightSettingsProto extends GeneratedMessageLite<FlashlightSettingsProto, FlashlightSettingsProto.Builder> implements FlashlightSettingsProtoOrBuilder {
    public static final int COOLDOWN_SECONDS_FIELD_NUMBER = 4;
    private static final FlashlightSettingsProto DEFAULT_INSTANCE;
    public static final int ENABLED_FIELD_NUMBER = 1;
    public static final int FLASH_COUNT_FIELD_NUMBER = 2;
    public static final int FLASH_INTERVAL_MS_FIELD_NUMBER = 3;
    public static final int KEYWORDS_FIELD_NUMBER = 6;
    private static volatile Parser<FlashlightSettingsProto> PARSER = null;
    public static final int TIME_WINDOW_FIELD_NUMBER = 5;
    private int cooldownSeconds_;
    private boolean enabled_;
    private int flashCount_;
    private long flashIntervalMs_;
    private Internal.ProtobufList<String> keywords_ = GeneratedMessageLite.emptyProtobufList();
    private TimeWindowProto timeWindow_;

    public static final class Builder extends GeneratedMessageLite.Builder<FlashlightSettingsProto, Builder> implements FlashlightSettingsProtoOrBuilder {
        private Builder() {
            super(FlashlightSettingsProto.DEFAULT_INSTANCE);
        }

        @Override
        public List<String> getKeywordsList() {
            return Collections.unmodifiableList(((FlashlightSettingsProto) this.instance).getKeywordsList());
        }

        @Override
        public int getKeywordsCount() {
            return ((FlashlightSettingsProto) this.instance).getKeywordsCount();
        }

        @Override
        public String getKeywords(int i) {
            return ((FlashlightSettingsProto) this.instance).getKeywords(i);
        }

        @Override
        public ByteString getKeywordsBytes(int i) {
            return ((FlashlightSettingsProto) this.instance).getKeywordsBytes(i);
        }

        public Builder setKeywords(int i, String value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).setKeywords(i, value);
            return this;
        }

        public Builder addKeywords(String value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).addKeywords(value);
            return this;
        }

        public Builder addAllKeywords(Iterable<String> iterable) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).addAllKeywords(iterable);
            return this;
        }

        public Builder clearKeywords() {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).clearKeywords();
            return this;
        }

        public Builder addKeywordsBytes(ByteString value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).addKeywordsBytes(value);
            return this;
        }

        @Override
        public boolean getEnabled() {
            return ((FlashlightSettingsProto) this.instance).getEnabled();
        }

        public Builder setEnabled(boolean value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).setEnabled(value);
            return this;
        }

        public Builder clearEnabled() {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).clearEnabled();
            return this;
        }

        @Override
        public int getFlashCount() {
            return ((FlashlightSettingsProto) this.instance).getFlashCount();
        }

        public Builder setFlashCount(int value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).setFlashCount(value);
            return this;
        }

        public Builder clearFlashCount() {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).clearFlashCount();
            return this;
        }

        @Override
        public long getFlashIntervalMs() {
            return ((FlashlightSettingsProto) this.instance).getFlashIntervalMs();
        }

        public Builder setFlashIntervalMs(long value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).setFlashIntervalMs(value);
            return this;
        }

        public Builder clearFlashIntervalMs() {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).clearFlashIntervalMs();
            return this;
        }

        @Override
        public int getCooldownSeconds() {
            return ((FlashlightSettingsProto) this.instance).getCooldownSeconds();
        }

        public Builder setCooldownSeconds(int value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).setCooldownSeconds(value);
            return this;
        }

        public Builder clearCooldownSeconds() {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).clearCooldownSeconds();
            return this;
        }

        @Override
        public boolean hasTimeWindow() {
            return ((FlashlightSettingsProto) this.instance).hasTimeWindow();
        }

        @Override
        public TimeWindowProto getTimeWindow() {
            return ((FlashlightSettingsProto) this.instance).getTimeWindow();
        }

        public Builder setTimeWindow(TimeWindowProto value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).setTimeWindow(value);
            return this;
        }

        public Builder setTimeWindow(TimeWindowProto.Builder builderForValue) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).setTimeWindow((TimeWindowProto) builderForValue.build());
            return this;
        }

        public Builder mergeTimeWindow(TimeWindowProto value) {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).mergeTimeWindow(value);
            return this;
        }

        public Builder clearTimeWindow() {
            copyOnWrite();
            ((FlashlightSettingsProto) this.instance).clearTimeWindow();
            return this;
        }
    }

    public static final class TimeWindowProto extends GeneratedMessageLite<TimeWindowProto, TimeWindowProto.Builder> implements TimeWindowProtoOrBuilder {
        public static final int END_MINUTES_FIELD_NUMBER = 2;
        private static final TimeWindowProto DEFAULT_INSTANCE;
        private static volatile Parser<TimeWindowProto> PARSER = null;
        public static final int START_MINUTES_FIELD_NUMBER = 1;
        public static final int WEEKDAYS_ONLY_FIELD_NUMBER = 3;
        private int endMinutes_;
        private int startMinutes_;
        private boolean weekdaysOnly_;

        public static final class Builder extends GeneratedMessageLite.Builder<TimeWindowProto, Builder> implements TimeWindowProtoOrBuilder {
            private Builder() {
                super(TimeWindowProto.DEFAULT_INSTANCE);
            }

            @Override
            public int getStartMinutes() {
                return ((TimeWindowProto) this.instance).getStartMinutes();
            }

            public Builder setStartMinutes(int value) {
                copyOnWrite();
                ((TimeWindowProto) this.instance).setStartMinutes(value);
                return this;
            }

            public Builder clearStartMinutes() {
                copyOnWrite();
                ((TimeWindowProto) this.instance).clearStartMinutes();
                return this;
            }

            @Override
            public int getEndMinutes() {
                return ((TimeWindowProto) this.instance).getEndMinutes();
            }

            public Builder setEndMinutes(int value) {
                copyOnWrite();
                ((TimeWindowProto) this.instance).setEndMinutes(value);
                return this;
            }

            public Builder clearEndMinutes() {
                copyOnWrite();
                ((TimeWindowProto) this.instance).clearEndMinutes();
                return this;
            }

            @Override
            public boolean getWeekdaysOnly() {
                return ((TimeWindowProto) this.instance).getWeekdaysOnly();
            }

            public Builder setWeekdaysOnly(boolean value) {
                copyOnWrite();
                ((TimeWindowProto) this.instance).setWeekdaysOnly(value);
                return this;
            }

            public Builder clearWeekdaysOnly() {
                copyOnWrite();
                ((TimeWindowProto) this.instance).clearWeekdaysOnly();
                return this;
            }
        }

        private TimeWindowProto() {
        }

        @Override
        public int getStartMinutes() {
            return this.startMinutes_;
        }

        private void setStartMinutes(int value) {
            this.startMinutes_ = value;
        }

        private void clearStartMinutes() {
            this.startMinutes_ = 0;
        }

        @Override
        public int getEndMinutes() {
            return this.endMinutes_;
        }

        private void setEndMinutes(int value) {
            this.endMinutes_ = value;
        }

        private void clearEndMinutes() {
            this.endMinutes_ = 0;
        }

        @Override
        public boolean getWeekdaysOnly() {
            return this.weekdaysOnly_;
        }

        private void setWeekdaysOnly(boolean value) {
            this.weekdaysOnly_ = value;
        }

        private void clearWeekdaysOnly() {
            this.weekdaysOnly_ = false;
        }

        public static TimeWindowProto parseFrom(ByteBuffer data) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TimeWindowProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TimeWindowProto parseFrom(ByteString data) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TimeWindowProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TimeWindowProto parseFrom(byte[] data) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TimeWindowProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TimeWindowProto parseFrom(InputStream input) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimeWindowProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TimeWindowProto parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static TimeWindowProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TimeWindowProto parseFrom(CodedInputStream input) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimeWindowProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(TimeWindowProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new TimeWindowProto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Field layout read by the lite runtime, in the order of the names given
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u0007", new Object[]{"startMinutes_", "endMinutes_", "weekdaysOnly_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<TimeWindowProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (TimeWindowProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DEFAULT_INSTANCE = new TimeWindowProto();
            GeneratedMessageLite.registerDefaultInstance(TimeWindowProto.class, DEFAULT_INSTANCE);
        }

        public static TimeWindowProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TimeWindowProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface TimeWindowProtoOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        int getEndMinutes();

        int getStartMinutes();

        boolean getWeekdaysOnly();

        @Override
        boolean isInitialized();
    }

    private FlashlightSettingsProto() {
    }

    @Override
    public List<String> getKeywordsList() {
        return this.keywords_;
    }

    @Override
    public int getKeywordsCount() {
        return this.keywords_.size();
    }

    @Override
    public String getKeywords(int index) {
        return (String) this.keywords_.get(index);
    }

    @Override
    public ByteString getKeywordsBytes(int index) {
        return ByteString.copyFromUtf8((String) this.keywords_.get(index));
    }

    private void ensureKeywordsIsMutable() {
        Internal.ProtobufList<String> tmp = this.keywords_;
        if (!tmp.isModifiable()) {
            this.keywords_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setKeywords(int index, String value) {
        value.getClass();
        ensureKeywordsIsMutable();
        this.keywords_.set(index, value);
    }

    private void addKeywords(String value) {
        value.getClass();
        ensureKeywordsIsMutable();
        this.keywords_.add(value);
    }

    private void addAllKeywords(Iterable<String> values) {
        ensureKeywordsIsMutable();
        AbstractMessageLite.addAll(values, this.keywords_);
    }

    private void clearKeywords() {
        this.keywords_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addKeywordsBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureKeywordsIsMutable();
        this.keywords_.add(value.toStringUtf8());
    }

    @Override
    public boolean getEnabled() {
        return this.enabled_;
    }

    private void setEnabled(boolean value) {
        this.enabled_ = value;
    }

    private void clearEnabled() {
        this.enabled_ = false;
    }

    @Override
    public int getFlashCount() {
        return this.flashCount_;
    }

    private void setFlashCount(int value) {
        this.flashCount_ = value;
    }

    private void clearFlashCount() {
        this.flashCount_ = 0;
    }

    @Override
    public long getFlashIntervalMs() {
        return this.flashIntervalMs_;
    }

    private void setFlashIntervalMs(long value) {
        this.flashIntervalMs_ = value;
    }

    private void clearFlashIntervalMs() {
        this.flashIntervalMs_ = 0;
    }

    @Override
    public int getCooldownSeconds() {
        return this.cooldownSeconds_;
    }

    private void setCooldownSeconds(int value) {
        this.cooldownSeconds_ = value;
    }

    private void clearCooldownSeconds() {
        this.cooldownSeconds_ = 0;
    }

    @Override
    public boolean hasTimeWindow() {
        return this.timeWindow_ != null;
    }

    @Override
    public TimeWindowProto getTimeWindow() {
        return this.timeWindow_ == null ? TimeWindowProto.getDefaultInstance() : this.timeWindow_;
    }

    private void setTimeWindow(TimeWindowProto value) {
        value.getClass();
        this.timeWindow_ = value;
    }

    private void mergeTimeWindow(TimeWindowProto value) {
        value.getClass();
        if (this.timeWindow_ == null || this.timeWindow_ == TimeWindowProto.getDefaultInstance()) {
            this.timeWindow_ = value;
            return;
        }
        this.timeWindow_ = TimeWindowProto.newBuilder(this.timeWindow_).mergeFrom(value).buildPartial();
    }

    private void clearTimeWindow() {
        this.timeWindow_ = null;
    }

    public static FlashlightSettingsProto parseFrom(ByteBuffer data) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlashlightSettingsProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FlashlightSettingsProto parseFrom(ByteString data) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlashlightSettingsProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FlashlightSettingsProto parseFrom(byte[] data) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FlashlightSettingsProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FlashlightSettingsProto parseFrom(InputStream input) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FlashlightSettingsProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FlashlightSettingsProto parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FlashlightSettingsProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FlashlightSettingsProto parseFrom(CodedInputStream input) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FlashlightSettingsProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (FlashlightSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(FlashlightSettingsProto prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FlashlightSettingsProto();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field layout read by the lite runtime, in the order of the names given
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0007\u0002\u0004\u0003\u0002\u0004\u0004\u0005\t\u0006\u021a", new Object[]{"enabled_", "flashCount_", "flashIntervalMs_", "cooldownSeconds_", "timeWindow_", "keywords_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FlashlightSettingsProto> parser = PARSER;
                if (parser == null) {
                    synchronized (FlashlightSettingsProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new FlashlightSettingsProto();
        GeneratedMessageLite.registerDefaultInstance(FlashlightSettingsProto.class, DEFAULT_INSTANCE);
    }

    public static FlashlightSettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FlashlightSettingsProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
