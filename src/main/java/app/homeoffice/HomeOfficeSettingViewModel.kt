/*
 * Builds one list row per home or office type for the settings screen and keeps each row in its
 * own LiveData. At construction it starts collecting the use case's home-and-office stream, tagged
 * with requestTag, and then issues a fetch with the same tag; each collected value goes to
 * HomeOfficeSettingCollector. publishResult turns a confirm response into a row whose tap re-emits
 * that response on results and logs a tap event. Subscribers to results see only emissions made
 * while they are subscribed, because the shared flow has no replay.
 */
package app.homeoffice

import app.display.homeOfficeLabelRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import app.poi.usecase.HomeOfficeUseCase
import app.commonlist.CommonListHeaderUiModel
import app.commonlist.CommonListUiModel
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.ui.image.DrawableValue
import app.style.TextValue
import app.route.ui.ErrorDialogViewModel
import app.activity.Placeholder
import java.util.EnumMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.lanretix.naviwalkplus.R

/**
 * ViewModel for HomeOfficeSettingFragment.
 */
class HomeOfficeSettingViewModel(
    val useCase: HomeOfficeUseCase,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    val title = CommonListHeaderUiModel(TextValue.resource(R.string.screen_home_office_setting_location_title))
    val loading = ErrorDialogViewModel()
    /**
     * Every HomeOfficeType gets an entry up front, so a lookup by type finds a LiveData; EnumMap
     * keeps the entries in enum ordinal order.
     */
    val dataByType = HomeOfficeType.values()
        .associateTo(EnumMap<HomeOfficeType, MutableLiveData<CommonListUiModel>>(HomeOfficeType::class.java)) {
            it to MutableLiveData<CommonListUiModel>()
        }
    /**
     * With no replay and no buffer, emit suspends until current subscribers take the value, which
     * is why the tap handler emits inside a launched coroutine.
     */
    private val pendingResults = MutableSharedFlow<HomeOfficeConfirmResponse>()
    val results: SharedFlow<HomeOfficeConfirmResponse> = pendingResults

    // Shared between the result stream and the fetch request
    val requestTag = Placeholder()

    init {
        // The cast lets the collector serve as the onEach action; the collection lives as long as
        // viewModelScope.
        @Suppress("UNCHECKED_CAST")
        useCase.primary().observeHomeAndOffice(requestTag)
            .onEach(HomeOfficeSettingCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
        fetchHomeOffice()
    }

    fun publishResult(response: HomeOfficeConfirmResponse) {
        val type = response.type
        // Any response that is not Registered gets the unregistered description.
        val descriptionRes = if (response is HomeOfficeConfirmResponse.Registered) {
            R.string.screen_home_office_setting_registered_description
        } else {
            R.string.screen_home_office_setting_unregistered_description
        }
        dataByType[type]?.value = CommonListUiModel(
            TextValue.resource(type.homeOfficeLabelRes),
            1,
            TextValue.resource(descriptionRes),
            null,
            DrawableValue.Resource(
                when (type) {
                    HomeOfficeType.HOME -> R.drawable.ic_other_my_hme
                    HomeOfficeType.OFFICE -> R.drawable.ic_other_my_office
                }
            ),
            {
                viewModelScope.launch { pendingResults.emit(response) }
                onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.MY_HOME_OFFICE_SETTINGS,
                        when (type) {
                            HomeOfficeType.HOME -> AnalyticsAction.MY_HOME
                            HomeOfficeType.OFFICE -> AnalyticsAction.MY_OFFICE
                        },
                        emptyMap(),
                    )
                )
            },
        )
    }

    fun fetchHomeOffice() {
        loading.hide()
        viewModelScope.launch {
            useCase.secondary().fetchHomeAndOffice(requestTag)
        }
    }
}
