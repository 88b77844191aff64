package app.route6

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.NavigationAction
import app.activity.ApiResult
import app.billing.purchase.BillingFrom
import app.billing3.FlowPair
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The Google Play billing state that the activity and the billing screens share: connects the
 * billing service, starts purchases and restores, has what they return verified, and hands the
 * outcome to the screens (uiState, billingEvents).
 */
class BillingSharedViewModel(
    val billingUseCaseProvider: FlowPair,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /** Whether the billing service can take purchases. */
    enum class BillingState {
        Unavailable,
        Available,
    }

    /** The billing operations whose outcome is recorded. */
    enum class BillingType {
        PURCHASE,
        RESTORE,
    }

    /** How a billing operation ended. */
    enum class BillingResultState {
        SUCCESS,
        CANCEL,
        PURCHASED,
        ERROR,
    }

    /** What the billing screens show: nothing, a progress indicator, or an error. */
    sealed interface UiState {
        object Idle : UiState
        object Loading : UiState
        data class Error(val result: BillingResult) : UiState
    }

    /** The state of the last purchase verification. */
    sealed interface VerifyState {
        data class Verified(val result: ApiResult<*>) : VerifyState
        data class Failed(val failure: VerifyFailure) : VerifyState
    }

    /** One-off effects for the screens. */
    sealed interface Effect {
        data class ShowResult(val result: BillingResult) : Effect
    }

    /** The dispatcher that screen state is changed on. */
    val uiDispatcher: CoroutineDispatcher = Dispatchers.Main

    val uiState = MutableStateFlow<UiState>(UiState.Idle)

    /**
     * Whether the billing service can take purchases. Nothing sets it Available yet: the
     * connection result (BillingRepositoryImpl.connectionResults) is not observed.
     */
    val state = MutableStateFlow(BillingState.Unavailable)

    val verifyState = MutableStateFlow<VerifyState?>(null)

    /** The outcome of the last purchase and of the last restore. */
    val billingResultStates = MutableStateFlow<Map<BillingType, BillingResultState>>(emptyMap())

    private var purchase: NavigationAction.GooglePlayBillingPurchase? = null

    /** The purchase started last and not yet finished. */
    val pendingPurchase: NavigationAction.GooglePlayBillingPurchase?
        get() = purchase

    /**
     * The results the activity shows in a dialog: billing errors, failed verifications, and the
     * thanks for a verified purchase or restore.
     */
    val billingEvents: Flow<BillingResult> = merge(
        uiState.filterIsInstance<UiState.Error>().map { it.result },
        verifyState.filterIsInstance<VerifyState.Failed>().map { BillingResult.Error(TextValue.text(it.failure.messageId)) },
    )

    fun setPendingPurchase(purchase: NavigationAction.GooglePlayBillingPurchase?) {
        this.purchase = purchase
    }

    fun setBillingState(type: BillingType, state: BillingResultState) {
        billingResultStates.value = billingResultStates.value + (type to state)
    }

    /** Has the purchases verified; the verify result comes back through the billing state flow. */
    fun handlePurchases(purchases: List<GooglePlayBillingPurchase>, from: BillingFrom) {
        viewModelScope.launch {
            VerifyGooglePlayBillingContinuation(purchases, from, this@BillingSharedViewModel).run()
        }
    }

    /**
     * Connects the billing service and observes the purchase, restore and verify results.
     */
    fun initializeBillingService() {
        val billingUseCase = billingUseCaseProvider.first()
        viewModelScope.launch {
            billingUseCase.observePurchaseGooglePlayResult().collect { ObservePurchaseResultCoroutine(this@BillingSharedViewModel).invoke(it) }
        }
        viewModelScope.launch {
            billingUseCase.observeRestoreGooglePlayResult().collect { ObserveRestoreResultCoroutine(this@BillingSharedViewModel).invoke(it as ApiResult<List<GooglePlayBillingPurchase>>) }
        }
        viewModelScope.launch {
            billingUseCase.observeBillingState().collect { VerifyBillingResultCollector(it as ApiResult<*>, this@BillingSharedViewModel).run() }
        }
        viewModelScope.launch {
            InitializeBillingCoroutine(this@BillingSharedViewModel).invoke()
        }
    }
}
