package com.talmevo.antiwithdraw.reminder.proto;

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

public final class ReminderSettingsProto extends GeneratedMessageLite<ReminderSettingsProto, ReminderSettingsProto.Builder> implements ReminderSettingsProtoOrBuilder {
    public static final int COOLDOWN_SECONDS_FIELD_NUMBER = 8;
    public static final int ENABLED_FIELD_NUMBER = 5;
    public static final int KEYWORDS_FIELD_NUMBER = 1;
    public static final int MODE_FIELD_NUMBER = 2;
    public static final int OVERRIDE_SILENT_MODE_FIELD_NUMBER = 6;
    private static volatile Parser<ReminderSettingsProto> PARSER = null;
    public static final int REPEAT_COUNT_FIELD_NUMBER = 9;
    public static final int RINGTONE_TOKEN_FIELD_NUMBER = 3;
    public static final int VOLUME_FIELD_NUMBER = 7;
    public static final int WINDOW_FIELD_NUMBER = 4;
    private static final ReminderSettingsProto DEFAULT_INSTANCE;
    private int bitField0_;
    private int cooldownSeconds_;
    private boolean enabled_;
    private Internal.ProtobufList<String> keywords_ = GeneratedMessageLite.emptyProtobufList();
    private int mode_;
    private boolean overrideSilentMode_;
    private int repeatCount_;
    private String ringtoneToken_ = "";
    private float volume_;
    private TimeWindowProto window_;

    public static final class TimeWindowProto extends GeneratedMessageLite<TimeWindowProto, TimeWindowProto.Builder> implements TimeWindowProtoOrBuilder {
        public static final int END_MINUTES_FIELD_NUMBER = 2;
        private static volatile Parser<TimeWindowProto> PARSER = null;
        public static final int START_MINUTES_FIELD_NUMBER = 1;
        public static final int WEEKDAYS_ONLY_FIELD_NUMBER = 3;
        private static final TimeWindowProto DEFAULT_INSTANCE;
        private int endMinutes_;
        private int startMinutes_;
        private boolean weekdaysOnly_;

        public static final class Builder extends GeneratedMessageLite.Builder<TimeWindowProto, Builder> implements TimeWindowProtoOrBuilder {
            public Builder clearEndMinutes() {
                copyOnWrite();
                ((TimeWindowProto) this.instance).clearEndMinutes();
                return this;
            }

            public Builder clearStartMinutes() {
                copyOnWrite();
                ((TimeWindowProto) this.instance).clearStartMinutes();
                return this;
            }

            public Builder clearWeekdaysOnly() {
                copyOnWrite();
                ((TimeWindowProto) this.instance).clearWeekdaysOnly();
                return this;
            }

            @Override
            public int getEndMinutes() {
                return ((TimeWindowProto) this.instance).getEndMinutes();
            }

            @Override
            public int getStartMinutes() {
                return ((TimeWindowProto) this.instance).getStartMinutes();
            }

            @Override
            public boolean getWeekdaysOnly() {
                return ((TimeWindowProto) this.instance).getWeekdaysOnly();
            }

            public Builder setEndMinutes(int value) {
                copyOnWrite();
                ((TimeWindowProto) this.instance).setEndMinutes(value);
                return this;
            }

            public Builder setStartMinutes(int value) {
                copyOnWrite();
                ((TimeWindowProto) this.instance).setStartMinutes(value);
                return this;
            }

            public Builder setWeekdaysOnly(boolean value) {
                copyOnWrite();
                ((TimeWindowProto) this.instance).setWeekdaysOnly(value);
                return this;
            }

            private Builder() {
                super(TimeWindowProto.DEFAULT_INSTANCE);
            }
        }

        static {
            TimeWindowProto timeWindowProto = new TimeWindowProto();
            DEFAULT_INSTANCE = timeWindowProto;
            GeneratedMessageLite.registerDefaultInstance(TimeWindowProto.class, timeWindowProto);
        }

        private TimeWindowProto() {
        }

        private void clearEndMinutes() {
            this.endMinutes_ = 0;
        }

        private void clearStartMinutes() {
            this.startMinutes_ = 0;
        }

        private void clearWeekdaysOnly() {
            this.weekdaysOnly_ = false;
        }

        public static TimeWindowProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static TimeWindowProto parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static TimeWindowProto parseFrom(ByteBuffer data) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<TimeWindowProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setEndMinutes(int value) {
            this.endMinutes_ = value;
        }

