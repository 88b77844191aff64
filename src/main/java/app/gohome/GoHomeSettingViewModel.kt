package app.gohome

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.usecase.HomeOfficeSourcePair
import app.route.ui.ErrorDialogUiModel
import app.route4.Route
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.usecase.TwinSource
import app.usecase2.RouteFlowPair
import app.usecase2.UseCaseFlowPair
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 帰宅カード設定画面：ViewModel
 *
 * The fetches and the click handling are the extension functions of this package
 * (fetchHome, fetchCommuterPass, fetchGoHomeRouteSearchCondition, observeResults, ...).
 *
 * @property homeOfficeUseCaseProvider 自宅/職場取得UseCase
 * @property commuterPassUseCaseProvider 通勤定期UseCase
 * @property routeSearchExecutors ルート検索条件UseCase
 * @property memberStateUseCaseProvider 会員状態UseCase
 */
class GoHomeSettingViewModel(
    val homeOfficeUseCaseProvider: HomeOfficeSourcePair,
    val commuterPassUseCaseProvider: RouteFlowPair,
    val routeSearchExecutors: UseCaseFlowPair,
    val memberStateUseCaseProvider: TwinSource,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * The call tag of each home fetch: observeResults opens editing only for RETRY's results.
     */
    enum class FetchAction(val callTag: Placeholder) {
        INIT(Placeholder()),
        RETRY(Placeholder()),
    }

    /** 画面の表示内容 */
    val uiModelState = MutableStateFlow(GoHomeSettingUiModel())

    /** The list screen's toolbar, titled as the setting's item in the My Page settings list. */
    @JvmField
    val registered = ToolbarUiModel(TextValue.ResourceText(R.string.user_setting_item_go_home), BackButtonKind.BACK)

    /**
     * Event flows without replay: only collectors active at emit time receive an event.
     */
    val navigationEvents = MutableSharedFlow<Route>()
    val errorEvents = MutableSharedFlow<ErrorDialogUiModel>()
    val homeOfficeRegisterEvents = MutableSharedFlow<HomeOfficeConfirmResponse>()

    init {
        // The home results are filtered by call tag, so each fetch action's results are observed.
        FetchAction.values().forEach { action ->
            homeOfficeUseCaseProvider.primary().observeMyPlace(HomeOfficeType.HOME, action.callTag)
                .onEach {
                    @Suppress("UNCHECKED_CAST")
                    observeResults(it as ApiResult<HomeOfficeConfirmResponse>)
                }
                .launchIn(viewModelScope)
        }
        commuterPassUseCaseProvider.getRouteStatusFlow().observeCommuterPassRegisterStatus()
            .onEach { GoHomeObserveResultsJob(this, null).invoke(it, null) }
            .launchIn(viewModelScope)
    }
}
