/*
 * Shows the route summary screen: a list of candidate routes grouped into sections, with a
 * toolbar, a loading layout and links to other screens. onViewCreated binds the view model and
 * starts collectors for its events, for the shared search-condition results and for results that
 * other destinations leave in this back stack entry's saved state. It then builds the Groupie
 * adapter, whose section layout depends on the search method. The list is filled as the UI state
 * and each route type's state stream emit, and on the first creation it may ask for an in-app
 * review.
 */
package com.lanretix.naviwalkplus.route.routesummary

import app.routesummary.HiltBaseFragment
import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.R
import app.binding2.RouteSummaryBinding as RouteFragmentRouteSummaryBinding
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.SmoothScrollLinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.viewBindingDelegate
import app.ui.callbacks2.FragmentCallback
import flows.collectWithOwner
import app.ui.image.DrawableValue
import javax.inject.Inject
import flow.mapping.LocationSettingViewModel
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.transport.parcel.MinoToDetailNavResult
import remoteconfig.RemoteConfigKey
import app.state.AcquireFlag
import app.state.StateHost
import app.style.ColorValue
import app.style.TextValue
import app.routesummary.ConditionRestoreHandler
import app.routesummary.EndIconItem
import app.routesummary.FragmentEventHandler
import app.routesummary.RouteSummaryFragmentArgs
import app.routesummary.RouteSummaryMenuListener
import app.routesummary.RouteSummarySectionMapper
import app.routesummary.RouteSummaryStateCallback
import app.routesummary.SavedStateObserver
import app.routesummary.UnUseSectionRestoreHandler
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import app.nav.ToolbarBindingAdapters
import app.nav.ViewInsetsUtils

@AndroidEntryPoint
class RouteSummaryFragment : HiltBaseFragment(R.layout.route_fragment_route_summary), ToolbarHost2, LoadingState, ActionNavigator<RouteSummaryDirections.Companion>, StateHost {

    /**
     * input hands this companion out as the screen's directions.
     */
    private val directions = RouteSummaryDirections.Companion

    /**
     * Hilt injects this before the view model is first read; summaryViewModel depends on it.
     */
    @Inject
    lateinit var viewModelFactory: RouteSummaryViewModel.Factory

    /**
     * Returned by getGuard; the fragment itself never changes it.
     */
    @JvmField
    val backHandler = AcquireFlag()

    /**
     * Starts true. It backs isLoading and is changed only through setLoading.
     */
    @JvmField
    var modal = true

    /**
     * Lives on the fragment instance rather than the view. The view can be created again with a
     * null savedInstanceState when the fragment comes back from the back stack, and this flag
     * keeps the review check from running a second time.
     */
    private var inAppReviewChecked = false

    private val navArgs by navArgs<RouteSummaryFragmentArgs>()
    private val binding: RouteFragmentRouteSummaryBinding by viewBindingDelegate()
    /**
     * Created lazily with the injected factory and the nav args input, so it must not be read
     * before the arguments and the injection are in place.
     */
    val summaryViewModel: RouteSummaryViewModel by viewModels {
        RouteSummaryViewModel.createFactory(viewModelFactory, navArgs.input)
    }
    /**
     * Scoped to the activity, so its results can come from other fragments that share it.
     */
    val searchConditionViewModel: LocationSettingViewModel by activityViewModels()

    override fun getGuard(): AcquireFlag = backHandler

    override val isLoading: Boolean
        get() = modal

    override fun setLoading(loading: Boolean) {
        modal = loading
    }

    override fun getToolbar(): Toolbar = binding.toolbarBinding.toolbar

