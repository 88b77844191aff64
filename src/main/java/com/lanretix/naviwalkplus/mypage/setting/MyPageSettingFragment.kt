package com.lanretix.naviwalkplus.mypage.setting

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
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
import flows.collectWithOwner
import app.ui.image.DrawableValue
import app.style.ColorValue
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import app.mypage.FetchMyStationLambda
import app.mypage.HiltFragmentBase
import app.mypage.LoadNorvoRioLambda
import app.mypage.MultiActionLambda
import app.mypage.MyPageSettingItemType
import app.mypage.MyPageSettingViewModel
import app.mypage.NavigationLambda
import app.mypage.ResumeSuspendLambda
import app.mypage.SectionLambda
import app.navigation.sharedflow.ActionNavigator
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.toolbar.ToolbarOwner
import app.state.AcquireFlag
import app.state.StateHost

@AndroidEntryPoint
class MyPageSettingFragment : HiltFragmentBase(R.layout.my_page_fragment_setting),
    ActionNavigator<MyPageSettingFragmentDirections.Companion>, ToolbarOwner, StateHost {

    override val input = MyPageSettingFragmentDirections
    private val screenTracker = AcquireFlag()
    private val binding: RecyclerToolbarBinding by viewBindingDelegate()
    val viewModel: MyPageSettingViewModel by viewModels()

    companion object {
        // Maps a three-state flag to the trailing status text: true shows "on", false shows "off",
        // and null shows no status at all.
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

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun getGuard(): AcquireFlag = screenTracker

    override fun createController(): AnalyticsScreen = AnalyticsScreen.MY_PAGE_SETTINGS

    /**
     * Runs on every resume, so settings changed on another screen are reloaded when the user comes
     * back. The jobs live in viewModelScope, so leaving the screen does not cancel them.
     */
    override fun onResume() {
        super.onResume()
        val model = viewModel
        // Both loads run in parallel; the last job waits for them to finish.
        val norvoRio = model.viewModelScope.async(block = LoadNorvoRioLambda(model))
        val myStation = model.viewModelScope.async(block = FetchMyStationLambda(model))
        model.viewModelScope.launch(block = ResumeSuspendLambda(norvoRio, myStation))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every event observer is bound to viewLifecycleOwner, so none outlive the view or call
        // findNavController after it is destroyed.
        viewModel.myStationFlow.collectWithOwner(viewLifecycleOwner, MultiActionLambda(this, 0))
        viewModel.diagramFlow.collectWithOwner(viewLifecycleOwner, NavigationLambda(this, 0))
        // The header is set once. Later updates replace only the item rows below it.
        val section = Section()
        section.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.user_setting_subtitle_setting)))
        // Each emission rebuilds the whole list from the registration flags.
        viewModel.uiState.observe(viewLifecycleOwner) { SectionLambda(0, this, section)(it) }
        val adapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        adapter.add(section)
        binding.recyclerView.adapter = adapter
    }
}
