/*
 * Holds the VIP center screen's state as a MutableStateFlow of VipUiState, exposed read-only, plus
 * a shared flow of one-off VipEvents. On creation it launches VipStateLoader, PurchaseEventLoader
 * and refreshConfig, starts the goods load, and refreshes membership for a logged-in user whose
 * data is at least three minutes old. Goods entities become VipPackageUiModel entries, and an
 * optional JSON display field is parsed through a lazily built Moshi adapter. The callback classes
 * in this package change state through emitUpdate, which swaps the value synchronously.
 */
package com.talmevo.antiwithdraw.ui.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository
import com.talmevo.antiwithdraw.network.model.GoodsEntity
import goods.GoodsRepository
import goods.GoodsRepositoryImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import membership.MembershipRepository
import membership.MembershipRepositoryImpl
import membership.SessionRepository
import membership.SessionRepositoryImpl
import app.network.NetworkClientProvider
import app.ui.vip.GoodsDisplayAdapterHolder
import app.ui.vip.PurchaseEventLoader
import app.ui.vip.refreshConfig
import app.ui.vip.VipStateLoader
import app.vip2.VipEvent
import app.vip2.VipPackageUiModel
import app.vip2.VipUiState
import java.util.Locale

class VipCenterViewModel(
    internal val configRepository: AppRemoteConfigRepository,
    vipRepository: MembershipRepositoryImpl,
    packageRepository: SessionRepositoryImpl,
    goodsRepository: GoodsRepositoryImpl
) : ViewModel() {

    /**
     * The constructor takes implementation classes, but these fields expose only the interfaces to
     * other code in the module.
     */
    internal val vipRepository: MembershipRepository = vipRepository
    internal val packageRepository: SessionRepository = packageRepository
    internal val goodsRepository: GoodsRepository = goodsRepository

    internal val uiState = MutableStateFlow(VipUiState())
    val state = uiState.asStateFlow()

    /**
     * With the default MutableSharedFlow settings there is no replay or buffer, so an event
     * emitted while nothing collects eventFlow is dropped.
     */
    internal val events = MutableSharedFlow<VipEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * Read once at construction; init checks payConfig.isLoggedIn and vipInfo.syncedAt, and
     * PayAction reads payConfig.isLoggedIn.
     */
    internal var vipInfo = vipRepository.membership
    internal var payConfig = packageRepository.session
    internal var lastFetchTime: Long = 0L

    init {
        viewModelScope.launch { VipStateLoader(this@VipCenterViewModel)() }
        viewModelScope.launch { PurchaseEventLoader(this@VipCenterViewModel)() }
        viewModelScope.launch { refreshConfig(false) }
        loadGoods(showLoading = true)
        if (payConfig.isLoggedIn) {
            val lastSync = vipInfo.syncedAt ?: 0L
            // lastFetchTime is still 0 here, so syncedAt decides; a null syncedAt gives elapsed
            // equal to the current epoch milliseconds, which always triggers a refresh, while a
            // sync 60,000 ms ago gives 60,000 < 180,000 and skips it.
            val lastUpdateTime = maxOf(lastSync, lastFetchTime)
            val elapsed = System.currentTimeMillis() - lastUpdateTime
            // VIP info is refreshed at most once every three minutes
            val refreshInterval = 180_000L

            if (elapsed >= refreshInterval) {
                fetchVipInfo()
            }
        }
    }

    fun showMessage(text: String) {
        viewModelScope.launch { events.emit(VipEvent.ShowMessage(text)) }
    }

    fun loadGoods(showLoading: Boolean) {
        viewModelScope.launch {
            // The loading flag is set only on request but is cleared on both success and failure.
            if (showLoading) uiState.emitUpdate { it.copy(isLoading = true) }
            runCatching { goodsRepository.fetchGoods() }
                .onSuccess { list ->
                    val packages = list.map { it.buildPackage() }
                    // Picks the first highlighted package, else 0; for highlights [false, true,
                    // true] it is 1, and with none indexOfFirst gives -1, so 0.
                    val defaultIndex = packages.indexOfFirst { it.highlight }.takeIf { it >= 0 } ?: 0
                    // An empty list still yields index 0, so PayAction checks for an empty list
                    // before indexing.
                    val safeIndex = if (packages.isEmpty()) 0 else defaultIndex.coerceAtMost(packages.lastIndex)
                    uiState.emitUpdate {
                        it.copy(
                            isLoading = false,
                            packages = packages,
                            selectedPackageIndex = safeIndex
                        )
                    }
                }
                .onFailure { error ->
                    uiState.emitUpdate {
                        // A failure keeps the previous packages and puts the error message, or a
                        // fixed fallback text, into message.
                        it.copy(
                            isLoading = false,
                            message = error.message ?: "加载商品失败"
                        )
                    }
                }
        }
    }

    fun fetchVipInfo() {
        // The time is stamped before the launch, so a refresh that fails still counts, and
        // runCatching swallows the failure.
        lastFetchTime = System.currentTimeMillis()
        viewModelScope.launch {
            runCatching { vipRepository.refreshMembership() }
        }
    }

    private fun GoodsEntity.buildPackage(): VipPackageUiModel {
        val price = formatPrice(amount)

        // The display field may hold a JSON object with extra presentation data
        val display = display?.let { raw ->
            val trimmed = raw.trim()
            // Only trimmed text starting with "{" is parsed, and a parse error gives null instead
            // of throwing.
            if (trimmed.isNotEmpty() && trimmed.startsWith("{")) {
                runCatching {
                    goodsDisplayAdapter.fromJson(trimmed)
                }.getOrNull()
            } else {
                null
            }
        }

        // Parsed notes win; otherwise raw text is used only if it is non-blank and not JSON-like,
        // so "{broken" that fails to parse gives null.
        val displayNotes = display?.notes ?: this.display?.takeIf { text ->
            text.isNotBlank() && !text.trim().startsWith("{")
        }

        // A blank label falls through to the activity title, and a blank title gives null.
        val tagText = display?.label?.takeIf { it.isNotBlank() }
            ?: activity?.title?.takeIf { it.isNotBlank() }

        // The display price is treated as fen like amount, so 2990 becomes "29.90元", and it fills
        // originPriceLabel.
        val priceOverride = display?.price?.let { formatPrice(it.toLong()) }

        // A null id or name becomes an empty string, and only an isdefault of exactly true marks
        // the package as highlighted.
        return VipPackageUiModel(
            goodsId = id.orEmpty(),
            title = name.orEmpty(),
            priceLabel = price,
            notes = displayNotes,
            highlight = isdefault == true,
            activityId = activity?.id,
            tagLabel = tagText,
            originPriceLabel = priceOverride
        )
    }

    companion object {
        private val goodsDisplayAdapter by lazy {
            // The adapter is built once, on first use; if building it from
            // NetworkClientProvider.moshi throws, the adapter from GoodsDisplayAdapterHolder is
            // used instead.
            runCatching { NetworkClientProvider.moshi.adapter(GoodsEntity.GoodsDisplay::class.java) }
                .getOrElse { GoodsDisplayAdapterHolder.goodsDisplayAdapter }
        }

        internal fun MutableStateFlow<VipUiState>.emitUpdate(transform: (VipUiState) -> VipUiState) {
            // This is a plain read then write of value, not the compare-and-set loop of
            // MutableStateFlow.update.
            value = transform(value)
        }

        fun formatPrice(amountInFen: Long?): String {
            if (amountInFen == null) return "价格待定"
            val price = amountInFen / 100.0
            // Divides fen by 100 and formats with two decimals: 1990 gives "19.90元", 5 gives
            // "0.05元"; null returns a fixed placeholder text.
            return String.format(Locale.CHINA, "%.2f元", price)
        }
    }
}
