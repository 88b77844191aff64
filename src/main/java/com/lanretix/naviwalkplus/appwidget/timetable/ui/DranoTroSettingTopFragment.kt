package com.lanretix.naviwalkplus.appwidget.timetable.ui

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.diagram4.DiagramRegisterTopParameter
import androidx.fragment.app.Fragment
import app.belnelor.FragmentParams
import app.navigation.ResultCallback
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.ActionNavigator
import app.routesummary.ActionDispatcher
import app.timetable.base.HiltSettingTopFragment

/**
 * Top screen of widget setup; only a search word or a POI tap navigates, each to a widget-specific
 * destination.
 */
class DranoTroSettingTopFragment :
    HiltSettingTopFragment(), ActionNavigator<DranoTroSettingFragmentDirections.Companion> {

    /**
     * Handed to the base class as an empty companion; the actual direction classes are the nested
     * types used below.
     */
    override val input =
        DranoTroSettingFragmentDirections.Companion

    /**
     * Web view and favorites stay hidden here, consistent with the empty handlers below.
     */
    override val topParameter = DiagramRegisterTopParameter(
        false,
        false
    )

    /**
     * The typed word is passed unchanged to the station list; a tapped station opens its transport
     * directions.
     */
    override fun onQueryChanged(query: String) {
        navigateNormal(this, ResultCallback(query, 7))
    }

    override fun onPoiClicked(poi: Poi) {
        navigateNormal(this, ActionDispatcher(poi, 10))
    }

    override fun sendResult(destinationId: Int, result: FragmentParams, fragment: Fragment) {
        FragmentResultSender.setResult(destinationId, result, fragment)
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