        private void setStartMinutes(int value) {
            this.startMinutes_ = value;
        }

        private void setWeekdaysOnly(boolean value) {
            this.weekdaysOnly_ = value;
        }

        // Dispatches on the ordinal of the requested operation.
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u000b\u0002\u000b\u0003\u0007", new Object[]{"startMinutes_", "endMinutes_", "weekdaysOnly_"});
                case 3:
                    return new TimeWindowProto();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6: {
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
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public int getEndMinutes() {
            return this.endMinutes_;
        }

        @Override
        public int getStartMinutes() {
            return this.startMinutes_;
        }

        @Override
        public boolean getWeekdaysOnly() {
            return this.weekdaysOnly_;
        }

        public static Builder newBuilder(TimeWindowProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static TimeWindowProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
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

        public static TimeWindowProto parseFrom(CodedInputStream input) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimeWindowProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return (TimeWindowProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public enum ReminderModeProto implements Internal.EnumLite {
        REMINDER_MODE_UNSPECIFIED(0),
        REMINDER_MODE_VIBRATE(1),
        REMINDER_MODE_SOUND(2),
        REMINDER_MODE_BOTH(3),
        UNRECOGNIZED(-1);
        
        public static final int REMINDER_MODE_BOTH_VALUE = 3;
        public static final int REMINDER_MODE_SOUND_VALUE = 2;
        public static final int REMINDER_MODE_UNSPECIFIED_VALUE = 0;
        public static final int REMINDER_MODE_VIBRATE_VALUE = 1;
        private static final Internal.EnumLiteMap<ReminderModeProto> internalValueMap;
        private final int value;

        public static final class ReminderModeProtoVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier INSTANCE;

            static {
                INSTANCE = new ReminderModeProtoVerifier();
            }

            private ReminderModeProtoVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return ReminderModeProto.forNumber(number) != null;
            }
        }

        static {
            internalValueMap = new Internal.EnumLiteMap<ReminderModeProto>() {
                @Override
                public ReminderModeProto findValueByNumber(int number) {
                    return ReminderModeProto.forNumber(number);
                }
            };
        }

        private ReminderModeProto(int value) {
            this.value = value;
        }

        public static ReminderModeProto forNumber(int value) {
            switch (value) {
                case 0:
                    return REMINDER_MODE_UNSPECIFIED;
                case 1:
                    return REMINDER_MODE_VIBRATE;
                case REMINDER_MODE_SOUND_VALUE /*2*/:
                    return REMINDER_MODE_SOUND;
                case 3:
                    return REMINDER_MODE_BOTH;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ReminderModeProto> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ReminderModeProtoVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static ReminderModeProto valueOf(int value) {
            return forNumber(value);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ReminderSettingsProto, Builder> implements ReminderSettingsProtoOrBuilder {
        public Builder addAllKeywords(Iterable<String> values) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).addAllKeywords(values);
            return this;
        }

        public Builder addKeywords(String value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).addKeywords(value);
            return this;
        }

        public Builder addKeywordsBytes(ByteString value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).addKeywordsBytes(value);
            return this;
        }

        public Builder clearCooldownSeconds() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearCooldownSeconds();
            return this;
        }

        public Builder clearEnabled() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearEnabled();
            return this;
        }

        public Builder clearKeywords() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearKeywords();
            return this;
        }

