/*
 * Feeds tab selections from a TabLayout into the stop station list view model by writing the
 * chosen SydeLiaListFragment.TabType to displayModeState.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist;

import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.google.android.material.tabs.TabLayout;

public final class SydeLiaTabListener implements TabLayout.OnTabSelectedListener {
    public final SydeLiaListFragment fragment;

    public SydeLiaTabListener(SydeLiaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        SydeLiaListFragment.TabType type;
        // the tab's position selects the display mode; unknown positions are ignored
        if (tab != null && (type = (SydeLiaListFragment.TabType) kotlin.collections.ArraysKt.getOrNull(SydeLiaListFragment.TabType.values(), tab.getPosition())) != null) {
            // The enum's order must match the tab order: position 0 maps to the first TabType
            // value and position 1 to the second, while a negative position or one past the last
            // value gives null.
            SydeLiaListViewModel vm = fragment.getViewModel();
            MutableStateFlow mutableStateFlow = vm.displayModeState;
            mutableStateFlow.setValue(type);
        }
    }

    /**
     * Unselecting and reselecting do nothing, so reselecting the current tab does not rewrite
     * displayModeState.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
