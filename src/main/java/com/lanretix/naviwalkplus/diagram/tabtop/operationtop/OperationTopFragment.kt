package com.lanretix.naviwalkplus.diagram.tabtop.operationtop

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.navigation2.ActionFunction
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.FragmentEventLambda
import app.ui.callbacks.UiEventHandler
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.OperationTopBindingBase
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import app.commonlist.ButtonHeaderItem
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import flow.collectIn
import fragments.AttentionInformationClickAction
import app.tabtop.FetchOperationDataAction
import app.tabtop.HiltFragment
import app.tabtop.OperationTopAttentionAction
import app.tabtop.OperationTopListObserver
import app.tabtop.OperationTopSearchListener
import app.tabtop.ToolbarMenuClickHandler
import kotlinx.coroutines.launch
import app.mypage.NavigationLambda
import app.mystation.ActionCallback
import nav.addScrollStateListener
import nav.bindToolbarMenuWithVoice
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.style.TextValue
import app.navigation.NavTab
import app.nav.hideKeyboard
import ui.binding.viewBindingDelegate

class OperationTopFragment :
    HiltFragment(R.layout.diagram_fragment_operation_top),
    ActionNavigator {

    override val input: Any = TabTopDirections

    val binding: OperationTopBindingBase by viewBindingDelegate()

    val viewModel by viewModels<OperationTopViewModel>()

    /**
     * Activity-scoped, so tab events are shared with the other fragments of the same activity.
     */
    private val navigationSharedViewModel by activityViewModels<NavigationSharedViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        // 2131623940: toolbar menu resource
        binding.toolbar.bindToolbarMenuWithVoice(2131623940, ToolbarMenuClickHandler(this))
        binding.searchView.setOnQueryTextListener(OperationTopSearchListener(this))

        // The autocomplete results use their own adapter, separate from the information list
        // below.
        val linesSection = Section()
        val autoCompleteRecyclerView = binding.autoCompleteRecyclerView
        val linesAdapter = GroupieAdapter()
        linesAdapter.add(linesSection)
        autoCompleteRecyclerView.adapter = linesAdapter
        autoCompleteRecyclerView.addScrollStateListener()
        viewModel.lines.observe(
            viewLifecycleOwner,
            OperationTopListObserver(linesSection, autoCompleteRecyclerView, this)
        )

        val itemSectionPrimary = Section()
        itemSectionPrimary.setHeader(
            ButtonHeaderItem(
                text = TextValue.fromStringRes(R.string.title_attention_from_issued),
                buttonText = TextValue.ResourceText(R.string.for_confirming_precautions),
                hide = false,
                onButtonClick = OperationTopAttentionAction(this),
            )
        )
        val itemSectionSecondary = Section()
        itemSectionSecondary.setHeader(
            CommonListHeaderItem(TextValue.ResourceText(R.string.update_info), showDivider = true)
        )
        val itemSectionTertiary = Section()
        itemSectionTertiary.add(
            CommonListItem(
                title = TextValue.ResourceText(R.string.attention_information),
                onClick = AttentionInformationClickAction(this)
            )
        )

        // Groupie shows a section header above its items, so setting it after the item is added
        // does not change the layout.
        itemSectionTertiary.setHeader(
            CommonListHeaderItem(TextValue.ResourceText(R.string.operation_information), showDivider = true)
        )

        val operationSearchRecyclerView = binding.operationSearchRecyclerView
        val infoSectionAdapter = GroupieAdapter()
        // Adapter order sets the display order: primary, then secondary, then tertiary.
        infoSectionAdapter.add(itemSectionPrimary)
        infoSectionAdapter.add(itemSectionSecondary)
        infoSectionAdapter.add(itemSectionTertiary)
        operationSearchRecyclerView.adapter = infoSectionAdapter
        operationSearchRecyclerView.addScrollStateListener()

        // All observers use viewLifecycleOwner, so a recreated view does not leave stale observers
        // behind.
        viewModel.information.observe(
            viewLifecycleOwner,
            ActionCallback(1, itemSectionPrimary, this)
        )

        viewModel.operationList.observe(
            viewLifecycleOwner,
            ActionFunction(1, itemSectionSecondary, this)
        )

        // Only events for the DIAGRAM tab reach this fragment, and collection stops when the view
        // is destroyed.
        navigationSharedViewModel
            .tabEvents(NavTab.DIAGRAM)
            .collectIn(viewLifecycleOwner, NavigationLambda(this, 6))

        // Both observers receive every change of isSearchAvailable.
        viewModel.isSearchAvailable.observe(
            viewLifecycleOwner,
            UiEventHandler(this, 4)
        )
        viewModel.isSearchAvailable.observe(
            viewLifecycleOwner,
            FragmentActionLambda(this, 6)
        )

        viewModel.eventsFlow.collectIn(viewLifecycleOwner, FragmentEventLambda(this, 7))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen refetches. It is launched in
        // viewModelScope, so a fetch in flight is not cancelled when the fragment pauses.
        viewModel.viewModelScope.launch(block = FetchOperationDataAction(viewModel, null))
    }

    override fun onPause() {
        // Hides the keyboard opened from the search view while the view is still attached, before
        // the superclass pause.
        binding.root.hideKeyboard()
        super.onPause()
    }

    companion object {
    }
}