    /**
     * A modal launch gets a close button; any other launch gets a back button.
     */
    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
        title = TextValue.ofStringRes(R.string.navi_walk_plus),
        navigationType = if (navArgs.input.isModal) BackButtonKind.CLOSE else BackButtonKind.BACK
    )

    override fun getStateFlow(): (() -> Unit)? = null

    override fun createController(): AnalyticsScreen = AnalyticsScreen.ROUTE_SUMMARY

    override val input: RouteSummaryDirections.Companion
        get() = directions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setRouteSummary(summaryViewModel)
        // In a modal launch the progress is hidden right away.
        if (navArgs.input.isModal) {
            hideProgress()
        }

        // Both collectors are tied to the view lifecycle, so they stop when the view is destroyed
        // and start again when it is recreated.
        summaryViewModel.events.collectWithOwner(viewLifecycleOwner, FragmentCallback(this, 1))

        searchConditionViewModel.results.collectWithOwner(viewLifecycleOwner, FragmentEventHandler(this, 0))

        val toolbar = binding.toolbarBinding.toolbar
        ToolbarBindingAdapters.bindToolbarMenu(toolbar, R.menu.route_summary_menu, RouteSummaryMenuListener(this))
        val requestKey = FragmentResultSender.resultKey(TimeCondition::class)
        // Results from other destinations come in through this entry's saved state under a key
        // built from the result class. When there is no current back stack entry, no observer is
        // added for that result type.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            savedStateHandle.getLiveData<Any>(requestKey).observe(viewLifecycleOwner, SavedStateObserver(savedStateHandle, requestKey, this, 0)::invoke)
        }
        // Same pattern for returned search conditions, with a separate handler.
        val requestKey2 = FragmentResultSender.resultKey(RouteSearchCondition::class)
        val savedStateHandle2 = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle2 != null) {
            savedStateHandle2.getLiveData<Any>(requestKey2).observe(viewLifecycleOwner, ConditionRestoreHandler(savedStateHandle2, requestKey2, this)::invoke)
        }
        // Same pattern for the result returned from the detail screen.
        val requestKey3 = FragmentResultSender.resultKey(MinoToDetailNavResult::class)
        val savedStateHandle3 = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle3 != null) {
            savedStateHandle3.getLiveData<Any>(requestKey3).observe(viewLifecycleOwner, UnUseSectionRestoreHandler(savedStateHandle3, requestKey3, this)::invoke)
        }
        val loadingLayout = binding.loadingLayout
        // Pads the loading layout by the system bar insets, bottom included, so it is not drawn
        // under the bars.
        ViewInsetsUtils.setVerticalPaddingInsets(loadingLayout.root, applyBottomInset = true)

        // One tint is shared by the three header icons.
        val surfaceLevel1TextColor = ColorValue.ResourceColor(R.color.surface_level1_text)
        val headerSection = Section()
        val routeSection = Section()
        val featuredRouteSection = Section()

        val walkSectionHeaderItem = EndIconItem(
            title = TextValue.ResourceText(R.string.route_summary_section_header_walk),
            startIcon = DrawableValue.ResourceWithTint(R.drawable.ic_user_profile, surfaceLevel1TextColor)
        )
        val walkSection = Section(walkSectionHeaderItem)
        // With hide-when-empty set, the header is hidden while the section has no route items.
        walkSection.setHideWhenEmpty(true)

        val trainSectionHeaderItem = EndIconItem(
            title = TextValue.ResourceText(R.string.route_summary_section_header_train),
            startIcon = DrawableValue.ResourceWithTint(R.drawable.ic_train, surfaceLevel1TextColor)
        )
        val trainSection = Section(trainSectionHeaderItem)
        trainSection.setHideWhenEmpty(true)

        val briefingCarSectionHeaderItem = EndIconItem(
            title = TextValue.ResourceText(R.string.route_summary_section_header_briefing_car),
            startIcon = DrawableValue.ResourceWithTint(R.drawable.ic_briefing_car, surfaceLevel1TextColor)
        )
        val briefingCarSection = Section(briefingCarSectionHeaderItem)
        briefingCarSection.setHideWhenEmpty(true)

        val routeList = binding.routeList
        routeList.layoutManager = SmoothScrollLinearLayoutManager(routeList.context)

        val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        groupAdapter.add(headerSection)
        // The header section always comes first. TOTALNAVI adds the featured, walk, train and
        // briefing-car sections in that order; any other method adds only routeSection. Every
        // section is still handed to the mappers below, but a section that is not added to the
        // adapter never shows.
        if (navArgs.input.routeSearchMethod == RouteSearchMethod.TOTALNAVI) {
            groupAdapter.add(featuredRouteSection)
            groupAdapter.add(walkSection)
            groupAdapter.add(trainSection)
            groupAdapter.add(briefingCarSection)
        } else {
            groupAdapter.add(routeSection)
        }
        routeList.adapter = groupAdapter

        // The UI state observer gets the header and featured sections and the list itself.
        summaryViewModel.uiState.observe(viewLifecycleOwner, RouteSummaryStateCallback(
            headerSection,
            this,
            featuredRouteSection,
            routeList
        ))

        // Starts one collector per route type, and each mapper knows its own type so it can choose
        // which section to fill.
        for ((routeType, state) in summaryViewModel.routeStates) {
            state.collectWithOwner(viewLifecycleOwner, RouteSummarySectionMapper(
                routeType,
                featuredRouteSection,
                walkSection,
                trainSection,
                briefingCarSection,
                routeSection,
                this
            ))
        }

        val unUseSectionList = summaryViewModel.baseRequestCandidate.unUseSectionList
        // A null or empty unUseSectionList skips the review request. The request is sent only when
        // that list has entries and the remote config flag is true. It is checked only on the
        // first view creation, so a recreated view does not send it again.
        if (savedInstanceState == null && !inAppReviewChecked && unUseSectionList?.isNotEmpty() == true) {
            // The flag is set before the remote config is read, so a false flag value also counts
            // as checked.
            inAppReviewChecked = true
            val remoteConfigBooleanValue = summaryViewModel.remoteConfigUseCase.getRepository().getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_DETOUR_ROUTE_SEARCH)
            if (remoteConfigBooleanValue) {
                // The review request leaves as a view model event rather than being shown from
                // here.
                summaryViewModel.emitEvent(RouteSummaryViewModel.RouteSummaryEvent.ShowInAppReview)
            }
        }
    }
}
