/*
 * Builds the diagram tab's top screen. A search box sends its query and focus changes to listener
 * objects. A top list holds autocomplete and keyword-search sections, fed by the view model's
 * uiState and keyword. A bottom list holds sections for my stations, nearby places, departure,
 * arrival and a menu, each filled by an observer of its own LiveData. Every observer and flow
 * collector is bound to viewLifecycleOwner, so they stop with the view while the fragment itself
 * may live on. addMenuItems and renderUiModel fill a section they are given, and navigation goes
 * through navigateNormal with TabTopDirections as the input.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.diagramtop

import app.mypage.actions.ActionWithTarget
import app.mypage.actions.FragmentActionRunner
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import ui.binding.viewBindingDelegate
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.FragmentEventLambda
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.DiagramTopBinding
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import app.commonlist.ButtonHeaderItem
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import app.commonlist.PoiItem
import app.diagram2.AutoCompleteListUpdate
import app.diagram2.BaseInjectedFragment
import app.diagram2.DiagramTopSearchListener
import app.diagram2.HistoryOrNodeResult
import app.diagram2.MyStationSectionBinder
import app.diagram2.NodeResultSectionBinder
import app.diagram2.PoiTransportRoute
import app.diagram2.SearchBoxFocusListener
import app.diagram2.WordSearchSubmit
import flows.collectWithOwner
import app.handlers.UiCallbackHandler
import kotlinx.coroutines.launch
import app.nav.addScrollStateListener
import app.nav.scrollToTop
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.diagram.register.AroundBusStopCallback
import app.diagram.register.StationListCallback
import app.route4.Route
import app.ui.routemodel.AroundPoiResult
import app.style.TextValue
import app.navigation.NavTab
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg

/**
 * As an ActionNavigator it offers the TabTopDirections companion through input, which is the
 * object that navigation lambdas such as the one in navigateToNodeSearchResult build destinations
 * from.
 */
