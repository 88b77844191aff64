package com.lanretix.naviwalkplus.diagram.tabtop

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding5.TabTopBinding
import app.diagram.BaseInjectedFragment
import app.diagram.TabTopAction
import app.diagram.operationEnableCoroutine
import app.diagram4.OpenTabType
import app.navigation.NavTab
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.routesummary.NavigationLambda
import app.routesummary.UiEventLambda
import com.lanretix.naviwalkplus.diagram.R
import flows.collectWithOwner
import kotlinx.coroutines.launch
import ui.binding.viewBindingDelegate

/**
 * The DIAGRAM tab's top screen: a pager with the timetable search page and the operation
 * information page, one tab each.
 */
class DiagramTabTopFragment :
    BaseInjectedFragment(R.layout.diagram_fragment_tab_top),
    ActionNavigator<TabTopDirections.Companion> {

    /**
     * The pages of the pager, in pager order.
     */
    enum class TabKind(@StringRes val titleRes: Int) {
        DIAGRAM(R.string.diagram_tab_top_diagram),
        OPERATION(R.string.operation_information);

        companion object {
            @JvmField
            val pages: List<TabKind> = entries

            val tabOrder: List<TabKind> get() = pages
        }
    }

    override val input = TabTopDirections

    val binding: TabTopBinding by viewBindingDelegate()

    val viewModel: DiagramTabTopViewModel by viewModels()

    /**
     * Activity-scoped, shared with the other tabs.
     */
    val navigationSharedViewModel: Lazy<NavigationSharedViewModel> = activityViewModels()

    /**
     * Set once each tab's screen has been reported, so each is reported only once per fragment.
     */
    @JvmField
    var diagramTabReported = false

    @JvmField
    var operationTabReported = false

    /**
     * Set by the first start of the view model: the view made again on back from a screen opened
     * over the tab top (no saved state then) keeps the tab its pager restores.
     */
    var tabInitialized = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabLayout = binding.tabs
        val viewPager = binding.pager
        viewPager.adapter = TabPagerAdapter(this)
        viewPager.registerOnPageChangeCallback(TabPageChangeCallback(this))
        tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        // The tabs follow the pager only for members who can open the operation information.
        viewLifecycleOwner.lifecycleScope.launch {
            operationEnableCoroutine(viewModel, TabTopAction(tabLayout, viewPager, 0, this@DiagramTabTopFragment))
        }

        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, UiEventLambda(this, 5))
        navigationSharedViewModel.value
            .tabFlow(NavTab.DIAGRAM)
            .collectWithOwner(viewLifecycleOwner, NavigationLambda(this, 4))

        if (savedInstanceState == null && !tabInitialized) {
            tabInitialized = true
            viewModel.initialize(
                when (viewModel.inputArg.openTabType) {
                    OpenTabType.DIAGRAM -> TabKind.DIAGRAM
                    OpenTabType.OPERATION_INFORMATION -> TabKind.OPERATION
                }
            )
        }
    }
}
