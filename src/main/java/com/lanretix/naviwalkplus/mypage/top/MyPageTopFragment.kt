/*
 * Drives the My Page top screen: it binds a toolbar and one RecyclerView whose Groupie adapter
 * holds five sections in a fixed order: go-home, countdown, station information, current-location
 * weather and help. Each changing section is refreshed by an observer on the matching LiveData of
 * MyPageTopViewModel, while the help section is filled once from every TabType. One-off events
 * come from the view model's flows, from two activity-shared view models and from results on the
 * back stack entry's SavedStateHandle, and each goes to a handler built with this fragment. All
 * observers are tied to viewLifecycleOwner and are attached before the initial loads at the end of
 * onViewCreated start.
 */
package com.lanretix.naviwalkplus.mypage.top

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import app.mypage.actions.CurrentLocationWeatherUpdater
import app.mypage.actions.NorvoRioUpdater
import app.mypage.actions.GoHomeSectionUpdater
import app.mypage.actions.MyPageTopFragmentBase
import app.mypage.actions.MyPageTopMenuHandler
import app.mypage.actions.MyPageTypeAction
import app.mypage.actions.ParcelableStateRestorer
import app.mypage.actions.StateRestoreCallback
import app.mypage.actions.TabType
import app.nav.ToolbarBindingAdapters
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.NavigationSharedViewModel
import app.navigation.NavTab
import app.belnelor.FragmentParams
import app.belnelor.PermissionState
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.ui.callbacks.ActionHandler2
import app.ui.callbacks.ActionLambda2
import app.ui.callbacks.FragmentEventFunction
import app.ui.callbacks.FragmentEventLambda
import app.ui.callbacks.MultiActionFunction
import app.ui.callbacks.MyStationInformationUpdater
import app.ui.callbacks.NavigationActionHandler
import app.ui.callbacks.UiEventHandler2
import app.ui.callbacks2.DispatchingCallback
import app.ui.callbacks2.FragmentCallback
import app.ui.image.DrawableValue
import app.style.ColorValue
import app.handlers.FragmentEventHandler
import app.handlers.FragmentEventRouter
import flows.collectWithOwner
import analytics.model.AnalyticsScreen
import app.clock2.DateTimeProvider
import com.lanretix.naviwalkplus.mypage.R
import app.binding.RecyclerToolbarViewModelBinding
import dagger.hilt.android.AndroidEntryPoint
import flow.mapping.LocationSettingViewModel
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import ui.binding.viewBindingDelegate
import ui.mypagehelp.MyPageHelpCardListItem
import ui.mypagehelp.MyPageHelpCardUiModel
import ui.mypagehelp.MyPageHelpViewUiModel

/**
 * Hilt injects the fields after attach, and the class serves both as an ActionNavigator over
 * TopNavDirections and as a StateHost through getGuard.
 */
