package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Today's reward-ad progress inside AdStateProto (field dailyAdProgress): the day it counts for
 * (field 1, date) and how many reward ads were watched that day (field 2, totalWatchedCount).
 */
public final class DailyAdProgressSnapshot extends GeneratedMessageLite<DailyAdProgressSnapshot, DailyAdProgressSnapshot.Builder> implements MessageLiteOrBuilder {
    public static final int DATE_FIELD_NUMBER = 1;
    public static final int TOTAL_WATCHED_COUNT_FIELD_NUMBER = 2;
    private static final DailyAdProgressSnapshot DEFAULT_INSTANCE;
    private static volatile Parser<DailyAdProgressSnapshot> PARSER = null;
    private String date_ = "";
    private int totalWatchedCount_;

    static {
        DailyAdProgressSnapshot defaultInstance = new DailyAdProgressSnapshot();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DailyAdProgressSnapshot.class, defaultInstance);
    }

    private DailyAdProgressSnapshot() {
    }

    public static DailyAdProgressSnapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DailyAdProgressSnapshot prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public String getDate() {
        return this.date_;
    }

    public int getTotalWatchedCount() {
        return this.totalWatchedCount_;
    }

    private void setDate(String value) {
        value.getClass();
        this.date_ = value;
    }

    private void setTotalWatchedCount(int value) {
        this.totalWatchedCount_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // proto3 layout: 1 = date (string, UTF-8 checked), 2 = totalWatchedCount (int32)
                Object[] objects = {"date_", "totalWatchedCount_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002\u0004", objects);
            case 3:
                return new DailyAdProgressSnapshot();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DailyAdProgressSnapshot> localParser = PARSER;
                if (localParser == null) {
                    synchronized (DailyAdProgressSnapshot.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<DailyAdProgressSnapshot, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getDate() {
            return this.instance.getDate();
        }

        public int getTotalWatchedCount() {
            return this.instance.getTotalWatchedCount();
        }

        public Builder setDate(String value) {
            copyOnWrite();
            this.instance.setDate(value);
            return this;
        }

        public Builder setTotalWatchedCount(int value) {
            copyOnWrite();
            this.instance.setTotalWatchedCount(value);
            return this;
        }
    }
}
