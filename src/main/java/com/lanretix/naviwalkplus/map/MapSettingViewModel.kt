/*
 * Holds the state and one-off events for the map settings list. It is built from an ActionPair use
 * case, remote config, an analytics tracker and a MapSettingInputArg, and it forwards the
 * tracker's AnimationEventListener methods to that tracker. The screen state begins from the input
 * argument and is exposed as LiveData. Events such as opening dialogs go out through a shared
 * flow. The list rows are built once at construction, while the text-size row is filled from a
 * collector started in init.
 */
package com.lanretix.naviwalkplus.map

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.commonlist.CommonListEndIconUiModel
import app.commonlist.CommonListHeaderUiModel
import app.commonlist.CommonListImageBannerUiModel
import app.commonlist.CommonListSwitchUiModel
import app.handlers.UiEventHandler
import app.map.presenter.ActionPair
import app.nav.asUiLiveData
import app.navigation2.DeepLink
import remoteconfig.RemoteConfigKey
import remoteconfig.RemoteConfigUseCase
import app.style.TextValue
import app.map3.MapOption
import app.ui.callbacks.ActionLambda
import app.ui.image.DrawableValue
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MapSettingViewModel(
    val mapSettingUseCase: ActionPair,
    remoteConfigUseCase: RemoteConfigUseCase,
    analyticsTracker: AnalyticsTracker,
    inputArg: MapSettingInputArg
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * The state LiveData below is derived from this flow in viewModelScope, so updates are written
     * here and not to state.
     */
    val stateFlow = MutableStateFlow(
        MapSettingUiModel(false, inputArg.shouldShowMapType)
    )

    val state: LiveData<MapSettingUiModel> = stateFlow.asUiLiveData(viewModelScope)

    /**
     * No replay and no buffer: emit suspends until every current subscriber has the event, and an
     * event emitted while nothing collects eventFlow is lost.
     */
    private val eventChannel: MutableSharedFlow<MapSettingEvent> = MutableSharedFlow()

    val eventFlow: SharedFlow<MapSettingEvent> = eventChannel.asSharedFlow()


    val titleItem = CommonListHeaderUiModel(
        TextValue.ResourceText(2131952033)
    )

    val sectionItem = CommonListHeaderUiModel(
        TextValue.ResourceText(2131952032)
    )

    val captionItem = CommonListHeaderUiModel(
        TextValue.ResourceText(2131952353)
    )

    /**
     * The banner URL is read from remote config once, when the view model is created; a later
     * config change appears only in a new instance.
     */
    val carBannerItem = CommonListImageBannerUiModel(
        url = remoteConfigUseCase.getRepository().getString(RemoteConfigKey.AU_CAR_BANNER_URL_CAR_MAP_SETTING),
        errorDrawableValue = DrawableValue.Resource(2131231417)
    )

    /**
     * Starts unchecked here whatever the stored setting is; toggles are routed to a UiEventHandler
     * bound to this view model.
     */
    val shadeMapItem = CommonListSwitchUiModel(
        TextValue.ResourceText(2131952034),
        checked = false,
        enableType = CommonListSwitchUiModel.EnableType.Enabled { UiEventHandler(this, 8).invoke(it) }
    )

    /**
     * The label comes from the caller through inputArg, and toggles go to an ActionLambda bound to
     * this view model.
     */
    val building3dItem = CommonListSwitchUiModel(
        mainText = inputArg.building3dText,
        checked = false,
        enableType = CommonListSwitchUiModel.EnableType.Enabled {
            ActionLambda(
                this,
                6
            ).invoke(it)
        }
    )

    /**
     * Holds no value until the text-size collector in init has run.
     */
    val mutableState = MutableLiveData<CommonListEndIconUiModel>()

    /**
     * This is the same instance as mutableState, not a copy, and it stays empty until the text
     * size first emits and initialLoad has filled it.
     */
    val uiState: MutableLiveData<CommonListEndIconUiModel> = mutableState

    init {
        viewModelScope.launch {
            // The collector runs until viewModelScope is cancelled when the view model is cleared.
            // It calls initialLoad on every text-size emission and ignores the emitted value
            // itself.
            mapSettingUseCase.getFirst().observeTextSize().collect { initialLoad() }
        }
    }

    fun emitEvent(event: MapSettingEvent) {
        // Launching lets non-suspending UI callbacks send events, even though emit itself suspends
        // until subscribers receive them.
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    sealed interface MapSettingEvent {

        data object ShowMapRainfall : MapSettingEvent

        /**
         * Carries the currently selected option to the text-size dialog.
         */
        data class ShowTextSizeDialog(val selectedSize: MapOption) : MapSettingEvent

        /**
         * Callers that pass no link open the app's launch deep link.
         */
        data class LaunchRecommendApp(
            val source: DeepLink = DeepLink.LaunchAppLink
        ) : MapSettingEvent

        data object ShowShadeMap : MapSettingEvent

    }

    /**
     * Ties the parameterized factory to this view model and its MapSettingInputArg.
     */
    interface MapSettingViewModelKey :
        ParameterizedViewModelFactory<MapSettingViewModel, MapSettingInputArg>

    /**
     * The companion acts as the factory provider, so callers obtain the factory through
     * MapSettingViewModel itself.
     */
    companion object : ViewModelFactoryProvider<MapSettingViewModelKey, MapSettingInputArg>
}
