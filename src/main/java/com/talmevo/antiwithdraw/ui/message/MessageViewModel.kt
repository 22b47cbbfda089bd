package com.talmevo.antiwithdraw.ui.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.provider.AppRepositoryProvider
import app.reminder.store.CoroutineProvider
import app.reminder.store.MessageRepositoryImpl
import app.vip3.VipAutoRefreshManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import membership.MembershipRepository
import model.DiscoverItem
import session.AppSession

/**
 * 消息详情页的 ViewModel：加载会话消息、定位特殊消息、删除消息并控制横幅广告位。
 */
class MessageViewModel(
    internal val messageRepository: MessageRepositoryImpl,
    internal val recallService: MembershipRepository,
    internal val vipAutoRefreshManager: VipAutoRefreshManager,
    internal val dispatchers: CoroutineProvider,
) : ViewModel() {
    internal val mutableUiState: MutableStateFlow<MessageUiState> = MutableStateFlow(MessageUiState())
    internal val uiState: StateFlow<MessageUiState> = mutableUiState.asStateFlow()

    /** 一次性界面事件；缓冲区让 tryEmit 在收集方忙碌时也不丢事件。 */
    internal val mutableEvents: MutableSharedFlow<MessageUiEvent> = MutableSharedFlow(extraBufferCapacity = 8)
    internal val events: SharedFlow<MessageUiEvent> = mutableEvents.asSharedFlow()

    /** 待定位的目标消息 id（搜索命中），定位成功或放弃后清空。 */
    internal var focusMessageId: Long? = null

    /** 目标消息尚未出现在分片中时已等待的次数。 */
    internal var attempts: Int = 0

    /** 消息加载任务。 */
    internal var recallJob: Job? = null

    /** 会员状态监听任务。 */
    internal var refreshJob: Job? = null

    /** 当前会话的加载器，重新加载时再次运行。 */
    internal var conversationLoader: MessageConversationLoader? = null

    /** 任务中心横幅的远程开关当前是否打开。 */
    internal val taskCenterActive: Boolean
        get() = mutableUiState.value.isRemoteBannerEnabled

    init {
        viewModelScope.launch { syncSettingsSuspend(this@MessageViewModel) }
    }

    /** 打开一个会话：重置状态并开始监听它的消息。 */
    suspend fun initialize(
        packageName: String,
        accountKey: String,
        conversationId: String,
        title: String,
        isGroup: Boolean,
        targetMessageId: Long?,
    ) {
        MessageConversationLoader(this, packageName, accountKey, conversationId, title, isGroup, targetMessageId)
            .also { conversationLoader = it }.load()
    }

    /** 从最新到最早循环定位下一条特殊消息。 */
    fun locateSpecialMessage() {
        viewModelScope.launch { locateSpecialMessageJob() }
    }

    /** 关闭横幅广告位。 */
    fun hideBanner() {
        mutableUiState.value = mutableUiState.value.copy(isBannerVisible = false)
    }

    /** 页面离开时清理状态。 */
    fun clearState() {
        ResetUiStateAction(this)()
    }

    companion object {
        /** 会员有效时不展示横幅广告。 */
        fun isRecallable(status: DiscoverItem): Boolean = status.isActive

        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(MessageViewModel::class.java)) {
                    AppSession.ensureInitialized()
                    @Suppress("UNCHECKED_CAST")
                    return MessageViewModel(
                        messageRepository = AppRepositoryProvider.messageRepository,
                        recallService = AppSession.membershipRepository,
                        vipAutoRefreshManager = AppSession.vipAutoRefreshManager,
                        dispatchers = AppRepositoryProvider.getDispatcherProvider(),
                    ) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
            }
        }
    }
}
