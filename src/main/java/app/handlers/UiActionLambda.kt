/*
 * Runs one of five UI callback bodies, chosen by the kind code, and casts target and extra to the
 * screen and helper object each body needs. The kinds cover refreshing route guide items and
 * navigating from the transport direction screen with a handler built from a settings parameter.
 * They also cover selecting and logging a nearby POI, handling bottom tab selection with a shared
 * first-call flag, and filling a history item's option list. Every branch returns Unit.
 */
package app.handlers

import com.afollestad.materialdialogs.MaterialDialog
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsAction
import app.routeguide.mapitem.GuideItemBinder
import app.navigation.sharedflow.ActionNavigator
import app.ui.callbacks.NavigationActionHandler2
import navigation.guide.GuidePoint
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import app.diagram.register.HistoryEditAction
import app.route.actions.FareDialogAction
import app.route.actions.HistoryActionCallback
import app.navigation.sharedflow.FragmentResultSender
import app.commonlist.CommonListItem
import app.di3.TabSelectedCoroutine
import tabs.toBottomTab
import app.navigation.sharedflow.NavigationSharedViewModel
import app.navigation.NavTab
import app.style.TextValue
import app.ui.routemodel.AroundPoiResult
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.menu.history.HistoryEditTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import kotlinx.coroutines.launch

internal class UiActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds the history option variant, where kind 4 falls to the else branch. The fragment is
     * stored as target and the section as extra, the reverse of the parameter order.
     */
    constructor(
        belongSection: com.xwray.groupie.Section,
        historyEditTopFragment: HistoryEditTopFragment
    ) : this(
        4,
        historyEditTopFragment,
        belongSection
    )

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val guidePoints = value as List<GuidePoint>

                val fragment = target as RouteMapFragment
                val section = extra as com.xwray.groupie.Section

                val nextMoveSection = fragment.navArgs.input.mapRequest.nextMoveSection

                // Each guide point becomes a binder that shares the same next-move section from
                // the nav args. update replaces the section's items with that list, so an empty
                // list clears it.
                section.update(guidePoints.map { GuideItemBinder(it, nextMoveSection) })
                Unit
            }
            1 -> {
                val arg = value as MaterialDialog

                val fragment = target as TransportDirectionFragment

                ActionNavigator.ActionNavigatorDefaults.navigateNormal(
                    fragment,
                    fragment,
                    NavigationActionHandler2(extra as DranoTroSettingParameter, 6)
                )
                Unit
            }
            2 -> {
                val arg = value as Poi

                val fragment = target as PoiSearchTopFragment
                val aroundPoiResult = extra as AroundPoiResult

                // The POI is selected first. The type lookup that follows throws
                // NoWhenBranchMatchedException for any ordinal above 1, and in that case the tap
                // goes unlogged.
                fragment.viewModel.selectPoi(arg)

                // Station results come first, bus stop results second
                val logTarget = when (aroundPoiResult.aroundPoiType.ordinal) {
                    0 -> AnalyticsAction.AROUND_STATION
                    1 -> AnalyticsAction.AROUND_BUS_STOP
                    else -> throw NoWhenBranchMatchedException()
                }

                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.POI_SEARCH_TOP, logTarget, emptyMap())
                )
                Unit
            }
            3 -> {
                val arg = value as MenuItem

                val activity = target as MainActivity
                extra as kotlin.jvm.internal.Ref.BooleanRef

                // The menu item id is mapped to a tab, and the floating button is active only for
                // the NAVI tab.
                val tab = toBottomTab(arg.itemId)

                activity.setFabActive(tab == NavTab.NAVI)

                val navigationViewModel = activity.navigationViewModel
                // The tab emission and TabSelectedCoroutine run in separate launches on separate
                // view model scopes, so no order between them is set.
                navigationViewModel.viewModelScope.launch { navigationViewModel.tabSelected.emit(tab) }

                val mainViewModel = activity.mainViewModel
                mainViewModel.viewModelScope.launch { TabSelectedCoroutine(mainViewModel, tab) }

                // The first selection is not logged as a tap
                if (!extra.element) {
                    activity.mainViewModel.onResult(
                        AnalyticsEvent.Tap(
                            AnalyticsScreen.BOTTOM_TAB,
                            with(MainActivity) { tab.mapToTabType() },
                            emptyMap()
                        )
                    )
                }

                // The flag is cleared after every call, so only a call that finds it true skips
                // the log. Because the Ref is shared by reference, setting it to true elsewhere
                // suppresses the next log.
                extra.element = false
                Unit
            }
            else -> {
                val item = value as HistoryItem?

                val belongSection = extra as com.xwray.groupie.Section

                val fragment = target as HistoryEditTopFragment

                // A null item returns before any update, so the section keeps the options it
                // showed before.
                if (item == null) {
                    return Unit
                }

                // The section is replaced by three options. Each option's click action is built
                // with this fragment and the item.
                belongSection.update(
                    listOf(
                        CommonListItem(
                            title = TextValue.resolveResource(R.string.delete_option_label_detail_display),
                            onClick = HistoryEditAction(fragment, item, 1),
                        ),
                        CommonListItem(
                            title = TextValue.ResourceText(R.string.share_the_place),
                            onClick = HistoryActionCallback(fragment, item, 2),
                        ),
                        CommonListItem(
                            title = TextValue.ResourceText(R.string.fare_registration_option_label),
                            onClick = FareDialogAction(fragment, item, 2),
                        ),
                    )
                )
                Unit
            }
        }
    }
}