class DiagramTopFragment :
    BaseInjectedFragment(R.layout.diagram_fragment_top), ActionNavigator<TabTopDirections.Companion> {

    private val directions = TabTopDirections

    val binding by viewBindingDelegate<DiagramTopBinding>()

    val viewModel by viewModels<DiagramTopViewModel>()

    /**
     * Kept as a Lazy and read through value only when the tab flow is collected; being
     * activity-scoped, the same instance is shared with other fragments of the hosting activity.
     */
    val sharedViewModel: Lazy<NavigationSharedViewModel> = activityViewModels()

    override val input: TabTopDirections.Companion
        get() = directions

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the view model to the layout's data-binding variable, so layout expressions can
        // read it before any observer below has fired.
        binding.setDiagramTop(viewModel)
        viewModel.readyChecker.hide()
        // Runs in viewModelScope, not the view's scope, so the fetch outlives a destroyed view and
        // is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.fetch() }
        binding.searchView.apply {
            setOnQueryTextListener(DiagramTopSearchListener(this@DiagramTopFragment))
            setOnQueryTextFocusChangeListener(SearchBoxFocusListener(this@DiagramTopFragment))
        }
        // Both top sections share one adapter; adding autocomplete first keeps its rows above
        // keyword results.
        val autoCompleteSection = Section()
        val keywordSearchSection = Section()
        binding.topList.adapter = GroupieAdapter().apply {
            add(autoCompleteSection)
            add(keywordSearchSection)
        }
        binding.topList.addScrollStateListener()
        // The uiState observer gets both sections and the list, so it can change either one, while
        // the keyword observer below touches only the keyword section.
        viewModel.uiState.observe(
            viewLifecycleOwner,
            Observer(
                AutoCompleteListUpdate(
                    autoCompleteSection, keywordSearchSection, binding.topList, this
                )
            )
        )
        viewModel.keyword.observe(
            viewLifecycleOwner, Observer(
                WordSearchSubmit(keywordSearchSection, binding.topList, this)
            )
        )

        // Sections of the top list: my stations, nearby places, departure, arrival and the menu
        val myStationSection = Section()
        val nearbyPlace = Section()
        nearbyPlace.setHeader(CommonListHeaderItem(TextValue.fromResource(R.string.placeNearby)))
        val departureSection = Section()
        departureSection.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.departureDestination)))
        val arrivalSection = Section()
        arrivalSection.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.arrivalDestination)))
        val menuSection = Section()
        menuSection.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.others)))
        // Adapter order is display order, top to bottom; my stations has no header set here,
        // unlike the other four.
        binding.bottomList.adapter = GroupieAdapter().apply {
            add(myStationSection)
            add(nearbyPlace)
            add(departureSection)
            add(arrivalSection)
            add(menuSection)
        }

        viewModel.myStationState.observe(
            viewLifecycleOwner, Observer(
                MyStationSectionBinder(myStationSection, this)
            )
        )

        viewModel.aroundPoiState.observe(
            viewLifecycleOwner, Observer(NodeResultSectionBinder(0, nearbyPlace, this))
        )

        viewModel.fromStationState.observe(
            viewLifecycleOwner, Observer(
                AroundBusStopCallback(this, binding.bottomList, departureSection, 1)
            )
        )

        viewModel.toStationState.observe(
            viewLifecycleOwner, Observer(
                StationListCallback(arrivalSection, binding.bottomList, this)
            )
        )

        // The menu is static: set once with a single item, and each tap builds a new
        // HistoryOrNodeResult and invokes it.
        menuSection.update(
            listOf(
                CommonListItem(
                    title = TextValue.ResourceText(R.string.recentlySearched),
                    onClick = { HistoryOrNodeResult(this, 0).invoke() }
                )
            )
        )
        binding.bottomList.addScrollStateListener()

        // Only actions for the DIAGRAM tab are collected from the shared flow.
        sharedViewModel.value.tabFlow(NavTab.DIAGRAM).collectWithOwner(viewLifecycleOwner, FragmentActionLambda(this, 5))
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, FragmentEventLambda(this, 6))
        // Each change of isSearchEnabled is passed as a Boolean to a new handler call.
        viewModel.isSearchEnabled.observe(viewLifecycleOwner, Observer<Boolean> { UiCallbackHandler(this, 5).invoke(it) })
    }

    /**
     * Overwrites the section's header and items on every call, so calling it twice leaves one
     * header and one item, not two. The same route backs both the header button and the item, and
     * text becomes the item's subtitle.
     */
    fun addMenuItems(itemSection: Section, text: TextValue.ResourceText, route: Route) {
        val title = TextValue.ResourceText(R.string.goOut)
        val keyText = TextValue.ResourceText(R.string.myRouteFirst)
        itemSection.setHeader(
            ButtonHeaderItem(
                title = title,
                buttonTitle = keyText,
                onClick = ActionWithTarget(1, this, route)
            )
        )
        itemSection.update(
            listOf(
                CommonListItem(
                    title = TextValue.ResourceText(R.string.myRouteTitle),
                    subtitle = text,
                    onClick = FragmentActionRunner(2, this, route)
                )
            )
        )
    }

    /**
     * An autocomplete node was tapped: the tap is logged, then the node's transport directions open.
     */
    fun navigateToNodeSearchResult(poi: Poi) {
        // The tap is logged with an empty parameter map before navigation starts, so it is
        // recorded first.
        viewModel.onResult(
            AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM_AUTO_COMPLETE, AnalyticsAction.NODE_CELL, emptyMap())
        )
        val input = TransportDirectionInputArg.FromDiagramTop.fromPoi(poi)
        navigateNormal(this) { TabTopDirections.ToDiagramTransportDirection(input) }
    }

    /**
     * Replaces the target section's rows with the result and scrolls the list to its top. For
     * example, a Success holding three POIs yields three PoiItems that share the list's location
     * and one route lambda. A Success with no POIs empties the section. An Exception yields one
     * row showing its error message.
     */
    fun renderUiModel(result: AroundPoiResult, view: RecyclerView, target: Section) {
        val lambda = PoiTransportRoute(result, this)
        val items: List<Group> = when (result) {
            is AroundPoiResult.Success -> result.aroundPoiList.run {
                poiList.map { PoiItem(it, location, lambda) }
            }

            is AroundPoiResult.Exception -> listOf(CommonListItem(result.errorMessage))
        }
        // update swaps out every earlier row, so a failure after a success leaves only the error
        // row.
        target.update(items)
        view.scrollToTop()
    }
}
