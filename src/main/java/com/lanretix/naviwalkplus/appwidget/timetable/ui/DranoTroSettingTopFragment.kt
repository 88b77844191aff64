package com.lanretix.naviwalkplus.appwidget.timetable.ui

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.diagram4.DiagramRegisterTopParameter
import app.navigation.sharedflow.ActionNavigator
import app.timetable.base.HiltSettingTopFragment

/**
 * Top screen of widget setup; only a search word or a POI tap navigates, each to a widget-specific
 * destination.
 */
class DranoTroSettingTopFragment :
    HiltSettingTopFragment(), ActionNavigator {

    /**
     * Handed to the base class as an empty companion; the actual direction classes are the nested
     * types used below.
     */
    override val directionsCompanion: Any =
        DranoTroSettingFragmentDirections.Companion

    /**
     * Web view and favorites stay hidden here, consistent with the empty handlers below.
     */
    override val topParameter = DiagramRegisterTopParameter(
        isShowWebView = false,
        isShowFavorite = false
    )

    /**
     * The typed word is passed unchanged to the transport direction screen.
     */
    override fun onSearchWord(word: String) {
        navigateTo(this) {
            DranoTroSettingFragmentDirections.ToDiagramTransportDirection(
                TransportDirectionInputArg.FromWidget(word)
            )
        }
    }

    override fun onPoiClicked(poi: Poi) {
        navigateTo(this) {
            DranoTroSettingFragmentDirections.ToNodeList(
                NodeListInputArg.FromWidgetTop(poi)
            )
        }
    }

    /**
     * 以下は未使用
     */
    override fun openWebView(pageType: WebViewInputArg.PageType) {

    }

    override fun showHistories(historyList: List<DiagramHistory>) {

    }

    override fun onHistoryClicked(history: DiagramHistory) {

    }

    override fun onMyStationClicked(myStation: MyStation) {

    }

    override fun onMoreClicked() {

    }
}
