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
import app.diagram2.ModalOrBookmark
import app.diagram2.MyStationSectionBinder
import app.diagram2.NodeResultSectionBinder
import app.diagram2.PoiTransportRoute
import app.diagram2.SearchBoxFocusListener
import app.diagram2.WordSearchSubmit
import flows.collectWithOwner
import app.handlers.UiCallbackHandler
import kotlinx.coroutines.launch
import nav.addScrollStateListener
import nav.scrollToTop
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.diagram.register.AroundBusStopCallback
import app.diagram.register.StationListCallback
import app.route4.Route
import app.ui.routemodel.AroundPoiResult
import app.style.TextValue
import app.navigation.NavTab

class DiagramTopFragment :
    BaseInjectedFragment(R.layout.diagram_fragment_top), ActionNavigator {

    private val directions = TabTopDirections

    val binding by viewBindingDelegate<DiagramTopBinding>()

    val viewModel by viewModels<DiagramTopViewModel>()

    private val navigationViewModel by activityViewModels<NavigationSharedViewModel>()

    override val input: Any
        get() = directions

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is assigned to the binding before any observer starts, so bound layout
        // expressions have it from the first update.
        binding.setDiagramTop(viewModel)
        viewModel.readyChecker.start()
        // Launched in the ViewModel's scope rather than the view's, so the fetch keeps running
        // across view recreation and is cancelled only when the ViewModel is cleared.
        viewModel.viewModelScope.launch(block = FetchCoroutine(viewModel))
        binding.searchView.apply {
            setOnQueryTextListener(DiagramTopSearchListener(this@DiagramTopFragment))
            setOnQueryTextFocusChangeListener(SearchBoxFocusListener(this@DiagramTopFragment))
        }
        val autoCompleteSection = Section()
        val keywordSearchSection = Section()
        // Both sections share one adapter, so autocomplete entries always sit above keyword search
        // results. Each observer below updates only its own section.
        binding.autoCompleteRecyclerView.adapter = GroupieAdapter().apply {
            add(autoCompleteSection)
            add(keywordSearchSection)
        }
        binding.autoCompleteRecyclerView.addScrollStateListener()
        // Observers use viewLifecycleOwner so they are dropped when the view is destroyed. They
        // are registered again on the next onViewCreated, which avoids writing into stale
        // sections.
        viewModel.uiState.observe(
            viewLifecycleOwner,
            Observer(
                AutoCompleteListUpdate(
                    autoCompleteSection, keywordSearchSection, binding.autoCompleteRecyclerView, this
                )
            )
        )
        viewModel.keyword.observe(
            viewLifecycleOwner, Observer(
                WordSearchSubmit(keywordSearchSection, binding.autoCompleteRecyclerView, this)
            )
        )

        // Sections of the top list: my stations, nearby places, departure, arrival and the menu
        val myStationSection = Section()
        val nearbyPlace = Section()
        nearbyPlace.setHeader(CommonListHeaderItem(TextValue.fromResource(R.string.placeNearby), virtual = true))
        val departureSection = Section()
        departureSection.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.departureDestination), virtual = true))
        val arrivalSection = Section()
        arrivalSection.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.arrivalDestination), virtual = true))
        val menuSection = Section()
        menuSection.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.others), virtual = true))
        // Adapter insertion order is the on-screen order: my stations, nearby places, departure,
        // arrival, then the menu. Reordering these adds reorders the list.
        binding.diagramTopRecyclerView.adapter = GroupieAdapter().apply {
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
            viewLifecycleOwner, Observer(NodeResultSectionBinder(column = 0, nearbyPlace, this))
        )

        viewModel.fromStationState.observe(
            viewLifecycleOwner, Observer(
                AroundBusStopCallback(this, binding.diagramTopRecyclerView, departureSection, 1)
            )
        )

        viewModel.toStationState.observe(
            viewLifecycleOwner, Observer(
                StationListCallback(arrivalSection, binding.diagramTopRecyclerView, this)
            )
        )

        menuSection.update(
            listOf(
                CommonListItem(
                    title = TextValue.ResourceText(R.string.recentlySearched),
                    applyCallBackWithItem = ModalOrBookmark(this, 0)
                )
            )
        )
        binding.diagramTopRecyclerView.addScrollStateListener()

        navigationViewModel.eventFlow(NavTab.DIAGRAM).collectWithOwner(viewLifecycleOwner, FragmentActionLambda(this, 5))
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, FragmentEventLambda(this, 6))
        viewModel.isSearchEnabled.observe(viewLifecycleOwner, Observer(UiCallbackHandler(this, 5)))
    }

    /**
     * Both the header button and the row act on the same route. Calling this again replaces the
     * header and the single row rather than adding to them.
     */
    fun addMenuItems(itemSection: Section, text: TextValue.ResourceText, route: Route.MyRoute) {
        val title = TextValue.fromResource(R.string.goOut)
        val keyText = TextValue.ResourceText(R.string.myRouteFirst)
        itemSection.setHeader(
            ButtonHeaderItem(
                title = title,
                keyText = keyText,
                virtual = true,
                applyCallBackWithItem = ActionWithTarget(1, this, route)
            )
        )
        itemSection.update(
            listOf(
                CommonListItem(
                    title = TextValue.ResourceText(R.string.myRouteTitle),
                    key = text,
                    applyCallBackWithItem = FragmentActionRunner(2, this, route)
                )
            )
        )
    }

    fun bindAroundPoiResult(result: AroundPoiResult, view: RecyclerView, target: Section) {
        val lambda = PoiTransportRoute(result, this)
        // This when is used as a value, so it must be exhaustive. A new AroundPoiResult subtype
        // will not compile until it gets a branch here.
        val items: List<Group> = when (result) {
            is AroundPoiResult.AroundPoiResultSuccess -> result.aroundPoiList.run {
                poiList.map { PoiItem(it, location, lambda) }
            }

            is AroundPoiResult.AroundPoiResultException -> listOf(CommonListItem(result.errorMessage))
        }
        // Section.update replaces the section's children, so results from an earlier call never
        // linger. An empty poiList leaves only the header.
        target.update(items)
        // Scrolling happens after the update so the list top shows the new content.
        view.scrollToTop()
    }
}
