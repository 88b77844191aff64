/*
 * Turns one my-station API result into a state published on the view model's informationStateFlow.
 * On success, stations are grouped per rail: an empty result yields an induction card prompting
 * station registration, and a non-empty one yields an information card of up to three rail rows.
 * On error, an error card is published whose retry calls fetchMyStationInformation. Row taps and
 * the see-more action launch coroutines in viewModelScope that pass the chosen grouping, or the
 * full grouped list, to UiModelEmitter or UiModelListEmitter. Each instance handles only the
 * single result given to its constructor.
 */
package com.lanretix.naviwalkplus.mypage.top

import androidx.lifecycle.viewModelScope
import app.mypage.card.MyPageErrorCardUiModel
import app.mypage.card.MyPageInductionCardUiModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import app.map.gl.DateTimeUtils
import app.ui.image.DrawableValue
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.mystation.MyStationInformationCardUiModel
import app.ui.mystation.MyStationInformationViewUiModel
import app.ui.mystation.OnClickInformationAction
import app.ui.callbacks2.HomeCardActionRunner
import app.transport.parcel.LineCompressedMyStationInformation
import app.activity.ApiResult
import app.ui.routemodel.TransportIconUiModel
import app.style.ColorValue
import app.style.TextValue
import raltefen.TimeFormat

