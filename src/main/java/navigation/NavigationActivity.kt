/*
 * Abstract activity that hosts a web view and a navigation host, with each subclass naming its
 * screen key through getScreenConfig. onCreate sets up back handling, binds the state and web view
 * models to the layout, marks the result as canceled, subscribes handlers to their flows and
 * starts the header use case and the service status check. The navigation graph and toolbar are
 * set up only when setupNavigation runs, either directly or from requestLocationPermission. Until
 * then navController stays null, so Back either steps back in the web view or finishes the
 * activity.
 */
package navigation

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.dranotro.AppWidgetKey
import app.ui.callbacks.ActionLambda2
import app.ui.callbacks.NavigationActionHandler
import app.ui.callbacks.UiEventHandler2
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewCloseEvent
import app.databinding4.ToolbarWebBinding
import androidx.lifecycle.asLiveData
import app.handlers.FragmentEventHandler
import app.handlers.UiCallbackHandler
import hooks.ActivityHook
import flow.mapping.LocationSettingViewModel
import fitness.permission.LocationSettingDelegation
import flows.collectWithOwner
import pelsalio.coroutines.PelsaLioViewModel
import ui.binding.ActivityBindingProvider
import app.shared.SharedViewModel
import app.shared.WidgetArgs
import com.lanretix.naviwalkplus.R

abstract class NavigationActivity : BaseActivity(R.layout.app_activity_timetable_widget_setting) {

    lateinit var sharedViewModelFactory: SharedViewModel.SharedViewModelFactory
    lateinit var viewModelFactory: WebViewViewModel.FactoryParams

    private val sharedViewModel: SharedViewModel by viewModels {
        // Throws if the intent has no extras, and the cast throws if "appWidgetId" is absent or
        // not an Int. This lambda runs only on the first access to sharedViewModel.
        val appWidgetId = requireNotNull(intent?.extras)["appWidgetId"] as Int
        val screenId = getScreenConfig()
        val widgetArgs = WidgetArgs(appWidgetId, screenId)
        SharedViewModel.createFactory(sharedViewModelFactory, widgetArgs)
    }

    /**
     * Lazy without locking, so it must only be read from the main thread. The cast throws if the
     * provider returns a different binding type.
     */
    val binding: ToolbarWebBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityBindingProvider(this)() as ToolbarWebBinding }

    /**
     * Stays null until setupNavigation assigns the controller of the nav host.
     */
    var navController: NavController? = null

    val webViewModel: WebViewViewModel by viewModels {
        WebViewViewModel.createFactory(
            viewModelFactory,
            WebViewInputArg.LateLoad(WebViewCloseEvent.Dismiss)
        )
    }
    val stateViewModel: PelsaLioViewModel by viewModels()
    private val locationViewModel by viewModels<LocationSettingViewModel>()

    init {
        // Attaches to this activity as it is constructed.
        ActivityHook(this)
        // Answers the location requests of requestLocationPermission, as for MainActivity.
        LocationSettingDelegation(this)
    }

    abstract fun getScreenConfig(): AppWidgetKey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The web view's own history wins only while it is visible. Otherwise the nav back
                // stack is popped, and the activity finishes when nothing can be popped or there
                // is no controller.
                if (!binding.webView.isVisible || !binding.webView.canGoBack()) {
                    navController?.let {
                        if (!it.popBackStack()) {
                            finish()
                        }
                    } ?: finish()
                } else {
                    binding.webView.goBack()
                }
            }
        })

        webViewModel.errorDialogViewModel.showLoading()
        binding.model = stateViewModel
        binding.webState = webViewModel
        // Any finish before a later setResult reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED)

        stateViewModel.resultEvents.collectWithOwner(this, ActionLambda2(this, 8))
        stateViewModel.memberType.collectWithOwner(this, NavigationActionHandler(this, 9))
        stateViewModel.appStatus.collectWithOwner(this, app.handlers.NavigationActionHandler(this, 9))
        webViewModel.uiEvents.collectWithOwner(this, UiEventHandler2(this, 11))
        stateViewModel.requestHeaderUseCase.start()
        stateViewModel.startServiceStatusCheck()
    }

    fun requestLocationPermission() {
        // When no rationale is due, the location setting request runs and its results go to the
        // handler. When a rationale is due, navigation is set up straight away.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationViewModel.results.asLiveData().observe(this) { FragmentEventHandler(this, 6)(it) }
            locationViewModel.requestLocationSetting()
        } else setupNavigation()
    }

    fun setupNavigation() {
        // This is the first read of sharedViewModel, so the intent extras are parsed here.
        sharedViewModel.events.collectWithOwner(this, UiCallbackHandler(this, 10))

        binding.toolbar.apply {
            visibility = View.VISIBLE
            this@NavigationActivity.setSupportActionBar(this)
        }

        val fm = supportFragmentManager
        val navHost = fm.findFragmentById(R.id.nav_host_fragment_activity_navigation) as NavHostFragment
        // The false flag registers non-recursively, so only direct children of the nav host update
        // the title.
        navHost.childFragmentManager.registerFragmentLifecycleCallbacks(
            TitleUpdateCallbacks(this),
            false
        )

        val controller = navHost.navController
        navController = controller
        val graph = controller.navInflater.inflate(2131755013)
        // Setting the graph makes the controller show its start destination.
        controller.graph = graph

        // Builds the configuration from the graph, so its start destination counts as top level.
        // There is no drawer, and the fallback returns false, so Up on a top-level screen is left
        // unhandled.
        val appBarConfiguration = AppBarConfiguration.Builder(graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        binding.toolbar.setupWithNavController(controller, appBarConfiguration)
    }
}
