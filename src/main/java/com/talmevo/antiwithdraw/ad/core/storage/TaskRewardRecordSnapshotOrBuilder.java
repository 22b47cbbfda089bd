package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder, whose getters read the builder's current
 * instance. String getters never return null: unset fields are empty strings, and setters reject
 * null.
 */
public interface TaskRewardRecordSnapshotOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * Declared as MessageLite here, so callers needing the concrete snapshot type must cast.
     */
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * 获取'{@code TaskRewardRecordSnapshot.record_id}'字段的值。
     * @return 字段的值。
     */
    String getRecordId();

    /**
     * 获取'{@code TaskRewardRecordSnapshot.record_id}'字段的字节值。
     *
     * @return 此字段的字节值。
     */
    ByteString getRecordIdBytes();

    /**
     * 获取'{@code TaskRewardRecordSnapshot.task_id}'字段的值。
     * @return 字段的值。
     */
    String getTaskId();

    /**
     * 获取'{@code TaskRewardRecordSnapshot.task_id}'字段的字节值。
     *
     * @return 此字段的字节值。
     */
    ByteString getTaskIdBytes();

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.task_title}'的值。
     * @return 字段的值。
     */
    String getTaskTitle();

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.task_title}'的字节值。
     *
     * @return 此字段的字节值。
     */
    ByteString getTaskTitleBytes();

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.task_category}'的值。
     * @return 字段的值。
     */
    String getTaskCategory();

    /**
     * 获取'{@code TaskRewardRecordSnapshot.task_category}'字段的字节值。
     *
     * @return 此字段的字节值。
     */
    ByteString getTaskCategoryBytes();

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.reward_hours}'的值。
     * @return 字段的值。
     */
    long getRewardHours();

    /**
     * 获取字段'{@code TaskRewardRecordSnapshot.reward_count}'的值。
     * @return 字段的值。
     */
    int getRewardCount();

    /**
     * 获取'{@code TaskRewardRecordSnapshot.timestamp_millis}'字段的值。
     * @return 字段的值。
     */
    long getTimestampMillis();

    /**
     * 获取'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段的值。
     * @return 字段的值。
     */
    String getRewardFeatureId();

    /**
     * 获取'{@code TaskRewardRecordSnapshot.reward_feature_id}'字段的字节值。
     *
     * @return 此字段的字节值。
     */
    ByteString getRewardFeatureIdBytes();

    /**
     * The message has no required fields and its memoized initialized flag is 1, so a built
     * snapshot reports true.
     */
    @Override
    boolean isInitialized();
}
