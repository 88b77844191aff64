/*
 * Builds a screen with two lists: firstList is fed by the view model's lines through an observer,
 * and secondList shows three sections whose headers are fixed here. The toolbar menu and the
 * search view are wired to handler objects that each receive the fragment. The fragment then
 * subscribes to the view model's live data and event flow, and to the activity-shared navigation
 * flow for the diagram tab, all bound to the view lifecycle. Data is requested again on every
 * resume, and the keyboard is hidden on every pause.
 */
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
import flows.collectWithOwner
import app.tabtop.AttentionOfOperationAction
import app.tabtop.HiltFragment
import app.tabtop.OperationTopAttentionAction
import app.tabtop.OperationTopListObserver
import app.tabtop.OperationTopSearchListener
import app.tabtop.ToolbarMenuClickHandler
import kotlinx.coroutines.launch
import app.mypage.NavigationLambda
import app.mystation.ActionCallback
import app.nav.ToolbarBindingAdapters
import app.nav.addScrollStateListener
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.style.TextValue
import app.navigation.NavTab
import app.nav.hideKeyboard
import ui.binding.viewBindingDelegate

class OperationTopFragment :
    HiltFragment(R.layout.diagram_fragment_operation_top),
    ActionNavigator<TabTopDirections.Companion> {

    /**
     * Supplies TabTopDirections as the directions object that ActionNavigator requires.
     */
    override val input = TabTopDirections

    val binding: OperationTopBindingBase by viewBindingDelegate()

    /**
     * viewModels scopes this view model to the fragment, while activityViewModels below hands
     * every fragment of the host activity the same instance.
     */
    internal val operationViewModel by viewModels<OperationTopViewModel>()

    internal val navigationSharedViewModel by activityViewModels<NavigationSharedViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting the view model before the observers are registered lets layout expressions read
        // it from the start.
        binding.setViewModel(operationViewModel)
        // 2131623940: toolbar menu resource
        ToolbarBindingAdapters.bindToolbarMenu(binding.toolbar, 2131623940, ToolbarMenuClickHandler(this))
        binding.searchView.setOnQueryTextListener(OperationTopSearchListener(this))

        // The section starts empty; OperationTopListObserver receives both the section and the
        // recycler view, so list updates for firstList go through it.
        val linesSection = Section()
        val autoCompleteRecyclerView = binding.firstList
        val linesAdapter = GroupieAdapter()
        linesAdapter.add(linesSection)
        autoCompleteRecyclerView.adapter = linesAdapter
        autoCompleteRecyclerView.addScrollStateListener()
        // Using viewLifecycleOwner stops delivery once the view is destroyed, so no observer
        // writes into a discarded binding.
        operationViewModel.lines.observe(
            viewLifecycleOwner,
            OperationTopListObserver(linesSection, autoCompleteRecyclerView, this)
        )

        // Sections appear in the order they are added to the adapter below: primary, then
        // secondary, then tertiary.
        val itemSectionPrimary = Section()
        itemSectionPrimary.setHeader(
            ButtonHeaderItem(
                title = TextValue.ResourceText(R.string.title_attention_from_issued),
                buttonTitle = TextValue.ResourceText(R.string.for_confirming_precautions),
                showDivider = false,
                onClick = OperationTopAttentionAction(this),
            )
        )
        val itemSectionSecondary = Section()
        itemSectionSecondary.setHeader(
            CommonListHeaderItem(TextValue.ResourceText(R.string.update_info), showDivider = true)
        )
        // This section's item and header are set only here; none of the observers below is given
        // this section.
        val itemSectionTertiary = Section()
        itemSectionTertiary.add(
            CommonListItem(
                title = TextValue.ResourceText(R.string.attention_information),
                onClick = AttentionOfOperationAction(this)
            )
        )

        // A Groupie Section keeps its header apart from its children, so setting it after add
        // still shows it above the item.
        itemSectionTertiary.setHeader(
            CommonListHeaderItem(TextValue.ResourceText(R.string.operation_information), showDivider = true)
        )

        val operationSearchRecyclerView = binding.secondList
        val infoSectionAdapter = GroupieAdapter()
        infoSectionAdapter.add(itemSectionPrimary)
        infoSectionAdapter.add(itemSectionSecondary)
        infoSectionAdapter.add(itemSectionTertiary)
        operationSearchRecyclerView.adapter = infoSectionAdapter
        operationSearchRecyclerView.addScrollStateListener()

        // The primary section is passed in, so values from information appear under the attention
        // header.
        val informationCallback = ActionCallback(1, itemSectionPrimary, this)
        operationViewModel.information.observe(viewLifecycleOwner) { informationCallback(it) }

        val operationListCallback = ActionFunction(1, itemSectionSecondary, this)
        operationViewModel.operationList.observe(viewLifecycleOwner) { operationListCallback(it) }

        // The collection is tied to the view lifecycle, so navigation events for the diagram tab
        // stop arriving when the view is gone.
        navigationSharedViewModel
            .tabFlow(NavTab.DIAGRAM)
            .collectWithOwner(viewLifecycleOwner, NavigationLambda(this, 6))

        // isSearchAvailable has two observers; each receives every value and passes it to its own
        // handler.
        val searchMenuCallback = UiEventHandler(this, 4)
        operationViewModel.isSearchAvailable.observe(viewLifecycleOwner) { searchMenuCallback(it) }
        val searchScreenCallback = FragmentActionLambda(this, 6)
        operationViewModel.isSearchAvailable.observe(viewLifecycleOwner) { searchScreenCallback(it) }

        operationViewModel.eventsFlow.collectWithOwner(viewLifecycleOwner, FragmentEventLambda(this, 7))
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the first, and because it is launched in viewModelScope
        // the fetch is not cancelled when the fragment pauses.
        operationViewModel.viewModelScope.launch { operationViewModel.fetchOperationData() }
    }

    override fun onPause() {
        // Hiding the keyboard on each pause keeps a keyboard opened for the search view from
        // staying up after the screen leaves the foreground.
        binding.root.hideKeyboard()
        super.onPause()
    }

    companion object {
    }
}
