/*
 * Turns one of four screen actions into a no-argument callback: opening a diagram detail from my
 * page, starting route input from a chosen POI, editing a POI's address through a text dialog, or
 * opening the open-source licence list. Target and argument are stored untyped and cast only when
 * the callback runs, so a mismatch surfaces at invocation rather than at construction.
 */
package app.mypage.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import app.nav.MapPreset
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.menu.AboutAppFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditItems
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg

/**
 * kind fixes both casts. 0 takes a view model and a NorvoRioSource. 1 takes
 * DiagramTopFragment and Poi. 2 takes MyPoiEditFragment and an input item. Any other kind takes
 * AboutAppFragment and ComposeView. Wrong types throw ClassCastException.
 */
class ActionWithArgument(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : Function0<Unit> {
    override fun invoke() {
        val arg = argument
        val owner = target

        when (kind) {
            0 -> {
                MyPageTopViewModel.Companion
                (owner as MyPageTopViewModel).toDiagramDetail(arg as NorvoRioSource)
            }
            1 -> {
                val fragment = owner as DiagramTopFragment
                arg as Poi
                // The autocomplete tap is logged with an empty parameter map before navigation
                // starts.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM_AUTO_COMPLETE,
                        AnalyticsAction.NODE_CELL,
                        emptyMap()
                    )
                )
                // The route input is built once here, and the lambda handed to navigateNormal just
                // returns it.
                val input = TransportDirectionInputArg.FromDiagramTop.fromPoi(arg)
                fragment.navigateNormal(fragment) { input }
            }
            2 -> {
                val fragment = owner as MyPoiEditFragment
                arg as MyPoiEditItems.Item.Input
                // 2131952215: string resource id of the dialog message
                fragment.showDialog(
                    MapPreset.TEXT,
                    2131952215,
                    arg
                ) { text ->
                    val poiState = fragment.viewModel.poiState
                    // Replaces the whole poi state with a copy whose poi carries the dialog text
                    // as addressName, and every other field is kept.
                    poiState.value = poiState.value.copy(poi = poiState.value.poi.copyPoi(addressName = text))
                }
            }
            else -> {
                val fragment = owner as AboutAppFragment
                val view = arg as ComposeView
                // The licence screen is launched with the ComposeView's context and started
                // through the fragment.
                fragment.startActivity(
                    Intent(view.context, OssLicensesMenuActivity::class.java)
                )
            }
        }
    }
}
