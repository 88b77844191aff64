/*
 * Hosts the alarm setting screen as a Compose view and connects it to its view model, to
 * navigation results and to a notification permission request. The setting view model is built
 * from the injected factory and the input from the navigation arguments. Once the view exists, the
 * fragment collects three things for the view's lifecycle: results posted to the back stack
 * entry's saved state, view model events and permission results. The notification permission
 * request is issued last, after its result stream is already being collected.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.model.AnalyticsScreen
import app.activity.Placeholder
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.navigation.sharedflow.FragmentResultSender
import app.state.AcquireFlag
import app.state.StateHost
import app.toolbar.ToolbarHost
import app.ui.components.AppTheme
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel
import flow.mapping.LocationSettingViewModel
import flows.collectWithOwner
import app.route.actions.SearchConditionEventHandler
import app.routesummary.RouteScreenActionHandler
import androidx.lifecycle.Observer
import javax.inject.Inject
import result.TransferAlarmSettingResult
import evtatec.ui.SavedStateResultHandler
import evtatec.ui.EvtaTecSettingFragmentArgs
import evtatec.ui.EvtaTecSettingFragmentBase

class EvtaTecSettingFragment : EvtaTecSettingFragmentBase(), ToolbarHost, ActionNavigator<EvtaTecSettingDirections.Companion>, StateHost {

  /**
   * There is one flag per fragment instance, and getGuard hands out that same object each time.
   */
  private val guardFlag = AcquireFlag()

  override fun getGuard(): AcquireFlag = guardFlag
  override fun createController(): AnalyticsScreen = AnalyticsScreen.TRANSFER_ALARM_SETTING
  override val input = EvtaTecSettingDirections

  @Inject
  lateinit var factory: EvtaTecSettingViewModel.EvtaTecSettingViewModelType
  private val navArgs by navArgs<EvtaTecSettingFragmentArgs>()

  val notificationViewModel: NavigationSharedViewModel by activityViewModels()

  private val permissionHostViewModel: PermissionViewModel by activityViewModels()

  /**
   * Created lazily on first access. The factory needs the lateinit injected factory and
   * navArgs.input, so touching this before injection throws.
   */
  val settingViewModel: EvtaTecSettingViewModel by viewModels(
    factoryProducer = { EvtaTecSettingViewModel.createFactory(factory, navArgs.input) }
  )

  private val permissionViewModel: PermissionViewModel by activityViewModels()

  val locationSettingViewModel: LocationSettingViewModel by activityViewModels()

  /**
   * The same launcher object goes to both the result stream and the permission request, which ties
   * the request to the results collected for it.
   */
  private val launcher = Placeholder()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val context = requireContext()
    return ComposeView(context).apply {
      // The composition is disposed when the view tree's lifecycle is destroyed. This ties the UI
      // to the view, which can be torn down while the fragment itself stays on the back stack.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AppTheme {
          EvtaTecSettingContent(
            this@EvtaTecSettingFragment,
            this@apply,
          ).invoke(currentComposer, 0)
        }
      }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // The key comes from the result class, so a result is only seen if the sender posts it under
    // the key for TransferAlarmSettingResult.
    val key = FragmentResultSender.resultKey(TransferAlarmSettingResult::class)
    // Results posted back to this screen arrive through the saved state of the current back stack entry.
    findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
      handle.getLiveData<Any>(key).observe(
        viewLifecycleOwner,
        Observer(SavedStateResultHandler(handle, key, this, 0))
      )
    }
    settingViewModel.events.collectWithOwner(viewLifecycleOwner, SearchConditionEventHandler(this, 3))

    // The stream is obtained and collected before requestPermission below, so a collector is
    // already waiting for the result of that request.
    val resultFlow = permissionViewModel.getRequestResultStream(launcher)
    resultFlow.collectWithOwner(viewLifecycleOwner, RouteScreenActionHandler(this, 5))

    permissionViewModel.requestPermission(
      PermissionType.POST_NOTIFICATIONS,
      launcher
    )
  }
}