class ObserveMyStationInformationResult(

    private val result : ApiResult<List<MyStation>>,
    private val viewModel: MyPageTopViewModel

) {

    /**
     * Runs synchronously and is meant to be called once per result; only the click callbacks it
     * builds start coroutines.
     */
    operator fun invoke() {
        when (result) {
            is ApiResult.SuccessResult -> {
                // groupBy keeps rails in the order their first station appears, and distinctBy
                // keeps the first information seen for each id, so row order follows the API list
                // order.
                val myStationList = result.data

                // Group stations by rail and merge their operation information without duplicate ids
                val lastItemList = myStationList.groupBy { it.railId }.map { (_, stationList) ->
                    LineCompressedMyStationInformation(
                        myStationList = stationList,
                        informationList = stationList
                            .mapNotNull { it.minoToList }
                            .flatten()
                            .distinctBy { it.id },
                    )
                }

                // This can only be true when the API returned no stations, because groupBy never
                // produces an empty group.
                if (lastItemList.isEmpty()) {
                    // リストが空の場合、設定、登録を促す画面を表示
                    val uiModel = MyPageInductionCardUiModel(
                        cardTitle = TextValue.ResourceText(R.string.my_page_weather_story_title),
                        image = DrawableValue.Resource(R.drawable.ic_my_page_map),
                        message = TextValue.ResourceText(R.string.my_page_information_description),
                        secondaryMessage = null,
                        inductionTitle = TextValue.ResourceText(R.string.my_page_register_station),
                        onClickInduction = HomeCardActionRunner(viewModel, 2)
                    )
                    this.viewModel.informationStateFlow.update { MyStationState.Induction(uiModel = uiModel) }
                } else {
                    // Supplies each station's nodeName when a rail's station names are joined for
                    // its row title.
                    val listener: (MyStation) -> CharSequence = { station -> station.nodeName }
                    // Launches in viewModelScope so the suspending emit of the tapped grouping can
                    // run from a plain, non-suspending callback.
                    val onClick: (LineCompressedMyStationInformation) -> Unit = { information ->
                        this.viewModel.viewModelScope.launch { UiModelEmitter(viewModel, information)() }
                    }
                    // Sends the whole grouped list, including rails beyond the three rows shown on
                    // the card.
                    val onClickAll: () -> Unit = {
                        this.viewModel.viewModelScope.launch { UiModelListEmitter(viewModel, lastItemList)() }
                    }

                    // Only the first rail group is checked here, and its first information also
                    // supplies the card's single timestamp for all rows.
                    val firstInformationList = lastItemList.firstOrNull()?.informationList
                    val displayInformation = firstInformationList?.firstOrNull()

                    // When the first group has no information, uiModel is null and the early
                    // return below leaves informationStateFlow unchanged.
                    val uiModel: MyStationInformationCardUiModel? = if (firstInformationList == null || displayInformation == null) {
                        null
                    } else {
                        // Shows at most three rows; for example, five rail groups give three rows
                        // with showSeeMore true, while exactly three give no see-more.
                        MyStationInformationCardUiModel(
                            informationUiModels = lastItemList.take(3).map {
                                // Binds this row's grouping to the shared handler so a tap reports
                                // which rail was chosen.
                                val onClickWith = OnClickInformationAction(onClick, it)
                                val myStation = it.myStationList.firstOrNull()
                                val information = it.informationList.firstOrNull()
                                // Groups lacking a station or an information become null and are
                                // dropped by filterNotNull, so fewer than three rows can appear.
                                if (myStation == null || information == null) {
                                    return@map null
                                }

                                // For example, stations named A and B on one rail become "A/B",
                                // giving a line name such as "RailName (A/B)".
                                val jointInformationName = it.myStationList
                                    .joinToString(separator = "/", transform = listener)
                                val informationStatus = information.condition?.status
                                // A null or empty status counts as normal running: the row shows
                                // the running text and gets no click action.
                                val isTrainRunning =
                                    informationStatus.isNullOrEmpty()
                                // A station numbering URL is used only for a single-station group;
                                // a group merging several stations gets null instead.
                                val lineUrl = if (it.myStationList.size > 1) {
                                    null
                                } else {
                                    myStation.stationNumberingUrl
                                }

                                MyStationInformationViewUiModel(
                                    icon = TransportIconUiModel.createWithDefaultSize(
                                        stationNumberingUrl = lineUrl,
                                        labelIconTypeList = myStation.lineLabelList,
                                        lineColorInt = myStation.railColor,
                                        mobilityType = myStation.type
                                    ),
                                    lineName = TextValue.RawText("${myStation.railName} (${jointInformationName})"),
                                    status = if (isTrainRunning) {
                                        TextValue.ResourceText(R.string.my_page_weather_information_running)
                                    } else {
                                        TextValue.RawText(information.condition?.status ?: "")
                                    },
                                    subText = if (it.informationList.size > 1) {
                                        // With several informations, for example three, the text
                                        // is formatted with 2, the count beyond the one shown;
                                        // otherwise the section name is used, or null.
                                        TextValue.FormattedText(
                                            R.string.my_page_weather_information_joint,
                                            it.informationList.size - 1
                                        )
                                    } else {
                                        information.sectionName?.let { sectionName -> TextValue.RawText(sectionName) }
                                    },
                                    statusColor = ColorValue.ResourceColor(
                                        if (information.condition?.alert == true) {
                                            // Chosen only when alert is true; false or a null
                                            // condition selects the other color.
                                            R.color.color_F44336
                                        } else {
                                            R.color.color_616161
                                        }
                                    ),
                                    clickAction = if (isTrainRunning) {
                                        null
                                    } else {
                                        onClickWith
                                    }
                                )
                            }.filterNotNull(),
                            showSeeMore = lastItemList.size > 3,
                            onClickSeeMore = onClickAll,
                            timeStamp = TextValue.FormattedText(
                                R.string.weather_last_updated,
                                DateTimeUtils.formatJapanese(
                                    time = displayInformation.time,
                                    pattern = TimeFormat.Md_slash_HHmm_colon
                                )
                            )
                        )
                    }

                    // Returning here keeps whatever state was published before, so no Success
                    // update happens.
                    uiModel ?: return
                    this.viewModel.informationStateFlow.update { MyStationState.Success(uiModel = uiModel) }
                }
            }

            is ApiResult.ErrorResult -> {
                // Replaces any previous state with an error card whose retry calls
                // fetchMyStationInformation again on the same view model.
                this.viewModel.informationStateFlow.update {
                    MyStationState.Error(
                        uiModel = MyPageErrorCardUiModel(
                            cardTitle = TextValue.ResourceText(R.string.my_page_weather_story_title),
                            onClickRetry = { this.viewModel.fetchMyStationInformation() }
                        )
                    )
                }
            }
        }
    }

}
