package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 记录单次任务奖励事件。
 *
 * Protobuf type {@code TaskRewardRecordSnapshot}
 */
public final class TaskRewardRecordSnapshot extends
        GeneratedMessageLite<TaskRewardRecordSnapshot, TaskRewardRecordSnapshot.Builder> implements
        TaskRewardRecordSnapshotOrBuilder {
    private TaskRewardRecordSnapshot() {
        recordId_ = "";
        taskId_ = "";
        taskTitle_ = "";
        taskCategory_ = "";
        rewardFeatureId_ = "";
    }

    public static final int RECORD_ID_FIELD_NUMBER = 1;
    private String recordId_;

    /**
     * 获取'{@code TaskRewardRecordSnapshot.record_id}'字段的值。
     * @return 字段的值。
     */
    @Override
    public String getRecordId() {
        return recordId_;
    }

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.record_id}'的字节值。
     *
     * @return 此字段的字节值。
     */
    @Override
    public ByteString getRecordIdBytes() {
        return ByteString.copyFromUtf8(recordId_);
    }

    /**
     * 将值设置为'{@code TaskRewardRecordSnapshot.record_id}'字段中。
     *
     * @param value 要设置的值。
     */
    private void setRecordId(
            String value) {
        value.getClass();

        recordId_ = value;
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.record_id}'字段设置为给定 UTF-8 字节表示的字符串。
     *
     * @param value 要设置的字节。
     */
    private void setRecordIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        recordId_ = value.toStringUtf8();
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.record_id}'字段重置为默认值。
     */
    private void clearRecordId() {
        recordId_ = getDefaultInstance().getRecordId();
    }

    public static final int TASK_ID_FIELD_NUMBER = 2;
    private String taskId_;

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.task_id}'的值。
     * @return 字段的值。
     */
    @Override
    public String getTaskId() {
        return taskId_;
    }

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.task_id}'的字节值。
     *
     * @return 此字段的字节值。
     */
    @Override
    public ByteString getTaskIdBytes() {
        return ByteString.copyFromUtf8(taskId_);
    }

    /**
     * 将值设置为'{@code TaskRewardRecordSnapshot.task_id}'字段中。
     *
     * @param value 要设置的值。
     */
    private void setTaskId(
            String value) {
        value.getClass();

        taskId_ = value;
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.task_id}'字段设置为给定 UTF-8 字节表示的字符串。
     *
     * @param value 要设置的字节。
     */
    private void setTaskIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        taskId_ = value.toStringUtf8();
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.task_id}'字段重置为默认值。
     */
    private void clearTaskId() {
        taskId_ = getDefaultInstance().getTaskId();
    }

    public static final int TASK_TITLE_FIELD_NUMBER = 3;
    private String taskTitle_;

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.task_title}'的值。
     * @return 字段的值。
     */
    @Override
    public String getTaskTitle() {
        return taskTitle_;
    }

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.task_title}'的字节值。
     *
     * @return 此字段的字节值。
     */
    @Override
    public ByteString getTaskTitleBytes() {
        return ByteString.copyFromUtf8(taskTitle_);
    }

    /**
     * 将值设置为'{@code TaskRewardRecordSnapshot.task_title}'字段中。
     *
     * @param value 要设置的值。
     */
    private void setTaskTitle(
            String value) {
        value.getClass();

        taskTitle_ = value;
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.task_title}'字段设置为给定 UTF-8 字节表示的字符串。
     *
     * @param value 要设置的字节。
     */
    private void setTaskTitleBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        taskTitle_ = value.toStringUtf8();
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.task_title}'字段重置为默认值。
     */
    private void clearTaskTitle() {
        taskTitle_ = getDefaultInstance().getTaskTitle();
    }

    public static final int TASK_CATEGORY_FIELD_NUMBER = 4;
    private String taskCategory_;

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.task_category}'的值。
     * @return 字段的值。
     */
    @Override
    public String getTaskCategory() {
        return taskCategory_;
    }

    /**
     * 获取'{@code TaskRewardRecordSnapshot.task_category}'字段的字节值。
     *
     * @return 此字段的字节值。
     */
    @Override
    public ByteString getTaskCategoryBytes() {
        return ByteString.copyFromUtf8(taskCategory_);
    }

    /**
     * 将值设置为'{@code TaskRewardRecordSnapshot.task_category}'字段中。
     *
     * @param value 要设置的值。
     */
    private void setTaskCategory(
            String value) {
        value.getClass();

        taskCategory_ = value;
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.task_category}'字段设置为给定 UTF-8 字节表示的字符串。
     *
     * @param value 要设置的字节。
     */
    private void setTaskCategoryBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        taskCategory_ = value.toStringUtf8();
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.task_category}'字段重置为默认值。
     */
    private void clearTaskCategory() {
        taskCategory_ = getDefaultInstance().getTaskCategory();
    }

    public static final int REWARD_HOURS_FIELD_NUMBER = 5;
    private long rewardHours_;

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.reward_hours}'的值。
     * @return 字段的值。
     */
    @Override
    public long getRewardHours() {
        return rewardHours_;
    }

    /**
     * 将值设置为'{@code TaskRewardRecordSnapshot.reward_hours}'字段中。
     *
     * @param value 要设置的值。
     */
    private void setRewardHours(long value) {

        rewardHours_ = value;
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.reward_hours}'字段重置为默认值。
     */
    private void clearRewardHours() {

        rewardHours_ = 0L;
    }

    public static final int REWARD_COUNT_FIELD_NUMBER = 6;
    private int rewardCount_;

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.reward_count}'的值。
     * @return 字段的值。
     */
    @Override
    public int getRewardCount() {
        return rewardCount_;
    }

    /**
     * 将值设置为'{@code TaskRewardRecordSnapshot.reward_count}'字段中。
     *
     * @param value 要设置的值。
     */
    private void setRewardCount(int value) {

        rewardCount_ = value;
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.reward_count}'字段重置为默认值。
     */
    private void clearRewardCount() {

        rewardCount_ = 0;
    }

    public static final int TIMESTAMP_MILLIS_FIELD_NUMBER = 7;
    private long timestampMillis_;

    /**
     * 获取'{@code TaskRewardRecordSnapshot.timestamp_millis}'字段的值。
     * @return 字段的值。
     */
    @Override
    public long getTimestampMillis() {
        return timestampMillis_;
    }

    /**
     * 将值设置为'{@code TaskRewardRecordSnapshot.timestamp_millis}'字段中。
     *
     * @param value 要设置的值。
     */
    private void setTimestampMillis(long value) {

        timestampMillis_ = value;
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.timestamp_millis}'字段重置为默认值。
     */
    private void clearTimestampMillis() {

        timestampMillis_ = 0L;
    }

    public static final int REWARD_FEATURE_ID_FIELD_NUMBER = 8;
    private String rewardFeatureId_;

    /**
     * 获取'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段的值。
     * @return 字段的值。
     */
    @Override
    public String getRewardFeatureId() {
        return rewardFeatureId_;
    }

    /**
     * 获取'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段的字节值。
     *
     * @return 此字段的字节值。
     */
    @Override
    public ByteString getRewardFeatureIdBytes() {
        return ByteString.copyFromUtf8(rewardFeatureId_);
    }

    /**
     * 将值设置为'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段中。
     *
     * @param value 要设置的值。
     */
    private void setRewardFeatureId(
            String value) {
        value.getClass();

        rewardFeatureId_ = value;
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段设置为给定 UTF-8 字节表示的字符串。
     *
     * @param value 要设置的字节。
     */
    private void setRewardFeatureIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        rewardFeatureId_ = value.toStringUtf8();
    }

    /**
     * 将'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段重置为默认值。
     */
    private void clearRewardFeatureId() {
        rewardFeatureId_ = getDefaultInstance().getRewardFeatureId();
    }

    public static TaskRewardRecordSnapshot parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskRewardRecordSnapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TaskRewardRecordSnapshot> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TaskRewardRecordSnapshot();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "recordId_",
                        "taskId_",
                        "taskTitle_",
                        "taskCategory_",
                        "rewardHours_",
                        "rewardCount_",
                        "timestampMillis_",
                        "rewardFeatureId_",
                };
                String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005\u0002\u0006\u0004\u0007\u0002\bȈ";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<TaskRewardRecordSnapshot> parser = PARSER;
                if (parser == null) {
                    synchronized (TaskRewardRecordSnapshot.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TaskRewardRecordSnapshot>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TaskRewardRecordSnapshot prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static TaskRewardRecordSnapshot parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskRewardRecordSnapshot parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskRewardRecordSnapshot parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskRewardRecordSnapshot parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskRewardRecordSnapshot parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskRewardRecordSnapshot parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaskRewardRecordSnapshot parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaskRewardRecordSnapshot parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskRewardRecordSnapshot parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaskRewardRecordSnapshot parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaskRewardRecordSnapshot parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private static final TaskRewardRecordSnapshot DEFAULT_INSTANCE;
    static {
        TaskRewardRecordSnapshot defaultInstance = new TaskRewardRecordSnapshot();
        DEFAULT_INSTANCE = defaultInstance;
        // 注册默认实例。
        GeneratedMessageLite.registerDefaultInstance(
                TaskRewardRecordSnapshot.class, defaultInstance);
    }

    private static volatile Parser<TaskRewardRecordSnapshot> PARSER;

    /**
     * 记录单次任务奖励事件。
     *
     * Protobuf type {@code TaskRewardRecordSnapshot}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TaskRewardRecordSnapshot, Builder> implements
            TaskRewardRecordSnapshotOrBuilder {
        // 构造使用TaskRewardRecordSnapshot.newBuilder()。
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * 获取'{@code TaskRewardRecordSnapshot.record_id}'字段的值。
         * @return 字段的值。
         */
        @Override
        public String getRecordId() {
            return instance.getRecordId();
        }

        /**
         * 获取'{@code TaskRewardRecordSnapshot.record_id}'字段的字节值。
         *
         * @return 此字段的字节值。
         */
        @Override
        public ByteString getRecordIdBytes() {
            return instance.getRecordIdBytes();
        }

        /**
         * 将值设置为'{@code TaskRewardRecordSnapshot.record_id}'字段中。
         *
         * @param value 要设置的值。
         * @return 此构建器用于链式调用。
         */
        public Builder setRecordId(
                String value) {
            copyOnWrite();
            instance.setRecordId(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.record_id}'字段设置为给定 UTF-8 字节表示的字符串。
         *
         * @param value 要设置的字节。
         * @return 此构建器用于链式调用。
         */
        public Builder setRecordIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRecordIdBytes(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.record_id}'字段重置为默认值。
         */
        public Builder clearRecordId() {
            copyOnWrite();
            instance.clearRecordId();
            return this;
        }


        /**
         * 获取'{@code TaskRewardRecordSnapshot.task_id}'字段的值。
         * @return 字段的值。
         */
        @Override
        public String getTaskId() {
            return instance.getTaskId();
        }

        /**
         * 获取'{@code TaskRewardRecordSnapshot.task_id}'字段的字节值。
         *
         * @return 此字段的字节值。
         */
        @Override
        public ByteString getTaskIdBytes() {
            return instance.getTaskIdBytes();
        }

        /**
         * 将值设置为'{@code TaskRewardRecordSnapshot.task_id}'字段中。
         *
         * @param value 要设置的值。
         * @return 此构建器用于链式调用。
         */
        public Builder setTaskId(
                String value) {
            copyOnWrite();
            instance.setTaskId(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.task_id}'字段设置为给定 UTF-8 字节表示的字符串。
         *
         * @param value 要设置的字节。
         * @return 此构建器用于链式调用。
         */
        public Builder setTaskIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTaskIdBytes(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.task_id}'字段重置为默认值。
         */
        public Builder clearTaskId() {
            copyOnWrite();
            instance.clearTaskId();
            return this;
        }


        /**
         * 获取字段'{@code TaskRewardRecordSnapshot.task_title}'的值。
         * @return 字段的值。
         */
        @Override
        public String getTaskTitle() {
            return instance.getTaskTitle();
        }

        /**
         * 获取字段'{@code TaskRewardRecordSnapshot.task_title}'的字节值。
         *
         * @return 此字段的字节值。
         */
        @Override
        public ByteString getTaskTitleBytes() {
            return instance.getTaskTitleBytes();
        }

        /**
         * 将值设置为'{@code TaskRewardRecordSnapshot.task_title}'字段中。
         *
         * @param value 要设置的值。
         * @return 此构建器用于链式调用。
         */
        public Builder setTaskTitle(
                String value) {
            copyOnWrite();
            instance.setTaskTitle(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.task_title}'字段设置为给定 UTF-8 字节表示的字符串。
         *
         * @param value 要设置的字节。
         * @return 此构建器用于链式调用。
         */
        public Builder setTaskTitleBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTaskTitleBytes(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.task_title}'字段重置为默认值。
         */
        public Builder clearTaskTitle() {
            copyOnWrite();
            instance.clearTaskTitle();
            return this;
        }


        /**
         * 获取字段'{@code TaskRewardRecordSnapshot.task_category}'的值。
         * @return 字段的值。
         */
        @Override
        public String getTaskCategory() {
            return instance.getTaskCategory();
        }

        /**
         * 获取'{@code TaskRewardRecordSnapshot.task_category}'字段的字节值。
         *
         * @return 此字段的字节值。
         */
        @Override
        public ByteString getTaskCategoryBytes() {
            return instance.getTaskCategoryBytes();
        }

        /**
         * 将值设置为'{@code TaskRewardRecordSnapshot.task_category}'字段中。
         *
         * @param value 要设置的值。
         * @return 此构建器用于链式调用。
         */
        public Builder setTaskCategory(
                String value) {
            copyOnWrite();
            instance.setTaskCategory(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.task_category}'字段设置为给定 UTF-8 字节表示的字符串。
         *
         * @param value 要设置的字节。
         * @return 此构建器用于链式调用。
         */
        public Builder setTaskCategoryBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTaskCategoryBytes(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.task_category}'字段重置为默认值。
         */
        public Builder clearTaskCategory() {
            copyOnWrite();
            instance.clearTaskCategory();
            return this;
        }


        /**
         * 获取字段'{@code TaskRewardRecordSnapshot.reward_hours}'的值。
         * @return 字段的值。
         */
        @Override
        public long getRewardHours() {
            return instance.getRewardHours();
        }

        /**
         * 将值设置为'{@code TaskRewardRecordSnapshot.reward_hours}'字段中。
         *
         * @param value 要设置的值。
         * @return 此构建器用于链式调用。
         */
        public Builder setRewardHours(long value) {
            copyOnWrite();
            instance.setRewardHours(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.reward_hours}'字段重置为默认值。
         */
        public Builder clearRewardHours() {
            copyOnWrite();
            instance.clearRewardHours();
            return this;
        }


        /**
         * 获取字段'{@code TaskRewardRecordSnapshot.reward_count}'的值。
         * @return 字段的值。
         */
        @Override
        public int getRewardCount() {
            return instance.getRewardCount();
        }

        /**
         * 将值设置为'{@code TaskRewardRecordSnapshot.reward_count}'字段中。
         *
         * @param value 要设置的值。
         * @return 此构建器用于链式调用。
         */
        public Builder setRewardCount(int value) {
            copyOnWrite();
            instance.setRewardCount(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.reward_count}'字段重置为默认值。
         */
        public Builder clearRewardCount() {
            copyOnWrite();
            instance.clearRewardCount();
            return this;
        }


        /**
         * 获取'{@code TaskRewardRecordSnapshot.timestamp_millis}'字段的值。
         * @return 字段的值。
         */
        @Override
        public long getTimestampMillis() {
            return instance.getTimestampMillis();
        }

        /**
         * 将值设置为'{@code TaskRewardRecordSnapshot.timestamp_millis}'字段中。
         *
         * @param value 要设置的值。
         * @return 此构建器用于链式调用。
         */
        public Builder setTimestampMillis(long value) {
            copyOnWrite();
            instance.setTimestampMillis(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.timestamp_millis}'字段重置为默认值。
         */
        public Builder clearTimestampMillis() {
            copyOnWrite();
            instance.clearTimestampMillis();
            return this;
        }


        /**
         * 获取'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段的值。
         * @return 字段的值。
         */
        @Override
        public String getRewardFeatureId() {
            return instance.getRewardFeatureId();
        }

        /**
         * 获取'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段的字节值。
         *
         * @return 此字段的字节值。
         */
        @Override
        public ByteString getRewardFeatureIdBytes() {
            return instance.getRewardFeatureIdBytes();
        }

        /**
         * 将值设置为'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段中。
         *
         * @param value 要设置的值。
         * @return 此构建器用于链式调用。
         */
        public Builder setRewardFeatureId(
                String value) {
            copyOnWrite();
            instance.setRewardFeatureId(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段设置为给定 UTF-8 字节表示的字符串。
         *
         * @param value 要设置的字节。
         * @return 此构建器用于链式调用。
         */
        public Builder setRewardFeatureIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRewardFeatureIdBytes(value);
            return this;
        }

        /**
         * 将'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段重置为默认值。
         */
        public Builder clearRewardFeatureId() {
            copyOnWrite();
            instance.clearRewardFeatureId();
            return this;
        }
    }

}
