package com.lanretix.naviwalkplus.mypage.setting

import analytics.Screen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import bindingdelegate.dataBinding
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.mypage.databinding.MyPageFragmentSettingBinding
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import flowutil.observe
import image.ImageValue
import imagevalue.tintOf
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import app.mypage.MyPageSettingViewModel
import mypagesetting.SettingItem
import navigation.DirectionsOwner
import app.style.TextValue
import toolbar.NavigationIcon
import toolbar.ToolbarConfig
import toolbar.ToolbarNavigationOwner
import app.toolbar.ToolbarOwner
import tracking.ScreenTracker
import tracking.ScreenTracking

@AndroidEntryPoint
class MyPageSettingFragment : Fragment(R.layout.my_page_fragment_setting), DirectionsOwner, ToolbarOwner,
    ToolbarNavigationOwner, ScreenTracking {

    override val directions = MyPageSettingFragmentDirections
    override val screenTracker = ScreenTracker()
    private val binding: MyPageFragmentSettingBinding by dataBinding()
    val viewModel: MyPageSettingViewModel by viewModels()

    companion object {
        // Maps a three-state flag to the trailing status text: true shows "on", false shows "off",
        // and null shows no status at all.
        fun createItem(item: SettingItem, isOn: Boolean?, onClick: () -> Unit): CommonListItem {
            val statusText = when (isOn) {
                true -> TextValue.ResourceText(R.string.user_setting_status_on)
                false -> TextValue.ResourceText(R.string.user_setting_status_off)
                null -> null
            }
            return CommonListItem(
                labelText = TextValue.ResourceText(item.titleResId),
                labelAttr = 0,
                textEndText = statusText,
                imageStart = ImageValue.Resource(item.iconResId, tintOf(R.color.colorPrimary, ImageValue)),
                onClick = onClick
            )
        }
    }

    override val toolbar: Toolbar
        get() = binding.toolbarLayout.toolbar

    override val toolbarConfig: ToolbarConfig
        get() = ToolbarConfig(TextValue.ResourceText(R.string.user_setting_title), NavigationIcon.CLOSE)

    override val onNavigationClick: (() -> Unit)?
        get() = null

    override val screen: Screen
        get() = Screen.MY_PAGE_SETTINGS

    /**
     * Runs on every resume, so settings changed on another screen are reloaded when the user comes
     * back. The jobs live in viewModelScope, so leaving the screen does not cancel them.
     */
    override fun onResume() {
        super.onResume()
        val model = viewModel
        // Both loads run in parallel; the last job waits for them to finish.
        val norvoRio = model.viewModelScope.async { model.loadNorvoRio() }
        val myStation = model.viewModelScope.async { model.fetchMyStation() }
        model.viewModelScope.launch { awaitAll(norvoRio, myStation) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every event observer is bound to viewLifecycleOwner, so none outlive the view or call
        // findNavController after it is destroyed.
        viewModel.myStationListEvent.observe(viewLifecycleOwner) { input: MyStationListInputArg ->
            findNavController().navigate(MyPageSettingFragmentDirections.ToMyStationList(input))
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { target: NavDirections ->
            findNavController().navigate(target)
        }
        viewModel.closeEvent.observe(viewLifecycleOwner) { _ ->
            findNavController().popBackStack()
        }
        // The header is set once. Later updates replace only the item rows below it.
        val section = Section()
        section.setHeader(CommonListHeaderItem(TextValue.ResourceText(R.string.user_setting_subtitle_setting)))
        // Each emission rebuilds the whole list. Each row's click handler passes that row's own
        // SettingItem back to the view model.
        viewModel.settingItems.observe(viewLifecycleOwner) { items ->
            section.update(items.map { (item, isOn) -> createItem(item, isOn) { viewModel.onItemClick(item) } })
        }
        val adapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        adapter.add(section)
        binding.recyclerView.adapter = adapter
    }
}
