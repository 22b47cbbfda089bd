package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access shared by AdStateProto and its Builder.
 */
public interface AdStateProtoOrBuilder extends MessageLiteOrBuilder {
    boolean hasVipTrial();

    VipTrialSnapshot getVipTrial();

    boolean hasDailyAdProgress();

    DailyAdProgressSnapshot getDailyAdProgress();

    boolean hasGrowthTask();

    GrowthTaskSnapshot getGrowthTask();

    List<TaskProgressSnapshot> getTasksList();

    int getTasksCount();

    TaskProgressSnapshot getTasks(int i);

    List<TaskRewardCountSnapshot> getTaskRewardCountsList();

    int getTaskRewardCountsCount();

    TaskRewardCountSnapshot getTaskRewardCounts(int i);

    List<TaskRewardRecordSnapshot> getRewardHistoryList();

    int getRewardHistoryCount();

    TaskRewardRecordSnapshot getRewardHistory(int i);
}
