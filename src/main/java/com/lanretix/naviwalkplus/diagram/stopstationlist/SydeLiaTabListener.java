package com.lanretix.naviwalkplus.diagram.stopstationlist;

import Kd.t_2;
import kotlin.reflect.KProperty;
import ke.g0_2;

import com.google.android.material.tabs.TabLayout;

/**
 * Switches the stop station list display mode on tab selection. Tab order must match the
 * declaration order of TabType, because the type is looked up in values() by tab position.
 */
public final class SydeLiaTabListener implements TabLayout.d {
    public final SydeLiaListFragment fragment;

    public SydeLiaTabListener(SydeLiaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(TabLayout.g tab) {
        SydeLiaListFragment.TabType type;
        // the tab's position selects the display mode; unknown positions are ignored
        if (tab != null && (type = (SydeLiaListFragment.TabType) t_2.J(tab.e, SydeLiaListFragment.TabType.values())) != null) {
            KProperty<Object>[] prop = SydeLiaListFragment.properties;
            SydeLiaListViewModel vm = fragment.getViewModel();
            g0_2 mutableStateFlow = vm.displayModeState;
            mutableStateFlow.j(null, type);
        }
    }
}