@AndroidEntryPoint
class MyPageTopFragment : MyPageTopFragmentBase(R.layout.my_page_fragment_top), ActionNavigator<TopNavDirections.Companion>,
    StateHost {

    override val input: TopNavDirections.Companion = TopNavDirections
    /**
     * Being lateinit, reading this before Hilt has injected it throws.
     */
    @Inject
    lateinit var settings: DateTimeProvider
    /**
     * Created once per fragment instance, so every getGuard call returns the same flag rather than
     * a new one.
     */
    private val stateHolder = AcquireFlag()
    override fun getGuard(): AcquireFlag = stateHolder
    val binding: RecyclerToolbarViewModelBinding by viewBindingDelegate()
    /**
     * Scoped to this fragment, so it outlives configuration changes but is cleared when the
     * fragment is finally destroyed.
     */
    val myPageViewModel: MyPageTopViewModel by viewModels()
    override fun createController(): AnalyticsScreen = AnalyticsScreen.MY_PAGE_TAB_TOP

    /**
     * Activity-scoped, so other fragments of the same activity share this instance and what they
     * emit on it can be collected here.
     */
    private val weatherViewModel: LocationSettingViewModel by activityViewModels()
    val tabViewModel: NavigationSharedViewModel by activityViewModels()

    /**
     * Reloads countdowns every time the fragment resumes; on first display this follows the load
     * already started at the end of onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        myPageViewModel.loadDiagramCountdowns(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(myPageViewModel)
        val toolbar = binding.toolbar.toolbar
        // Inflates the My Page menu into the toolbar, and MyPageTopMenuHandler gets the item
        // clicks with this fragment.
        ToolbarBindingAdapters.bindToolbarMenu(toolbar, R.menu.menu_my_page, MyPageTopMenuHandler(this))
        val goHomeSection = ItemSection()
        val norvoRioSection = ItemSection()
        val informationSection = ItemSection()
        val currentLocationWeatherSection = ItemSection()
        val helpSection = ItemSection()
        // Groupie shows sections top to bottom in the order added; an empty Section has zero
        // items, so a section takes no rows until its updater fills it.
        val adapter = FastAdapterImpl().apply {
            add(goHomeSection)
            add(norvoRioSection)
            add(informationSection)
            add(currentLocationWeatherSection)
            add(helpSection)
        }
        binding.recyclerView.adapter = adapter
        // Registering against viewLifecycleOwner removes the observer when the view is destroyed,
        // so a recreated view never updates stale sections.
        myPageViewModel.goHomeState.observe(
            viewLifecycleOwner,
            GoHomeSectionUpdater(
                goHomeSection,
                this
            )
        )
        // One holder is created per view and handed to NorvoRioUpdater, so a value can carry from
        // one countdownState emission to the next; a new view starts with it empty.
        var previousStatusRef = Ref.ObjectRef<Any?>()
        myPageViewModel.countdownState.observe(
            viewLifecycleOwner,
            NorvoRioUpdater(
                this,
                norvoRioSection,
                previousStatusRef
            )
        )
        myPageViewModel.informationState.observe(
            viewLifecycleOwner,
            MyStationInformationUpdater(
                informationSection,
                4
            )
        )
        myPageViewModel.weatherState.observe(
            viewLifecycleOwner,
            CurrentLocationWeatherUpdater(
                currentLocationWeatherSection,
                this
            )
        )
        // Builds one help card per TabType in enum declaration order, each tinted with the same
        // gray and wired to a MyPageTypeAction for its type.
        val helpCardUiModels = TabType.values().map { type ->
            MyPageHelpViewUiModel(
                title = TextValue.ResourceText(type.titleRes),
                message = TextValue.ResourceText(type.descriptionRes),
                icon = DrawableValue.ResourceWithTint(type.iconRes, ColorValue.ResourceColor(R.color.gray_033751)),
                onClick = MyPageTypeAction(this, type)
            )
        }
        // All cards go into a single list item, and this is the only update the help section gets.
        helpSection.update(listOf(MyPageHelpCardListItem(MyPageHelpCardUiModel(helpCardUiModels))))
        // Results handed back through the current back stack entry's saved state
        val sameFragmentResultKey = FragmentResultSender.keyOf(FragmentParams::class)
        val sameFragmentCurrentBackStackEntry = findNavController().currentBackStackEntry
        val sameFragmentSavedStateHandle = sameFragmentCurrentBackStackEntry?.savedStateHandle
        // currentBackStackEntry can be null, and then no result observer is registered for this
        // view.
        if (sameFragmentSavedStateHandle != null) {
            // The restorer also gets the handle and key, not just the value.
            sameFragmentSavedStateHandle.getLiveData<FragmentParams>(sameFragmentResultKey)?.observe(
                viewLifecycleOwner,
                ParcelableStateRestorer(
                    sameFragmentSavedStateHandle,
                    sameFragmentResultKey,
                    this
                )
            )
        }
        // Same pattern as above, keyed by the PermissionState class.
        val sameFragmentResultKey2 = FragmentResultSender.keyOf(PermissionState::class)
        val sameFragmentCurrentBackStackEntry2 = findNavController().currentBackStackEntry
        val sameFragmentSavedStateHandle2 = sameFragmentCurrentBackStackEntry2?.savedStateHandle
        if (sameFragmentSavedStateHandle2 != null) {
            sameFragmentSavedStateHandle2.getLiveData<PermissionState>(sameFragmentResultKey2)?.observe(
                viewLifecycleOwner,
                StateRestoreCallback(
                    sameFragmentSavedStateHandle2,
                    sameFragmentResultKey2,
                    this
                )
            )
        }
        // Each event flow is collected with the view lifecycle owner, so events stop reaching
        // handlers once the view is gone.
        myPageViewModel.homeRegisterEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            FragmentEventLambda(
                this,
                4
            )
        )
        myPageViewModel.goHomeEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            ActionLambda2(
                this,
                2
            )
        )
        myPageViewModel.diagramDetailEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            NavigationActionHandler(
                this,
                2
            )
        )
        myPageViewModel.myStationEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            app.handlers.NavigationActionHandler(this, 2)
        )
        myPageViewModel.weatherEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            FragmentEventHandler(this, 1)
        )
        myPageViewModel.poiEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            FragmentEventRouter(this, 3)
        )
        myPageViewModel.routeEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            FragmentCallback(
                this,
                3
            )
        )
        myPageViewModel.memberEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            MultiActionFunction(this, 4)
        )
        myPageViewModel.inductionUiEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            FragmentEventFunction(this, 4)
        )
        myPageViewModel.homeOfficeEventsFlow.collectWithOwner(
            viewLifecycleOwner,
            DispatchingCallback(
                this,
                3
            )
        )
        // Results come from the activity-shared LocationSettingViewModel, not from this fragment's
        // own view model.
        weatherViewModel.results.collectWithOwner(
            viewLifecycleOwner,
            ActionHandler2(
                this,
                5
            )
        )
        // Only events for the MY_PAGE tab are collected from the shared navigation view model.
        tabViewModel.tabFlow(NavTab.MY_PAGE).collectWithOwner(
            viewLifecycleOwner,
            UiEventHandler2(
                this,
                4
            )
        )
        // The loads start only after every observer and collector above is attached.
        myPageViewModel.loadDiagramCountdowns(false)
        myPageViewModel.fetchMyStationInformation()
        myPageViewModel.fetchCurrentLocationWeather(false)
        myPageViewModel.fetchGoHome()
    }
}
