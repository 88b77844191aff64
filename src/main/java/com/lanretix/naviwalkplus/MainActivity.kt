/*
 * Hosts a bottom navigation bar whose five tabs each own a separate nav host fragment, kept under
 * the tags "bottomNavigation#0" to "bottomNavigation#4". Only the selected host is attached, and
 * the rest are detached. One shared set of fragment lifecycle callbacks reacts to screens inside
 * every host. On resume it handles pending deep links and web views, bottom bar visibility and
 * screen analytics, and on view creation it handles tab back stack resets, toolbar wiring and the
 * map's bottom padding. onCreate binds the layout and subscribes to the view models' flows before
 * it marks startup as started. The pending navigation in navigationViewModel is consumed only
 * after that point. Back presses, new intents resolved through Firebase Dynamic Links, and the
 * Google Fit activity result are routed to the view models.
 */
package com.lanretix.naviwalkplus

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import auth.AuthSharedViewModel
import app.route6.BillingSharedViewModel
import app.nav.BackStackChangedListener
import app.nav.DestinationChangedListener
import app.nav.FragmentCallbackInvoker
import bottomnav.NavItemReselectedHandler
import app.nav.NavItemSelectedHandler
import app.nav.ToolbarBindingAdapters
import app.nav.getOrCreateNavHostFragment
import app.nav.navigateTo
import app.ui.callbacks.ActionLambda
import app.ui.callbacks.NavigationActionHandler2
import app.ui.callbacks.UiEventHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.perf.metrics.AddTrace
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.databinding4.MainNavigationBinding
import app.evdenia.migration.MainActivityCallback
import app.handlers.CallbackDispatcher
import app.handlers.EventCallbackHandler
import app.handlers.EventChannelViewModel
import app.handlers.FragmentCallbackLambda
import app.handlers.FragmentEventHandler
import app.handlers.FragmentEventRouter
import app.handlers.NavigationActionHandler
import app.handlers.UiActionLambda
import app.handlers.UiCallbackHandler
import flows.collectWithOwner
import insets.applyWindowInsetMargins
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.di3.ActionClickListener
import main.ActivityRequest
import app.di3.InjectableActivity
import app.di3.IntentLaunchCallback
import app.di3.ResultCallback
import app.di3.NavigationClickListener
import app.di3.ViewHeightListener
import app.navigation.NavTab as BottomTab
import flow.mapping.LocationSettingViewModel
import flow.mapping.PermissionResult
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel
import app.activity.ActivityProvider
import fitness.permission.ActivityRecognitionPermission
import fitness.permission.GoogleFitSetup
import fitness.permission.LocationSettingDelegation
import fitness.permission.PostNotificationDelegation
import fitness.permission.WriteStorageDelegation
import screen.BottomInsetMode
import screen.BottomNavigationVisibility
import app.toolbar.ToolbarHost as HidesBottomNavigation
import screen.InsetsAdjustable
import app.toolbar.ToolbarOwner
import app.navigation.sharedflow.NavigationEvent
import app.navigation.sharedflow.NavigationSharedViewModel
import app.navigation.sharedflow.emitClearTabTopContent
import startup.StartupViewModel
import tabs.toBottomTab
import tabs.toMenuItemId
import app.state.StateHost
import ui.binding.ActivityBindingProvider

class MainActivity : InjectableActivity(0), ActivityProvider {

    /**
     * Stays null until setupBottomNavigation finishes, and then holds the selected tab's
     * NavController. Every reader uses safe calls, so the pops that rely on it do nothing before
     * setup.
     */
    var navControllerLiveData: MutableLiveData<NavController>? = null

    /**
     * The binding is built on first access, which is the setContentView call in onCreate. NONE
     * skips locking, so this must only be touched from the main thread.
     */
    val binding: MainNavigationBinding
            by lazy(LazyThreadSafetyMode.NONE) { ActivityBindingProvider(this).invoke() as MainNavigationBinding }

    internal val mainViewModel: MainActivityViewModel by viewModels()

    val navigationViewModel: NavigationSharedViewModel by viewModels()

    private val authViewModel: AuthSharedViewModel by viewModels()

    val locationSettingViewModel: LocationSettingViewModel by viewModels()

    internal val eventChannelViewModel: EventChannelViewModel by viewModels()

