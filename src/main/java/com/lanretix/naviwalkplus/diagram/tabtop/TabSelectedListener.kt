/*
 * Reacts to tab selection in the diagram tab top screen. Positions map to TabKind entries by
 * index, and selecting the OPERATION tab starts the view model's suspending onSelectTab in its
 * scope.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

internal class TabSelectedListener(
    private val fragment: DiagramTabTopFragment
): TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Position 0, and a null tab or position, is ignored.
        tab?.position?.takeIf { it > 0 }?.also {
            val viewModel = fragment.viewModel
            // Tab order in the layout must match TabKind declaration order; a position past the
            // last entry throws.
            val tabType = DiagramTabTopFragment.TabKind.entries[it]
            if (tabType == DiagramTabTopFragment.TabKind.OPERATION) {
                // Launched in the view model's scope so the work outlives this callback and is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.onSelectTab() }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