        public Builder clearMode() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearMode();
            return this;
        }

        public Builder clearOverrideSilentMode() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearOverrideSilentMode();
            return this;
        }

        public Builder clearRepeatCount() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearRepeatCount();
            return this;
        }

        public Builder clearRingtoneToken() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearRingtoneToken();
            return this;
        }

        public Builder clearVolume() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearVolume();
            return this;
        }

        public Builder clearWindow() {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).clearWindow();
            return this;
        }

        @Override
        public int getCooldownSeconds() {
            return ((ReminderSettingsProto) this.instance).getCooldownSeconds();
        }

        @Override
        public boolean getEnabled() {
            return ((ReminderSettingsProto) this.instance).getEnabled();
        }

        @Override
        public String getKeywords(int index) {
            return ((ReminderSettingsProto) this.instance).getKeywords(index);
        }

        @Override
        public ByteString getKeywordsBytes(int index) {
            return ((ReminderSettingsProto) this.instance).getKeywordsBytes(index);
        }

        @Override
        public int getKeywordsCount() {
            return ((ReminderSettingsProto) this.instance).getKeywordsCount();
        }

        @Override
        public List<String> getKeywordsList() {
            return Collections.unmodifiableList(((ReminderSettingsProto) this.instance).getKeywordsList());
        }

        @Override
        public ReminderModeProto getMode() {
            return ((ReminderSettingsProto) this.instance).getMode();
        }

        @Override
        public int getModeValue() {
            return ((ReminderSettingsProto) this.instance).getModeValue();
        }

        @Override
        public boolean getOverrideSilentMode() {
            return ((ReminderSettingsProto) this.instance).getOverrideSilentMode();
        }

        @Override
        public int getRepeatCount() {
            return ((ReminderSettingsProto) this.instance).getRepeatCount();
        }

        @Override
        public String getRingtoneToken() {
            return ((ReminderSettingsProto) this.instance).getRingtoneToken();
        }

        @Override
        public ByteString getRingtoneTokenBytes() {
            return ((ReminderSettingsProto) this.instance).getRingtoneTokenBytes();
        }

        @Override
        public float getVolume() {
            return ((ReminderSettingsProto) this.instance).getVolume();
        }

        @Override
        public TimeWindowProto getWindow() {
            return ((ReminderSettingsProto) this.instance).getWindow();
        }

        @Override
        public boolean hasOverrideSilentMode() {
            return ((ReminderSettingsProto) this.instance).hasOverrideSilentMode();
        }

        @Override
        public boolean hasVolume() {
            return ((ReminderSettingsProto) this.instance).hasVolume();
        }

        @Override
        public boolean hasWindow() {
            return ((ReminderSettingsProto) this.instance).hasWindow();
        }

        public Builder mergeWindow(TimeWindowProto value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).mergeWindow(value);
            return this;
        }

        public Builder setCooldownSeconds(int value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setCooldownSeconds(value);
            return this;
        }

        public Builder setEnabled(boolean value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setEnabled(value);
            return this;
        }

        public Builder setKeywords(int index, String value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setKeywords(index, value);
            return this;
        }

        public Builder setMode(ReminderModeProto value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setMode(value);
            return this;
        }

        public Builder setModeValue(int value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setModeValue(value);
            return this;
        }

        public Builder setOverrideSilentMode(boolean value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setOverrideSilentMode(value);
            return this;
        }

        public Builder setRepeatCount(int value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setRepeatCount(value);
            return this;
        }

        public Builder setRingtoneToken(String value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setRingtoneToken(value);
            return this;
        }

        public Builder setRingtoneTokenBytes(ByteString value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setRingtoneTokenBytes(value);
            return this;
        }

        public Builder setVolume(float value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setVolume(value);
            return this;
        }

        public Builder setWindow(TimeWindowProto value) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setWindow(value);
            return this;
        }

        private Builder() {
            super(ReminderSettingsProto.DEFAULT_INSTANCE);
        }

        public Builder setWindow(TimeWindowProto.Builder builderForValue) {
            copyOnWrite();
            ((ReminderSettingsProto) this.instance).setWindow((TimeWindowProto) builderForValue.build());
            return this;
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

    private ReminderSettingsProto() {
    }

    private void addAllKeywords(Iterable<String> values) {
        ensureKeywordsIsMutable();
        AbstractMessageLite.addAll((Iterable) values, this.keywords_);
    }

    private void addKeywords(String value) {
        value.getClass();
        ensureKeywordsIsMutable();
        this.keywords_.add(value);
    }

    private void addKeywordsBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureKeywordsIsMutable();
        this.keywords_.add(value.toStringUtf8());
    }

    private void clearCooldownSeconds() {
        this.cooldownSeconds_ = 0;
    }

    private void clearEnabled() {
        this.enabled_ = false;
    }

    private void clearKeywords() {
        this.keywords_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearMode() {
        this.mode_ = 0;
    }

    private void clearOverrideSilentMode() {
        this.bitField0_ &= -3;
        this.overrideSilentMode_ = false;
    }

    private void clearRepeatCount() {
        this.repeatCount_ = 0;
    }

    private void clearRingtoneToken() {
        this.ringtoneToken_ = getDefaultInstance().getRingtoneToken();
    }

    private void clearVolume() {
        this.bitField0_ &= -2;
        this.volume_ = 0.0f;
    }

    private void clearWindow() {
        this.window_ = null;
    }

    private void ensureKeywordsIsMutable() {
        Internal.ProtobufList<String> tmp = this.keywords_;
        if (!tmp.isModifiable()) {
            this.keywords_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static ReminderSettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeWindow(TimeWindowProto value) {
        value.getClass();
        if (this.window_ == null || this.window_ == TimeWindowProto.getDefaultInstance()) {
            this.window_ = value;
        } else {
            this.window_ = TimeWindowProto.newBuilder(this.window_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ReminderSettingsProto parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReminderSettingsProto parseFrom(ByteBuffer data) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ReminderSettingsProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCooldownSeconds(int value) {
        this.cooldownSeconds_ = value;
    }

    private void setEnabled(boolean value) {
        this.enabled_ = value;
    }

    private void setKeywords(int index, String value) {
        value.getClass();
        ensureKeywordsIsMutable();
        this.keywords_.set(index, value);
    }

    private void setMode(ReminderModeProto value) {
        this.mode_ = value.getNumber();
    }

    private void setModeValue(int value) {
        this.mode_ = value;
    }

    private void setOverrideSilentMode(boolean value) {
        this.bitField0_ |= 2;
        this.overrideSilentMode_ = value;
    }

    private void setRepeatCount(int value) {
        this.repeatCount_ = value;
    }

    private void setRingtoneToken(String value) {
        value.getClass();
        this.ringtoneToken_ = value;
    }

    private void setRingtoneTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ringtoneToken_ = value.toStringUtf8();
    }

    private void setVolume(float value) {
        this.bitField0_ |= 1;
        this.volume_ = value;
    }

    private void setWindow(TimeWindowProto value) {
        value.getClass();
        this.window_ = value;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\t\0\u0001\u0001\t\t\0\u0001\0\u0001\u021a\u0002\f\u0003\u0208\u0004\t\u0005\u0007\u0006\u1007\u0001\u0007\u1001\0\b\u0004\t\u0004", new Object[]{"bitField0_", "keywords_", "mode_", "ringtoneToken_", "window_", "enabled_", "overrideSilentMode_", "volume_", "cooldownSeconds_", "repeatCount_"});
            case 3:
                return new ReminderSettingsProto();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser<ReminderSettingsProto> parser = PARSER;
                if (parser == null) {
                    synchronized (ReminderSettingsProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getCooldownSeconds() {
        return this.cooldownSeconds_;
    }

    @Override
    public boolean getEnabled() {
        return this.enabled_;
    }

    @Override
    public String getKeywords(int index) {
        return (String) this.keywords_.get(index);
    }

    @Override
    public ByteString getKeywordsBytes(int index) {
        return ByteString.copyFromUtf8((String) this.keywords_.get(index));
    }

    @Override
    public int getKeywordsCount() {
        return this.keywords_.size();
    }

    @Override
    public List<String> getKeywordsList() {
        return this.keywords_;
    }

    @Override
    public ReminderModeProto getMode() {
        ReminderModeProto result = ReminderModeProto.forNumber(this.mode_);
        return result == null ? ReminderModeProto.UNRECOGNIZED : result;
    }

    @Override
    public int getModeValue() {
        return this.mode_;
    }

    @Override
    public boolean getOverrideSilentMode() {
        return this.overrideSilentMode_;
    }

    @Override
    public int getRepeatCount() {
        return this.repeatCount_;
    }

    @Override
    public String getRingtoneToken() {
        return this.ringtoneToken_;
    }

    @Override
    public ByteString getRingtoneTokenBytes() {
        return ByteString.copyFromUtf8(this.ringtoneToken_);
    }

    @Override
    public float getVolume() {
        return this.volume_;
    }

    @Override
    public TimeWindowProto getWindow() {
        return this.window_ == null ? TimeWindowProto.getDefaultInstance() : this.window_;
    }

    @Override
    public boolean hasOverrideSilentMode() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasVolume() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public boolean hasWindow() {
        return this.window_ != null;
    }

    public static Builder newBuilder(ReminderSettingsProto prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ReminderSettingsProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReminderSettingsProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReminderSettingsProto parseFrom(ByteString data) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReminderSettingsProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReminderSettingsProto parseFrom(byte[] data) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReminderSettingsProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReminderSettingsProto parseFrom(InputStream input) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReminderSettingsProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReminderSettingsProto parseFrom(CodedInputStream input) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReminderSettingsProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return (ReminderSettingsProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        ReminderSettingsProto reminderSettingsProto = new ReminderSettingsProto();
        DEFAULT_INSTANCE = reminderSettingsProto;
        GeneratedMessageLite.registerDefaultInstance(ReminderSettingsProto.class, reminderSettingsProto);
    }
}