    val permissionViewModel: PermissionViewModel by viewModels()

    val startupViewModel: StartupViewModel by viewModels()

    internal val billingViewModel: BillingSharedViewModel by viewModels()

    /**
     * This is created while the activity is being constructed, and it receives this activity
     * before onCreate has run.
     */
    private val googleFitHelper = GoogleFitSetup(this)

    /**
     * Each permission delegation is built during construction with this activity, so it exists
     * before any lifecycle callback fires.
     */
    init {
        PostNotificationDelegation(this)
        LocationSettingDelegation(this)
        WriteStorageDelegation(this)
        ActivityRecognitionPermission(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is matched by scanning every ActivityRequest value. A code with no
        // match gives null and is ignored.
        val requestKind = ActivityRequest.values().firstOrNull { it.requestCode == requestCode }
        if (requestKind == ActivityRequest.GoogleFit) {
            handleGoogleFitRequest(resultCode)
        }
    }

    /**
     * RESULT_OK is reported as Granted, and any other code, such as a cancel, is reported as
     * Denied. Both carry a null payload.
     */
    private fun handleGoogleFitRequest(resultCode: Int) {
        googleFitHelper.viewModel.emitRequestResult(
            PermissionType.GOOGLE_FIT,
            if (resultCode == Activity.RESULT_OK) PermissionResult.Granted(null) else PermissionResult.Denied(null)
        )
    }

    companion object {
        /**
         * The when must cover every tab, so adding a tab value requires a matching analytics
         * action here.
         */
        fun BottomTab.mapToTabType(): AnalyticsAction = when (this) {
            BottomTab.NAVI -> AnalyticsAction.BOTTOM_TAB_NAVI
            BottomTab.MAP -> AnalyticsAction.BOTTOM_TAB_MAP
            BottomTab.DIAGRAM -> AnalyticsAction.BOTTOM_TAB_DIAGRAM
            BottomTab.MENU -> AnalyticsAction.BOTTOM_TAB_MENU
            BottomTab.MY_PAGE -> AnalyticsAction.BOTTOM_TAB_MY_PAGE
        }
    }

    /**
     * Called on every fragment resume. It does nothing before startup, and after startup it
     * consumes the stored deep link action at most once.
     */
    fun applyPendingNavigation() {
        if (!startupViewModel.isStarted()) return

        val sharedViewModel = navigationViewModel

        // Take the pending navigation so it is handled only once
        val next = sharedViewModel.deepLinkAction
        if (next != null) {
            sharedViewModel.deepLinkAction = null
        }
        if (next == null) return

        // For a launchable action, the selected tab is first popped back to its graph's start
        // destination, keeping that start screen, so the action opens from the tab root.
        if (next.isLaunchable) {
            navControllerLiveData?.value?.let {
                it.popBackStack(it.graph.startDestinationId, false)
            }
        }

        mainViewModel.handleDeepLinkAction(next)
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * Builds one nav host per tab, attaches only the selected one, installs the selection,
     * reselection and back stack listeners, and then publishes the selected controller. The final
     * steps depend on whether setup already happened in this view model's lifetime.
     */
    @AddTrace(name = "MainActivity_setupBottomNavigation")
    fun setupBottomNavigation(isInitialCreate: Boolean) {
        // This is read before any listener can run, and it decides at the end whether to force the
        // NAVI tab.
        val isAlreadySetUp = mainViewModel.isBottomNavSetUp.value ?: false

        // Shared with the listeners created below
        val isFirstSelection = Ref.BooleanRef()
        isFirstSelection.element = true
        val bottomNavigation = binding.bottomNavigation
        // Nav graph resource ids, one per tab. The list index becomes the fragment tag suffix, and
        // index 0 is treated as the first tab throughout.
        val navHostFragmentArguments = listOf(
            2131755011,
            2131755009,
            2131755012,
            2131755008,
            2131755010
        )
        // Starts as false and is handed to the destination listener, which is shared by all five
        // controllers.
        val destinationState = Ref.BooleanRef()

        // The same callbacks object is registered on each host's child fragment manager without
        // recursion, so only fragments placed directly in a nav host reach it.
        val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                applyPendingNavigation()
                showPendingWebView()
                navigationViewModel.emitClearTabTopContent()
                // Dialogs still trigger the pending work above, but they leave bottom bar
                // visibility and screen logging unchanged.
                if (f is DialogFragment) {
                    return
                }
                // An explicit BottomNavigationVisibility answer wins. Otherwise the bar is shown
                // unless the fragment is a HidesBottomNavigation.
                val isVisible = if (f is BottomNavigationVisibility) {
                    f.isBottomNavigationVisible
                } else {
                    f !is HidesBottomNavigation
                }
                navigationViewModel.setBottomTabVisible(isVisible)
                // A StateHost whose controller is null logs nothing, and the screen event is sent
                // to both onResult and onResultDetail.
                if (f is StateHost) {
                    val screen = f.controller ?: return
                    val event = AnalyticsEvent.Screen(screen)
                    mainViewModel.onResult(event)
                    mainViewModel.onResultDetail(event)
                }
            }

            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                // The toolbar is rebound on every start, but only when the fragment supplies a UI
                // model.
                if (f is ToolbarOwner) {
                    val toolbar = f.toolbar
                    val uiModel = f.toolbarUiModel
                    if (uiModel != null) {
                        ToolbarBindingAdapters.bindToolbarUiModel(toolbar, uiModel)
                    }
                }
            }

            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                // menuId is a one-shot pop target. It is cleared before popping, so a later view
                // creation does not pop again.
                val sharedViewModel = navigationViewModel
                val popDestinationId = sharedViewModel.menuId
                if (popDestinationId != null) {
                    sharedViewModel.menuId = null
                }
                if (popDestinationId != null) {
                    navControllerLiveData?.value?.popBackStack(popDestinationId, false)
                }

                // Removing the current tab's entry consumes it. ClearTabEvent pops to the graph
                // start, and an Id pops to that destination, keeping it in both cases.
                navControllerLiveData?.value?.let { navController ->
                    val currentTab = toBottomTab(binding.bottomNavigation.selectedItemId)
                    val event = navigationViewModel.tabStates.remove(currentTab)
                    if (event != null) {
                        when (event) {
                            NavigationSharedViewModel.TabEvent.ClearTabEvent ->
                                navController.popBackStack(navController.graph.startDestinationId, false)

                            is NavigationSharedViewModel.TabEvent.Id ->
                                navController.popBackStack(event.value.id, false)
                        }
                    }
                }

                // The AppBarConfiguration comes from the fragment's own graph, while the toolbar
                // is driven by the selected tab's controller.
                if (f is ToolbarOwner) {
                    val graph = f.findNavController().graph
                    val configuration = AppBarConfiguration(graph)
                    val toolbar = f.toolbar
                    navControllerLiveData?.value?.let {
                        toolbar.setupWithNavController(it, configuration)
                    }
                    // This is set after setupWithNavController, so a custom navigation action
                    // replaces the up behaviour that call installed.
                    val onNavigationClick = f.navigationClickAction
                    if (onNavigationClick != null) {
                        toolbar.setNavigationOnClickListener(ActionClickListener(onNavigationClick, 0))
                    }
                }

                // Computes the bottom padding passed to setMapZoomLevel. For example, a 48 px
                // system bar, a 56 px bar height and a 16 px margin give 48 + 56 + 16 = 120.
                if (f is InsetsAdjustable && f.bottomInsetMode != BottomInsetMode.CUSTOM) {
                    val margin = resources.getDimension(2131165270)
                    val hasBottomNavigation = f !is HidesBottomNavigation
                    val insets = WindowInsetsCompat.toWindowInsetsCompat(window.decorView.rootWindowInsets)
                    // getInsetsIgnoringVisibility reports the system bar height even while the
                    // bars are hidden.
                    val systemBarBottom =
                        insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()).bottom.toFloat()
                    if (hasBottomNavigation) {
                        val navigationView = binding.bottomNavigation
                        // The height is only trusted once the view is laid out with no pending
                        // layout and a non-zero height. Otherwise ViewHeightListener supplies the
                        // value later.
                        if (navigationView.isLaidOut && !navigationView.isLayoutRequested && navigationView.height != 0) {
                            mainViewModel.setMapZoomLevel(
                                systemBarBottom + navigationView.height + margin
                            )
                        } else {
                            // Wait for the bottom navigation to be measured
                            navigationView.addOnLayoutChangeListener(
                                ViewHeightListener(navigationView, systemBarBottom, margin, this@MainActivity)
                            )
                        }
                    } else {
                        // Without a bottom bar, only the system bar inset is passed.
                        mainViewModel.setMapZoomLevel(systemBarBottom)
                    }
                }
            }
        }

        val onItemSelected = UiActionLambda(3, this, isFirstSelection)
        val onItemReselected = NavigationActionHandler2(this, 11)
        val destinationListener = MainActivityCallback(this, isInitialCreate, destinationState)

        val fragmentManager = supportFragmentManager
        val launchIntent = intent

        // Maps each graph id to its fragment tag. It is filled in the loop below and read by the
        // selection and reselection handlers.
        val navHostFragmentIdArray = SparseArray<String>()
        val selectedNavController = MutableLiveData<NavController>()
        // Collects resume callbacks for fragments that were already resumed, and they run only
        // after navControllerLiveData is set.
        val pendingResumeCallbacks = ArrayList<() -> Unit>()
        var firstFragmentGraphId = 0

        // commitNow applies each attach or detach at once, so the child fragment list read below
        // reflects the host's current state.
        navHostFragmentArguments.forEachIndexed { index, navGraphId ->
            val fragmentTag = "bottomNavigation#$index"
            val navHostFragment = fragmentManager.getOrCreateNavHostFragment(fragmentTag, navGraphId)
            navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false)
            navHostFragment.navController.addOnDestinationChangedListener(
                DestinationChangedListener(destinationListener)
            )
            val graphId = navHostFragment.navController.graph.id
            if (index == 0) {
                firstFragmentGraphId = graphId
            }
            navHostFragmentIdArray.put(graphId, fragmentTag)
            // The menu item ids match the graph ids, so the selected host is found by comparing
            // selectedItemId with the graph id.
            if (bottomNavigation.selectedItemId == graphId) {
                selectedNavController.value = navHostFragment.navController
                val isPrimaryNavFragment = index == 0
                val transaction = fragmentManager.beginTransaction().attach(navHostFragment)
                // The host is made the primary navigation fragment only when the selected tab is
                // the first one.
                if (isPrimaryNavFragment) {
                    transaction.setPrimaryNavigationFragment(navHostFragment)
                }
                transaction.commitNow()
            } else {
                fragmentManager.beginTransaction().detach(navHostFragment).commitNow()
            }
            val childFragmentManager = navHostFragment.childFragmentManager
            // The last child fragment is taken as the host's visible screen.
            val currentFragment = childFragmentManager.fragments.lastOrNull()
            if (currentFragment != null) {
                // Fragments already resumed get the resume callback once setup is done
                when (currentFragment.lifecycle.currentState) {
                    Lifecycle.State.RESUMED -> pendingResumeCallbacks.add(
                        FragmentCallbackInvoker(fragmentLifecycleCallbacks, childFragmentManager, currentFragment)
                    )

                    else -> Unit
                }
            }
        }

        // These Refs are shared with the selection and back stack listeners, which update them
        // when the tab changes.
        val selectedTag = Ref.ObjectRef<String?>()
        selectedTag.element = navHostFragmentIdArray.get(bottomNavigation.selectedItemId)
        val firstFragmentTag = navHostFragmentIdArray.get(firstFragmentGraphId)
        val isOnFirstFragment = Ref.BooleanRef()
        // This is true when the selected tab's tag equals the tag stored for the first graph, for
        // example when the app opens on index 0.
        isOnFirstFragment.element = selectedTag.element == firstFragmentTag

        bottomNavigation.setOnItemSelectedListener(
            NavItemSelectedHandler(
                onItemSelected,
                fragmentManager,
                navHostFragmentIdArray,
                selectedTag,
                firstFragmentTag,
                isOnFirstFragment,
                selectedNavController
            )
        )
        bottomNavigation.setOnItemReselectedListener(
            NavItemReselectedHandler(navHostFragmentIdArray, fragmentManager, onItemReselected)
        )

        // Each controller tries the launch intent. When one handles it and its tab is not
        // selected, that tab is selected, and the change goes through the listener installed
        // above.
        navHostFragmentArguments.forEachIndexed { index, navGraphId ->
            val navHostFragment = fragmentManager.getOrCreateNavHostFragment("bottomNavigation#$index", navGraphId)
            if (navHostFragment.navController.handleDeepLink(launchIntent)
                && bottomNavigation.selectedItemId != navHostFragment.navController.graph.id
            ) {
                bottomNavigation.selectedItemId = navHostFragment.navController.graph.id
            }
        }

        // This passes the shared Ref, so the listener reads the flag as the tabs change it.
        // firstFragmentTag is never null here, because the first loop always stores a tag for
        // firstFragmentGraphId.
        fragmentManager.addOnBackStackChangedListener(
            BackStackChangedListener(
                isOnFirstFragment,
                fragmentManager,
                firstFragmentTag!!,
                bottomNavigation,
                firstFragmentGraphId,
                selectedNavController
            )
        )

        // The controller is published before the pending callbacks run, so applyPendingNavigation
        // and the pops inside them can reach it.
        this.navControllerLiveData = selectedNavController
        for (callback in pendingResumeCallbacks) {
            callback.invoke()
        }
        binding.actionButton.setOnClickListener(NavigationClickListener(this, 0))

        // On first setup, NAVI is selected and the completed flag is set, and requireNotNull
        // throws if that LiveData has no value yet. On later setups, only the FAB colour is
        // restored from the current tab.
        if (!isAlreadySetUp) {
            selectBottomTab(BottomTab.NAVI)
            val initializedState = mainViewModel.isBottomNavSetUpCompleted
            requireNotNull(initializedState.value)
            initializedState.value = true
        } else {
            setFabActive(toBottomTab(binding.bottomNavigation.selectedItemId) == BottomTab.NAVI)
        }
    }

    /**
     * The default behaviour is used when the overlay container has no fragment or startup has not
     * finished.
     */
    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.content_overlay_container)
        val navController = navHostFragment?.findNavController()

        if (navController == null || !startupViewModel.isStarted()) {
            super.onBackPressed()
            return
        }

        val current = navController.currentDestination?.id
        val skipTabs = setOf(
            R.id.map_navigation,
            R.id.diagram_navigation,
            R.id.navi_navigation,
            R.id.menu_navigation,
            R.id.mypage_navigation
        )

        // If the current destination is one of the tab graph ids, the activity finishes instead of
        // popping.
        if (current in skipTabs) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The layout, view model binding and edge-to-edge mode are set first. All flow collectors are
     * attached before the startup state changes, so they observe the transition.
     */
    @AddTrace(name = "MainActivity_onCreate")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        binding.setViewModel(mainViewModel)
        applyFullScreen(true)

        // The collector is told whether this is a re-creation from saved state.
        startupViewModel.startedFlow.collectWithOwner(
            this,
            ResultCallback(savedInstanceState != null, this)
        )

        authViewModel.authResults.collectWithOwner(this, UiCallbackHandler(this, 9))

        authViewModel.navigation.collectWithOwner(this, CallbackDispatcher(this, 8))

        navigationViewModel.navigationActions.collectWithOwner(this, ActionLambda(this, 8))

        navigationViewModel.bottomTabVisibleState.collectWithOwner(this, NavigationActionHandler(this, 8))

        navigationViewModel.edgeToEdgeState.collectWithOwner(this, FragmentEventHandler(this, 5))

        navigationViewModel.eventFlow.collectWithOwner(this, FragmentEventRouter(this, 9))

        billingViewModel.billingEvents.collectWithOwner(this, EventCallbackHandler(this, 8))

        mainViewModel.eventFlowState.collectWithOwner(this, UiEventHandler(this, 7))

        val startupState = startupViewModel.state
        // Only BEFORE_STARTED moves to STARTED. Any other state held by the view model, for
        // example after re-creation, is left alone.
        if (startupState.value == StartupViewModel.State.BEFORE_STARTED) {
            startupState.update { StartupViewModel.State.STARTED }
        }

        billingViewModel.initializeBillingService()

        // Opening in multi-window mode is logged once per onCreate.
        if (isInMultiWindowMode) {
            mainViewModel.onResult(
                AnalyticsEvent.Other(AnalyticsAction.MULTI_WINDOW_ON, emptyMap())
            )
        }
    }

    /**
     * Intents arriving while the activity is running use false for the launch callback flag.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent, false)
    }

    /**
     * A null intent is ignored. The dynamic link lookup is asynchronous, and its success listener
     * is scoped to this activity.
     */
    fun handleIntent(intent: Intent?, fireLaunchCallback: Boolean) {
        if (intent == null) return
        FirebaseAnalytics.getInstance(this)

        val dynamicLinks = FirebaseDynamicLinks.getInstance()
        val task = dynamicLinks.getDynamicLink(intent)
        val onLinkReceived = IntentLaunchCallback(intent, this, fireLaunchCallback)
        task.addOnSuccessListener(this) { onLinkReceived(it) }
    }

    /**
     * When state is restored, another collector is subscribed to startedFlow.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        startupViewModel.startedFlow.collectWithOwner(
            this,
            FragmentCallbackLambda(9, this)
        )
    }

    /**
     * Each resume launches a new check. A forced member update is requested only after startup,
     * and the None case runs returning-user authentication.
     */
    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            when (val update = mainViewModel.loadMemberUpdateType()) {
                is MainActivityViewModel.MemberUpdateType.Force -> {
                    if (startupViewModel.isStarted()) {
                        mainViewModel.requestUpdateMemberState(update.url)
                    }
                }

                MainActivityViewModel.MemberUpdateType.None ->
                    authViewModel.authUseCase.first.authenticateWhenReturning(this@MainActivity)
            }
        }
    }

    /**
     * Same consume-once pattern as applyPendingNavigation. The stored event is cleared before use,
     * and the tab is popped to its start destination before the web view opens.
     */
    fun showPendingWebView() {
        if (!startupViewModel.isStarted()) return

        val sharedViewModel = navigationViewModel

        // Take the pending web view so it is shown only once
        val pendingWebView = sharedViewModel.memberUpdate
        if (pendingWebView != null) {
            sharedViewModel.memberUpdate = null
        }
        if (pendingWebView == null) return

        navControllerLiveData?.value?.let {
            it.popBackStack(it.graph.startDestinationId, false)
        }

        when (pendingWebView) {
            is NavigationEvent.MemberUpdateWebView -> {
                val input = pendingWebView.input
                val bundle = Bundle()
                // The argument is stored under "input" as Parcelable if the class allows it,
                // otherwise as Serializable. If it allows neither, an exception is thrown.
                if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        throw UnsupportedOperationException(
                            WebViewInputArg::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                navigateTo(2131297517, bundle)
            }
        }
    }

    /**
     * This only changes the bar's selection, and the tab switch itself happens in the item
     * selected listener once that listener is installed.
     */
    fun selectBottomTab(tab: BottomTab) {
        binding.bottomNavigation.selectedItemId = toMenuItemId(tab)
    }

    /**
     * The icon tint and the background tint always use the same colour resource, chosen by active.
     */
    fun setFabActive(active: Boolean) {
        binding.actionButton.apply {
            if (active) {
                setColorFilter(this@MainActivity.getColor(2131100467))
                backgroundTintList = ContextCompat.getColorStateList(this@MainActivity, 2131100467)
            } else {
                setColorFilter(this@MainActivity.getColor(2131100515))
                backgroundTintList = ContextCompat.getColorStateList(this@MainActivity, 2131100515)
            }
        }
    }

    /**
     * With true, content draws behind the system bars and the bar and FAB take inset-based
     * margins. With false, fixed dimension margins are applied, and layoutParams are reassigned so
     * the change is laid out.
     */
    fun applyFullScreen(isFullScreen: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !isFullScreen)

        val tabLayout = binding.bottomNavigation
        val fab = binding.actionButton

        if (isFullScreen) {
            applyWindowInsetMargins(tabLayout, null, isFullScreen, null)
            applyWindowInsetMargins(fab, null, isFullScreen, null)
        } else {
            (tabLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = resources.getDimensionPixelSize(
                    R.dimen.dimen_doubleTitleTextSize
                )
                tabLayout.layoutParams = this
            }
            (fab.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = resources.getDimensionPixelSize(
                    R.dimen.dimen_titleTextSize
                )
                fab.layoutParams = this
            }
        }
    }
}
