package com.talmevo.antiwithdraw.ad.core.storage;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class AdStateProto extends GeneratedMessageLite<AdStateProto, AdStateProto.Builder> implements AdStateProtoOrBuilder {
    public static final int DAILY_AD_PROGRESS_FIELD_NUMBER = 3;
    public static final int GROWTH_TASK_FIELD_NUMBER = 5;
    private static final AdStateProto DEFAULT_INSTANCE = new AdStateProto();
    private static volatile Parser<AdStateProto> PARSER = null;
    public static final int REWARD_HISTORY_FIELD_NUMBER = 6;
    public static final int TASKS_FIELD_NUMBER = 1;
    public static final int TASK_REWARD_COUNTS_FIELD_NUMBER = 4;
    public static final int VIP_TRIAL_FIELD_NUMBER = 2;
    private DailyAdProgressSnapshot dailyAdProgress_;
    private GrowthTaskSnapshot growthTask_;
    private VipTrialSnapshot vipTrial_;
    private Internal.ProtobufList<TaskProgressSnapshot> tasks_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<TaskRewardCountSnapshot> taskRewardCounts_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<TaskRewardRecordSnapshot> rewardHistory_ = GeneratedMessageLite.emptyProtobufList();

    private AdStateProto() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AdStateProto, Builder> implements AdStateProtoOrBuilder {
        private Builder() {
            super(AdStateProto.DEFAULT_INSTANCE);
        }

        @Override
        public VipTrialSnapshot getVipTrial() {
            return ((AdStateProto) this.instance).getVipTrial();
        }

        @Override
        public boolean hasVipTrial() {
            return ((AdStateProto) this.instance).hasVipTrial();
        }

        public Builder setVipTrial(VipTrialSnapshot vipTrialSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).setVipTrial(vipTrialSnapshot);
            return this;
        }

        public Builder setVipTrial(VipTrialSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).setVipTrial(builder.build());
            return this;
        }

        public Builder mergeVipTrial(VipTrialSnapshot vipTrialSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).mergeVipTrial(vipTrialSnapshot);
            return this;
        }

        public Builder clearVipTrial() {
            copyOnWrite();
            ((AdStateProto) this.instance).clearVipTrial();
            return this;
        }

        @Override
        public DailyAdProgressSnapshot getDailyAdProgress() {
            return ((AdStateProto) this.instance).getDailyAdProgress();
        }

        @Override
        public boolean hasDailyAdProgress() {
            return ((AdStateProto) this.instance).hasDailyAdProgress();
        }

        public Builder setDailyAdProgress(DailyAdProgressSnapshot dailyAdProgressSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).setDailyAdProgress(dailyAdProgressSnapshot);
            return this;
        }

        public Builder setDailyAdProgress(DailyAdProgressSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).setDailyAdProgress(builder.build());
            return this;
        }

        public Builder mergeDailyAdProgress(DailyAdProgressSnapshot dailyAdProgressSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).mergeDailyAdProgress(dailyAdProgressSnapshot);
            return this;
        }

        public Builder clearDailyAdProgress() {
            copyOnWrite();
            ((AdStateProto) this.instance).clearDailyAdProgress();
            return this;
        }

        @Override
        public GrowthTaskSnapshot getGrowthTask() {
            return ((AdStateProto) this.instance).getGrowthTask();
        }

        @Override
        public boolean hasGrowthTask() {
            return ((AdStateProto) this.instance).hasGrowthTask();
        }

        public Builder setGrowthTask(GrowthTaskSnapshot growthTaskSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).setGrowthTask(growthTaskSnapshot);
            return this;
        }

        public Builder setGrowthTask(GrowthTaskSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).setGrowthTask(builder.build());
            return this;
        }

        public Builder mergeGrowthTask(GrowthTaskSnapshot growthTaskSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).mergeGrowthTask(growthTaskSnapshot);
            return this;
        }

        public Builder clearGrowthTask() {
            copyOnWrite();
            ((AdStateProto) this.instance).clearGrowthTask();
            return this;
        }

        @Override
        public List<TaskProgressSnapshot> getTasksList() {
            return Collections.unmodifiableList(((AdStateProto) this.instance).getTasksList());
        }

        @Override
        public int getTasksCount() {
            return ((AdStateProto) this.instance).getTasksCount();
        }

        @Override
        public TaskProgressSnapshot getTasks(int i) {
            return ((AdStateProto) this.instance).getTasks(i);
        }

        public Builder setTasks(int i, TaskProgressSnapshot taskProgressSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).setTasks(i, taskProgressSnapshot);
            return this;
        }

        public Builder setTasks(int i, TaskProgressSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).setTasks(i, builder.build());
            return this;
        }

        public Builder addTasks(TaskProgressSnapshot taskProgressSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).addTasks(taskProgressSnapshot);
            return this;
        }

        public Builder addTasks(int i, TaskProgressSnapshot taskProgressSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).addTasks(i, taskProgressSnapshot);
            return this;
        }

        public Builder addTasks(TaskProgressSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).addTasks(builder.build());
            return this;
        }

        public Builder addTasks(int i, TaskProgressSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).addTasks(i, builder.build());
            return this;
        }

        public Builder addAllTasks(Iterable<? extends TaskProgressSnapshot> iterable) {
            copyOnWrite();
            ((AdStateProto) this.instance).addAllTasks(iterable);
            return this;
        }

        public Builder clearTasks() {
            copyOnWrite();
            ((AdStateProto) this.instance).clearTasks();
            return this;
        }

        public Builder removeTasks(int i) {
            copyOnWrite();
            ((AdStateProto) this.instance).removeTasks(i);
            return this;
        }

        @Override
        public List<TaskRewardCountSnapshot> getTaskRewardCountsList() {
            return Collections.unmodifiableList(((AdStateProto) this.instance).getTaskRewardCountsList());
        }

        @Override
        public int getTaskRewardCountsCount() {
            return ((AdStateProto) this.instance).getTaskRewardCountsCount();
        }

        @Override
        public TaskRewardCountSnapshot getTaskRewardCounts(int i) {
            return ((AdStateProto) this.instance).getTaskRewardCounts(i);
        }

        public Builder setTaskRewardCounts(int i, TaskRewardCountSnapshot taskRewardCountSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).setTaskRewardCounts(i, taskRewardCountSnapshot);
            return this;
        }

        public Builder setTaskRewardCounts(int i, TaskRewardCountSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).setTaskRewardCounts(i, builder.build());
            return this;
        }

        public Builder addTaskRewardCounts(TaskRewardCountSnapshot taskRewardCountSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).addTaskRewardCounts(taskRewardCountSnapshot);
            return this;
        }

        public Builder addTaskRewardCounts(int i, TaskRewardCountSnapshot taskRewardCountSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).addTaskRewardCounts(i, taskRewardCountSnapshot);
            return this;
        }

        public Builder addTaskRewardCounts(TaskRewardCountSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).addTaskRewardCounts(builder.build());
            return this;
        }

        public Builder addTaskRewardCounts(int i, TaskRewardCountSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).addTaskRewardCounts(i, builder.build());
            return this;
        }

        public Builder addAllTaskRewardCounts(Iterable<? extends TaskRewardCountSnapshot> iterable) {
            copyOnWrite();
            ((AdStateProto) this.instance).addAllTaskRewardCounts(iterable);
            return this;
        }

        public Builder clearTaskRewardCounts() {
            copyOnWrite();
            ((AdStateProto) this.instance).clearTaskRewardCounts();
            return this;
        }

        public Builder removeTaskRewardCounts(int i) {
            copyOnWrite();
            ((AdStateProto) this.instance).removeTaskRewardCounts(i);
            return this;
        }

        @Override
        public List<TaskRewardRecordSnapshot> getRewardHistoryList() {
            return Collections.unmodifiableList(((AdStateProto) this.instance).getRewardHistoryList());
        }

        @Override
        public int getRewardHistoryCount() {
            return ((AdStateProto) this.instance).getRewardHistoryCount();
        }

        @Override
        public TaskRewardRecordSnapshot getRewardHistory(int i) {
            return ((AdStateProto) this.instance).getRewardHistory(i);
        }

        public Builder setRewardHistory(int i, TaskRewardRecordSnapshot taskRewardRecordSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).setRewardHistory(i, taskRewardRecordSnapshot);
            return this;
        }

        public Builder setRewardHistory(int i, TaskRewardRecordSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).setRewardHistory(i, builder.build());
            return this;
        }

        public Builder addRewardHistory(TaskRewardRecordSnapshot taskRewardRecordSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).addRewardHistory(taskRewardRecordSnapshot);
            return this;
        }

        public Builder addRewardHistory(int i, TaskRewardRecordSnapshot taskRewardRecordSnapshot) {
            copyOnWrite();
            ((AdStateProto) this.instance).addRewardHistory(i, taskRewardRecordSnapshot);
            return this;
        }

        public Builder addRewardHistory(TaskRewardRecordSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).addRewardHistory(builder.build());
            return this;
        }

        public Builder addRewardHistory(int i, TaskRewardRecordSnapshot.Builder builder) {
            copyOnWrite();
            ((AdStateProto) this.instance).addRewardHistory(i, builder.build());
            return this;
        }

        public Builder addAllRewardHistory(Iterable<? extends TaskRewardRecordSnapshot> iterable) {
            copyOnWrite();
            ((AdStateProto) this.instance).addAllRewardHistory(iterable);
            return this;
        }

        public Builder clearRewardHistory() {
            copyOnWrite();
            ((AdStateProto) this.instance).clearRewardHistory();
            return this;
        }

        public Builder removeRewardHistory(int i) {
            copyOnWrite();
            ((AdStateProto) this.instance).removeRewardHistory(i);
            return this;
        }
    }

    @Override
    public boolean hasVipTrial() {
        return this.vipTrial_ != null;
    }

    @Override
    public VipTrialSnapshot getVipTrial() {
        if (this.vipTrial_ == null) {
            return VipTrialSnapshot.getDefaultInstance();
        }
        return this.vipTrial_;
    }

    private void setVipTrial(VipTrialSnapshot vipTrialSnapshot) {
        vipTrialSnapshot.getClass();
        this.vipTrial_ = vipTrialSnapshot;
    }

    // Replaces an unset or default value, otherwise merges field by field.
    private void mergeVipTrial(VipTrialSnapshot vipTrialSnapshot) {
        vipTrialSnapshot.getClass();
        if (this.vipTrial_ == null || this.vipTrial_ == VipTrialSnapshot.getDefaultInstance()) {
            this.vipTrial_ = vipTrialSnapshot;
        } else {
            this.vipTrial_ = VipTrialSnapshot.newBuilder(this.vipTrial_).mergeFrom(vipTrialSnapshot).buildPartial();
        }
    }

    private void clearVipTrial() {
        this.vipTrial_ = null;
    }

    @Override
    public boolean hasDailyAdProgress() {
        return this.dailyAdProgress_ != null;
    }

    @Override
    public DailyAdProgressSnapshot getDailyAdProgress() {
        if (this.dailyAdProgress_ == null) {
            return DailyAdProgressSnapshot.getDefaultInstance();
        }
        return this.dailyAdProgress_;
    }

    private void setDailyAdProgress(DailyAdProgressSnapshot dailyAdProgressSnapshot) {
        dailyAdProgressSnapshot.getClass();
        this.dailyAdProgress_ = dailyAdProgressSnapshot;
    }

    private void mergeDailyAdProgress(DailyAdProgressSnapshot dailyAdProgressSnapshot) {
        dailyAdProgressSnapshot.getClass();
        if (this.dailyAdProgress_ == null || this.dailyAdProgress_ == DailyAdProgressSnapshot.getDefaultInstance()) {
            this.dailyAdProgress_ = dailyAdProgressSnapshot;
        } else {
            this.dailyAdProgress_ = DailyAdProgressSnapshot.newBuilder(this.dailyAdProgress_).mergeFrom(dailyAdProgressSnapshot).buildPartial();
        }
    }

    private void clearDailyAdProgress() {
        this.dailyAdProgress_ = null;
    }

    @Override
    public boolean hasGrowthTask() {
        return this.growthTask_ != null;
    }

    @Override
    public GrowthTaskSnapshot getGrowthTask() {
        if (this.growthTask_ == null) {
            return GrowthTaskSnapshot.getDefaultInstance();
        }
        return this.growthTask_;
    }

    private void setGrowthTask(GrowthTaskSnapshot growthTaskSnapshot) {
        growthTaskSnapshot.getClass();
        this.growthTask_ = growthTaskSnapshot;
    }

    private void mergeGrowthTask(GrowthTaskSnapshot growthTaskSnapshot) {
        growthTaskSnapshot.getClass();
        if (this.growthTask_ == null || this.growthTask_ == GrowthTaskSnapshot.getDefaultInstance()) {
            this.growthTask_ = growthTaskSnapshot;
        } else {
            this.growthTask_ = GrowthTaskSnapshot.newBuilder(this.growthTask_).mergeFrom(growthTaskSnapshot).buildPartial();
        }
    }

    private void clearGrowthTask() {
        this.growthTask_ = null;
    }

    @Override
    public List<TaskProgressSnapshot> getTasksList() {
        return this.tasks_;
    }

    public List<? extends TaskProgressSnapshotOrBuilder> getTasksOrBuilderList() {
        return this.tasks_;
    }

    @Override
    public int getTasksCount() {
        return this.tasks_.size();
    }

    @Override
    public TaskProgressSnapshot getTasks(int i) {
        return this.tasks_.get(i);
    }

    public TaskProgressSnapshotOrBuilder getTasksOrBuilder(int i) {
        return this.tasks_.get(i);
    }

    // Copies the shared immutable list before the first modification.
    private void ensureTasksIsMutable() {
        Internal.ProtobufList<TaskProgressSnapshot> tasks = this.tasks_;
        if (!tasks.isModifiable()) {
            this.tasks_ = GeneratedMessageLite.mutableCopy(tasks);
        }
    }

    private void setTasks(int i, TaskProgressSnapshot taskProgressSnapshot) {
        taskProgressSnapshot.getClass();
        ensureTasksIsMutable();
        this.tasks_.set(i, taskProgressSnapshot);
    }

    private void addTasks(TaskProgressSnapshot taskProgressSnapshot) {
        taskProgressSnapshot.getClass();
        ensureTasksIsMutable();
        this.tasks_.add(taskProgressSnapshot);
    }

    private void addTasks(int i, TaskProgressSnapshot taskProgressSnapshot) {
        taskProgressSnapshot.getClass();
        ensureTasksIsMutable();
        this.tasks_.add(i, taskProgressSnapshot);
    }

    private void addAllTasks(Iterable<? extends TaskProgressSnapshot> iterable) {
        ensureTasksIsMutable();
        AbstractMessageLite.addAll(iterable, this.tasks_);
    }

    private void clearTasks() {
        this.tasks_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeTasks(int i) {
        ensureTasksIsMutable();
        this.tasks_.remove(i);
    }

    @Override
    public List<TaskRewardCountSnapshot> getTaskRewardCountsList() {
        return this.taskRewardCounts_;
    }

    public List<? extends TaskRewardCountSnapshotOrBuilder> getTaskRewardCountsOrBuilderList() {
        return this.taskRewardCounts_;
    }

    @Override
    public int getTaskRewardCountsCount() {
        return this.taskRewardCounts_.size();
    }

    @Override
    public TaskRewardCountSnapshot getTaskRewardCounts(int i) {
        return this.taskRewardCounts_.get(i);
    }

    public TaskRewardCountSnapshotOrBuilder getTaskRewardCountsOrBuilder(int i) {
        return this.taskRewardCounts_.get(i);
    }

    private void ensureTaskRewardCountsIsMutable() {
        Internal.ProtobufList<TaskRewardCountSnapshot> taskRewardCounts = this.taskRewardCounts_;
        if (!taskRewardCounts.isModifiable()) {
            this.taskRewardCounts_ = GeneratedMessageLite.mutableCopy(taskRewardCounts);
        }
    }

    private void setTaskRewardCounts(int i, TaskRewardCountSnapshot taskRewardCountSnapshot) {
        taskRewardCountSnapshot.getClass();
        ensureTaskRewardCountsIsMutable();
        this.taskRewardCounts_.set(i, taskRewardCountSnapshot);
    }

    private void addTaskRewardCounts(TaskRewardCountSnapshot taskRewardCountSnapshot) {
        taskRewardCountSnapshot.getClass();
        ensureTaskRewardCountsIsMutable();
        this.taskRewardCounts_.add(taskRewardCountSnapshot);
    }

    private void addTaskRewardCounts(int i, TaskRewardCountSnapshot taskRewardCountSnapshot) {
        taskRewardCountSnapshot.getClass();
        ensureTaskRewardCountsIsMutable();
        this.taskRewardCounts_.add(i, taskRewardCountSnapshot);
    }

    private void addAllTaskRewardCounts(Iterable<? extends TaskRewardCountSnapshot> iterable) {
        ensureTaskRewardCountsIsMutable();
        AbstractMessageLite.addAll(iterable, this.taskRewardCounts_);
    }

    private void clearTaskRewardCounts() {
        this.taskRewardCounts_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeTaskRewardCounts(int i) {
        ensureTaskRewardCountsIsMutable();
        this.taskRewardCounts_.remove(i);
    }

    @Override
    public List<TaskRewardRecordSnapshot> getRewardHistoryList() {
        return this.rewardHistory_;
    }

    public List<? extends TaskRewardRecordSnapshotOrBuilder> getRewardHistoryOrBuilderList() {
        return this.rewardHistory_;
    }

    @Override
    public int getRewardHistoryCount() {
        return this.rewardHistory_.size();
    }

    @Override
    public TaskRewardRecordSnapshot getRewardHistory(int i) {
        return this.rewardHistory_.get(i);
    }

    public TaskRewardRecordSnapshotOrBuilder getRewardHistoryOrBuilder(int i) {
        return this.rewardHistory_.get(i);
    }

    private void ensureRewardHistoryIsMutable() {
        Internal.ProtobufList<TaskRewardRecordSnapshot> rewardHistory = this.rewardHistory_;
        if (!rewardHistory.isModifiable()) {
            this.rewardHistory_ = GeneratedMessageLite.mutableCopy(rewardHistory);
        }
    }

    private void setRewardHistory(int i, TaskRewardRecordSnapshot taskRewardRecordSnapshot) {
        taskRewardRecordSnapshot.getClass();
        ensureRewardHistoryIsMutable();
        this.rewardHistory_.set(i, taskRewardRecordSnapshot);
    }

    private void addRewardHistory(TaskRewardRecordSnapshot taskRewardRecordSnapshot) {
        taskRewardRecordSnapshot.getClass();
        ensureRewardHistoryIsMutable();
        this.rewardHistory_.add(taskRewardRecordSnapshot);
    }

    private void addRewardHistory(int i, TaskRewardRecordSnapshot taskRewardRecordSnapshot) {
        taskRewardRecordSnapshot.getClass();
        ensureRewardHistoryIsMutable();
        this.rewardHistory_.add(i, taskRewardRecordSnapshot);
    }

    private void addAllRewardHistory(Iterable<? extends TaskRewardRecordSnapshot> iterable) {
        ensureRewardHistoryIsMutable();
        AbstractMessageLite.addAll(iterable, this.rewardHistory_);
    }

    private void clearRewardHistory() {
        this.rewardHistory_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeRewardHistory(int i) {
        ensureRewardHistoryIsMutable();
        this.rewardHistory_.remove(i);
    }

    public static AdStateProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static AdStateProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static AdStateProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdStateProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdStateProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdStateProto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AdStateProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AdStateProto parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdStateProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AdStateProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AdStateProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(AdStateProto adStateProto) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(adStateProto);
    }

    // Runtime hook through which the protobuf-lite library creates instances, builders, schema info and the parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdStateProto();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0003\u0000\u0001\u001b\u0002\t\u0003\t\u0004\u001b\u0005\t\u0006\u001b", new Object[]{"tasks_", TaskProgressSnapshot.class, "vipTrial_", "dailyAdProgress_", "taskRewardCounts_", TaskRewardCountSnapshot.class, "growthTask_", "rewardHistory_", TaskRewardRecordSnapshot.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AdStateProto> parser = PARSER;
                if (parser == null) {
                    synchronized (AdStateProto.class) {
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
        GeneratedMessageLite.registerDefaultInstance(AdStateProto.class, DEFAULT_INSTANCE);
    }

    public static AdStateProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AdStateProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
