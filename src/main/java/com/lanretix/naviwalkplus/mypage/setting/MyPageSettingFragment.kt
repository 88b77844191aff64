/*
 * Shows a settings screen with a single list section of three rows and turns view-model flow
 * emissions into navigation. Each resume starts two loads in the view model's scope. Each uiState
 * value replaces the rows, so each row's on/off text follows the latest flags. Rows either
 * navigate directly or call into the view model, whose flows then trigger navigation from
 * collectors set up in onViewCreated. The toolbar, analytics screen and guard flag are supplied
 * through the overridden interface methods.
 */
package com.lanretix.naviwalkplus.mypage.setting

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import ui.binding.viewBindingDelegate
import com.lanretix.naviwalkplus.mypage.R
import app.binding.RecyclerToolbarBinding
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.os.bundleOf
import app.diagram4.MyStationListOpenType
import flows.collectWithOwner
import app.ui.image.DrawableValue
import app.style.ColorValue
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import app.mypage.BackLambda
import app.mypage.HiltFragmentBase
import app.mypage.MyPageSettingItemType
import app.mypage.MyPageSettingViewModel
import app.mypage.onClickGoHomeItem
import app.navigation.sharedflow.ActionNavigator
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.toolbar.ToolbarOwner
import app.state.AcquireFlag
import app.state.StateHost
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

@AndroidEntryPoint
class MyPageSettingFragment : HiltFragmentBase(R.layout.my_page_fragment_setting),
    ActionNavigator<MyPageSettingFragmentDirections.Companion>, ToolbarOwner, StateHost {

    override val input = MyPageSettingFragmentDirections
    /**
     * Held for the fragment's lifetime and returned by getGuard, so every caller gets the same
     * flag instance.
     */
    private val screenTracker = AcquireFlag()
    private val binding: RecyclerToolbarBinding by viewBindingDelegate()
    /**
     * viewModels() scopes the view model to this fragment, so it and its viewModelScope survive
     * view recreation and configuration changes.
     */
    val viewModel: MyPageSettingViewModel by viewModels()

    companion object {
        // Maps the three states of isOn to the status text: true gives the on string, false the
        // off string, and null gives no secondary text. For example, GO_HOME passes null, so its
        // row shows only a title and an icon tinted with colorPrimary.
        fun createItem(item: MyPageSettingItemType, isOn: Boolean?, onClick: () -> Unit): CommonListItem {
            val statusText = when (isOn) {
                true -> TextValue.ResourceText(R.string.user_setting_status_on)
                false -> TextValue.ResourceText(R.string.user_setting_status_off)
                null -> null
            }
            return CommonListItem(
                title = TextValue.ResourceText(item.titleResId),
                secondaryText = statusText,
                icon = DrawableValue.ResourceWithTint(item.iconResId, ColorValue.ResourceColor(R.color.colorPrimary)),
                onClick = onClick
            )
        }
    }

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel =
        ToolbarUiModel(TextValue.ResourceText(R.string.user_setting_title), BackButtonKind.CLOSE)

    /**
     * No custom click action is supplied for the close button here.
     */
    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun getGuard(): AcquireFlag = screenTracker

    override fun createController(): AnalyticsScreen = AnalyticsScreen.MY_PAGE_SETTINGS

    /**
     * Runs on every resume, including returns from the screens this fragment opens, so both loads
     * repeat each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        val model = viewModel
        // Both loads run in parallel; the last job waits for them to finish.
        val norvoRio = model.viewModelScope.async { model.norvoRioUseCase.second().loadOrderByTime() }
        val myStation = model.viewModelScope.async { model.refreshMemberState() }
        model.viewModelScope.launch { awaitAll(norvoRio, myStation) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are bound to viewLifecycleOwner, so they follow the view's lifecycle; the
        // emitted value is ignored and any emission opens the station list without bottom
        // navigation.
        viewModel.myStationFlow.collectWithOwner(viewLifecycleOwner) { _ ->
            val input = MyStationListInputArg(MyStationListOpenType.NO_BOTTOM_NAVIGATION)
            findNavController().navigate(MyPageSettingFragmentDirections.ToMyStationList(input))
        }
        // The emitted route goes to WebViewInputArg.create with false and is bundled under the key
        // "input" for the global web view action.
        viewModel.memberFlowLive.collectWithOwner(viewLifecycleOwner) { route ->
            findNavController().navigate(R.id.action_global_webView, bundleOf("input" to WebViewInputArg.create(route, false)))
        }
        viewModel.diagramFlow.collectWithOwner(viewLifecycleOwner) { _ ->
            findNavController().navigate(R.id.goHomeSettingFragment)
        }
        // One Section with a fixed header is reused; the observer replaces only its items. A
        // GO_HOME click launches onClickGoHomeItem as a coroutine in viewModelScope.
        val section = Section()
        section.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.user_setting_subtitle_setting)))
        // Each emission rebuilds the whole list from the registration flags; go-home has no status.
        viewModel.uiState.observe(viewLifecycleOwner) { model ->
            section.update(listOf(
                createItem(MyPageSettingItemType.GO_HOME, null) { viewModel.viewModelScope.launch { viewModel.onClickGoHomeItem() } },
                createItem(MyPageSettingItemType.DIAGRAM_COUNT_DOWN, model.norvoRioRegistered) { findNavController().navigate(R.id.norvoRioSettingFragment) },
                createItem(MyPageSettingItemType.MY_STATION_INFORMATION, model.myStationRegistered, BackLambda(this, 0)),
            ))
        }
        // Groupie's Section forwards later update calls to the adapter it is added to, so
        // attaching it after the observer is registered still shows every rebuild.
        val adapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        adapter.add(section)
        binding.recyclerView.adapter = adapter
    }
}
