/*
 * Runs the edit screen for a single home or office entry and binds the layout to a
 * HomeOfficeEditViewModel built from the navigation input. When the view is created, it adds the
 * item menu for registered entries only. It then sets the map offset from the bottom container's
 * height, either now or after layout. Next it forwards view model events and POIs returned by the
 * selection screen, and finally turns map tools on. When the view is destroyed, it turns map tools
 * off and hands any analytics logger to the map position handler. The entry's type picks both the
 * toolbar title and the analytics screen.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import androidx.fragment.app.Fragment
import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiSelectResultValue
import app.databinding.MyPoiItemBinding
import app.display.homeOfficeLabelRes
import app.nav.ToolbarBindingAdapters
import flows.collectWithOwner
import app.handlers.EventCallbackHandler
import app.homeoffice.HomeOfficeEditFragmentArgs
import app.homeoffice.HomeOfficeEditFragmentBase
import app.homeoffice.HomeOfficeEditLayoutListener
import app.homeoffice.observeEventCoroutine
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.map2.MapPartsOffset
import app.poi.model.HomeOfficeItem
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.ui.support.HomeOfficeMenuClickListener
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import toolbar.ToolbarLayoutHost
import toolbar.ToolbarLayoutMode
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

internal class HomeOfficeEditFragment : HomeOfficeEditFragmentBase(R.layout.poi_fragment_home_office_edit),
    ToolbarOwner,
    ToolbarHost,
    ToolbarLayoutHost,
    ActionNavigator<MyPoiNavDirections.Companion>,
    FragmentResultSender<HomeOfficeItem>,
    StateHost {

    private val backHandler = AcquireFlag()
    private val companion = MyPoiNavDirections.Companion

    override fun sendResult(destinationId: Int, result: HomeOfficeItem, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)
    val inputArgs by navArgs<HomeOfficeEditFragmentArgs>()
    val binding: MyPoiItemBinding by viewBindingDelegate()
    /**
     * Created lazily on first read, which is in onViewCreated. The lateinit viewModelFactory must
     * already be injected by then, or Kotlin throws UninitializedPropertyAccessException.
     */
    val viewModel: HomeOfficeEditViewModel by viewModels {
        HomeOfficeEditViewModel.createFactory(viewModelFactory, inputArgs.input)
    }

    @Inject
    lateinit var viewModelFactory: HomeOfficeEditViewModel.HomeOfficeEditViewModelFactory

    override val host: ToolbarLayoutMode = ToolbarLayoutMode.CUSTOM

    /**
     * The position handler is called only when analyticsLogger is non-null. disableMapTools runs
     * every time, balancing the enableMapTools call at the end of onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.analyticsLogger?.let {
            viewModel.mapPositionUseCase.first.handle(it, null, null)
        }
        viewModel.mapScrollCursorUseCase.first.disableMapTools()
    }

    override fun getGuard() = backHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setPoiItem(viewModel)

        // Only a Registered response gets the item menu. For any other response the toolbar has no
        // menu.
        if (inputArgs.input.response is HomeOfficeConfirmResponse.Registered) {
            ToolbarBindingAdapters.bindToolbarMenu(binding.toolbar.toolbar, R.menu.my_poi_item_menu, HomeOfficeMenuClickListener(this))
        }
        // The map offset needs the bottom view's height, so wait for layout if it is not measured yet.
        val bottomView = binding.container
        // Example: a measured container 320 px tall with no pending layout gives
        // MapPartsOffset(320f, 1) at once. Otherwise the layout listener supplies the offset
        // later.
        if (bottomView.isLaidOut && !bottomView.isLayoutRequested) {
            viewModel.mapPositionUseCase.first.setRouteListener(MapPartsOffset(bottomView.height.toFloat(), 1))
        } else {
            bottomView.addOnLayoutChangeListener(HomeOfficeEditLayoutListener(this))
        }

        // Collection is tied to viewLifecycleOwner, so events stop arriving once the view is
        // destroyed.
        viewModel.events.collectWithOwner(viewLifecycleOwner, EventCallbackHandler(this, 6))

        // Receive the POI chosen on the selection screen through the back stack entry.
        val key = FragmentResultSender.resultKey(PoiSelectResultValue::class)
        // If there is no current back stack entry, POI selection results are never observed on
        // this screen.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            // Each delivered result is handled in a coroutine in the view's lifecycle scope. The
            // key is then removed from the handle, so the stored result is not delivered again
            // when the view is recreated.
            savedStateHandle.getLiveData<PoiSelectResultValue>(key).observe(viewLifecycleOwner) { result ->
                viewLifecycleOwner.lifecycleScope.launch { observeEventCoroutine(this@HomeOfficeEditFragment, result) }
                savedStateHandle.remove<PoiSelectResultValue>(key)
            }
        }
        // This runs after the layout listener, event collection and result observer are set up.
        viewModel.mapScrollCursorUseCase.first.enableMapTools()
    }

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel {
        // Example: a HOME response gives a title from HOME's homeOfficeLabelRes and a close
        // button.
        val title = TextValue.resource(inputArgs.input.response.type.homeOfficeLabelRes)
        return ToolbarUiModel(title, BackButtonKind.CLOSE)
    }

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override val input: MyPoiNavDirections.Companion get() = companion

    override fun createController(): AnalyticsScreen {
        // This when has no else branch, so it must cover every HomeOfficeType. Adding a new type
        // stops compilation here until a screen is mapped for it.
        return when (inputArgs.input.response.type) {
            HomeOfficeType.HOME -> AnalyticsScreen.MY_HOME_EDIT
            HomeOfficeType.OFFICE -> AnalyticsScreen.MY_OFFICE_EDIT
        }
    }

}
