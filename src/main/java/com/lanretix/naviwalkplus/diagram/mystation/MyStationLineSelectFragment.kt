/*
 * Shows a fragment's list of transport lines for the my-station flow, backed by a fragment-scoped
 * TransportLineViewModel built from the navigation argument input. In onViewCreated it binds the
 * view model to the layout and collects its event flows with the view's lifecycle owner. It also
 * feeds each emitted line list into a Groupie Section shown by the recycler view. It then
 * subscribes to the two use-case result flows before launching initialization, so that first load
 * is observed.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.MyStationListBinding
import app.navigation.StationLineLambda
import app.routesummary.NavigationLambda
import app.routesummary.UiActionCallback
import app.routesummary.UiEventLambda
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWithOwner
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.mystation.HiltLineSelectFragment
import app.mystation.InitializeCoroutine
import app.mystation.ObserveUseCaseErrorsCoroutine
import app.mystation.ObserveUseCaseOutputsCoroutine
import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransport
import app.mystation.MyStationLineSelectFragmentArgs
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import analytics.bridge.NavigationType
import app.state.AcquireFlag
import app.state.StateHost
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import app.style.TextValue
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class MyStationLineSelectFragment :
    HiltLineSelectFragment(R.layout.diagram_fragment_my_station_line_select),
    ActionNavigator<MyStationFragmentDirections.Companion>,
    ToolbarHost,
    ToolbarHost2,
    StateHost {

    override val input = MyStationFragmentDirections

    /**
     * Builds a new AcquireFlag on every call, so callers never share one instance.
     */
    override fun getGuard(): AcquireFlag = AcquireFlag()

    /**
     * Read lazily from the fragment arguments; its input is what the view model factory receives.
     */
    val navArgs: MyStationLineSelectFragmentArgs by navArgs()
    private val binding: MyStationListBinding by viewBindingDelegate()

    @Inject
    lateinit var viewModelFactory: TransportLineViewModel.TransportLineViewModelKey

    /**
     * Lazy and scoped to this fragment; the factory runs on first access, so viewModelFactory must
     * already be injected and navArgs must be readable by then.
     */
    val viewModel: TransportLineViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            TransportLineViewModel.createFactory(viewModelFactory, navArgs.input)
        }
    )

    /**
     * Scoped to the activity, so every fragment in the same activity gets the same instance.
     */
    val activityViewModel: NavigationSharedViewModel by activityViewModels()

    /**
     * super<StateHost> is needed to pick StateHost's implementation, since more than one supertype
     * supplies getController.
     */
    override fun getController(): AnalyticsScreen =
        super<StateHost>.getController()

    override fun createController(): AnalyticsScreen =
        AnalyticsScreen.MY_STATION_REGISTER_SELECT_LINE

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    /**
     * Title comes from a string resource; the toolbar shows a back button.
     */
    override fun getSession(): ToolbarUiModel =
        ToolbarUiModel(TextValue.fromResource(R.string.find_my_station_title), BackButtonKind.BACK)

    override fun getStateFlow(): (() -> Unit)? = null

    override fun navigate(
        fragment: Fragment,
        type: NavigationType,
        action: (t: MyStationFragmentDirections.Companion) -> Any?,
    ) {
        // Forwards unchanged to ActionNavigator's implementation; action is given
        // MyStationFragmentDirections, the object exposed as input.
        super<ActionNavigator>.navigate(fragment, type, action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout gets the view model before any collector starts.
        binding.setStation(viewModel)
        // Collected with the view's lifecycle owner, so events are handled only while the view
        // exists.
        // A registered station (events) leaves for its list; a register error (lineEvents) is
        // shown in a dialog.
        viewModel.events.collectWithOwner(viewLifecycleOwner, NavigationLambda(this, 2))
        viewModel.lineEvents.collectWithOwner(viewLifecycleOwner, UiEventLambda(this, 3))
        // stationEvents is also bound to the view's lifecycle owner, like the two flows above.
        viewModel.stationEvents.collectWithOwner(viewLifecycleOwner, UiActionCallback(this, 2))

        // One Section is created per view; later updates change this Section in place, so the
        // adapter set below never needs replacing.
        val itemAdapter = Section()
        val lineItems = StationLineLambda(1, itemAdapter, this)
        // Each LiveData emission goes to lineItems, which was built with itemAdapter and so fills
        // this Section.
        viewModel.transportLines.observe(viewLifecycleOwner) { lines ->
            lineItems(lines)
        }
        val fastAdapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        fastAdapter.add(itemAdapter)
        // The Section is added before the adapter is attached, so the list is wired from the first
        // layout pass.
        binding.recyclerView.adapter = fastAdapter

        // Start observing the stations and lines, then load the lines, all in the view's lifecycle scope.
        val lineViewModel = viewModel
        // These collectors run in the view's lifecycle scope, so they stop when this view is
        // destroyed and start again with the next view.
        lineViewModel.myStationUseCase.first().observeRegisterResult(lineViewModel.eventSource)
            .onEach { ObserveUseCaseErrorsCoroutine(lineViewModel)(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The unchecked cast is not verified at runtime for the element type; the result is passed
        // on as ApiResult<PoiTransport>.
        lineViewModel.transportLineUseCase.first().observeTransportLine(lineViewModel.eventSource)
            .onEach { @Suppress("UNCHECKED_CAST") ObserveUseCaseOutputsCoroutine(lineViewModel)(it as ApiResult<PoiTransport>) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Launched after both observers. On the main thread lifecycleScope starts them
        // immediately, so they are subscribed before loading begins and see its results.
        viewLifecycleOwner.lifecycleScope.launch(block = InitializeCoroutine(lineViewModel))
    }
}
