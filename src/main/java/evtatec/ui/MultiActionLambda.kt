/*
 * Runs one of four click behaviours chosen by kind. Each casts the captured target and argument to
 * the types it expects. The four are a POI callback, a transport direction tap that either asks
 * for confirmation or opens a diagram detail, a search history tap gated by member type, and a
 * route detail tap that hands the result's operation information to a handler on the view model's
 * scope. A target or argument of the wrong class makes the cast throw ClassCastException.
 */
package evtatec.ui

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchHistoryUiModel
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.route.routedetail.MinoToClickHandler
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.FocusDiagram
import app.nav.showFragmentDialogWithDefaults
import app.ui.callbacks.FragmentActionLambda
import app.handlers.UiActionLambda
import app.handlers.DialogEventLambda
import app.poi.searchtop.InductionNavigator
import app.poi.display.toTransportLabel
import app.navigation.sharedflow.ActionNavigator
import app.route4.InductionFunction
import app.style.TextValue
import transport.SimpleLine
import app.ui.routemodel.TransportDirectionItemUiModel
import kotlinx.coroutines.launch

/**
 * Several click handlers sharing one class.
 * [kind] selects the handler; [target] and [argument] hold the captured values.
 */
class MultiActionLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Function0<Unit> {

    override fun invoke() {
        // Kinds 0, 1 and 2 have their own branches; every other value, 3 and negative numbers
        // alike, is treated as the route detail case.
        when (kind) {
            /* 0 — geofence radius click for a POI */
            0 -> {
                val onClickGeofenceRadius = this.target as (EvtaTecSettingPoiUiModel) -> Unit
                val transfer = this.argument as EvtaTecSettingPoiUiModel
                onClickGeofenceRadius.invoke(transfer)
            }

            /* 1 — TransportDirectionFragment item click */
            1 -> {
                val fragment = this.target as TransportDirectionFragment
                val uiModel = this.argument as TransportDirectionItemUiModel
                // The branch depends on where the direction screen was opened from.
                // FromNorvoRioRegisterTop, FromMyPageTop and FromWidget each show a confirmation
                // dialog and run DialogEventLambda or UiActionLambda on the positive button. The
                // diagram and POI sources navigate straight away.
                when (fragment.navArgs.transportDirectionInputArg) {
                    is TransportDirectionInputArg.FromNorvoRioRegisterTop,
                    is TransportDirectionInputArg.FromMyPageTop -> {
                        fragment.showFragmentDialogWithDefaults(
                            TextValue.fromResource(2131951797),
                            positiveButtonRes = 2131952354,
                            positiveButtonAction = { DialogEventLambda(1, fragment, uiModel)(it) },
                            negativeButtonRes = 2131951723,
                        )
                    }

                    is TransportDirectionInputArg.FromDiagramDetail,
                    is TransportDirectionInputArg.FromDiagramTop,
                    is TransportDirectionInputArg.FromPoiDetail -> {
                        val source = fragment.navArgs.transportDirectionInputArg
                        val link = uiModel.link

                        // Without a diagram parameter the direction must supply the values
                        val linkId = link.diagramParam?.linkId ?: (uiModel.direction ?: return).linkId
                        // If a value is missing from diagramParam and the direction is null too,
                        // the return ends invoke, so the tap is ignored and no navigation happens.
                        // linkId and upDown fall back independently of each other.
                        val upDown = link.diagramParam?.upDown ?: (uiModel.direction ?: return).upDown

                        // The input combines the node of the source and a SimpleLine built from
                        // the link and the chosen linkId. It adds the chosen upDown, the link's
                        // type and label, and the source's bottom-navigation setting.
                        val input = DiagramDetailInput(
                            source.node,
                            SimpleLine.fromTransportLink(link, linkId),
                            upDown,
                            link.type,
                            link.toTransportLabel(),
                            focusDiagram = if (source is TransportDirectionInputArg.FromDiagramDetail) {
                                // Only a FromDiagramDetail source can carry a focus. Its
                                // targetDate, when present, becomes a FocusDiagram with a null
                                // first value; a missing date gives no focus.
                                val targetDate = source.targetDate
                                if (targetDate != null) {
                                    FocusDiagram(null, targetDate)
                                } else {
                                    null
                                }
                            } else {
                                // Within this branch the source is FromDiagramTop or
                                // FromPoiDetail, and both get no focus; any other subtype would
                                // throw.
                                if (source is TransportDirectionInputArg.FromPoiDetail
                                    || source is TransportDirectionInputArg.FromDiagramTop
                                    || source is TransportDirectionInputArg.FromNorvoRioRegisterTop
                                    || source is TransportDirectionInputArg.FromMyPageTop
                                    || source is TransportDirectionInputArg.FromWidget
                                ) {
                                    null
                                } else {
                                    throw NoWhenBranchMatchedException()
                                }
                            },
                            withBottomNavigation = source.withBottomNavigation,
                        )

                        // Navigation is delegated to navigateNormal with a FragmentActionLambda
                        // that captures the built input.
                        fragment.navigateNormal(fragment, FragmentActionLambda(input, 7))
                    }

                    is TransportDirectionInputArg.FromWidget -> {
                        val node = fragment.navArgs.transportDirectionInputArg.node
                        val link = uiModel.link

                        // Without a diagram parameter the direction must supply the values
                        val linkId = link.diagramParam?.linkId ?: (uiModel.direction ?: return).linkId

                        // The air link name is used when present; otherwise the plain link name is
                        // used.
                        val name = link.airLinkName ?: link.name

                        val upDown = link.diagramParam?.upDown ?: (uiModel.direction ?: return).upDown

                        // Unlike linkId and upDown, this value has no fallback. It stays null when
                        // there is no direction, which can happen when diagramParam supplied both
                        // other values.
                        val targetStationName = uiModel.direction?.name

                        val parameter = DranoTroSettingParameter(node, linkId, name, upDown, targetStationName)

                        // The parameter is used only if the positive button is pressed; this call
                        // gives the negative button no action.
                        fragment.showFragmentDialogWithDefaults(
                            TextValue.fromResource(2131951797),
                            positiveButtonRes = 2131952354,
                            positiveButtonAction = { UiActionLambda(1, fragment, parameter)(it) },
                            negativeButtonRes = 2131951723,
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            /* 2 — PoiSearchTopFragment history item click */
            2 -> {
                val fragment = this.target as PoiSearchTopFragment
                val uiModel = this.argument as PoiSearchHistoryUiModel
                // Members without full access are led to the POI history induction page.
                fragment.navigateUnlessFullAccess(
                    fragment,
                    uiModel.memberType,
                    InductionFunction.ROUTE_POI_HISTORY,
                    InductionNavigator()
                )
            }

            /* other — RouteDetailFragment operation information of a route result */
            else -> {
                val fragment = this.target as RouteDetailFragment
                val detail = this.argument as RouteResult
                val viewModel = fragment.viewModel
                // A route result without operation information still triggers the handler, with an
                // empty list. The handler runs in a coroutine on viewModelScope, so it is
                // cancelled when that scope is cleared.
                val infoList = detail.minoToList ?: emptyList()
                viewModel.viewModelScope.launch {
                    MinoToClickHandler(viewModel, infoList, null)()
                }
            }
        }
    }
}
