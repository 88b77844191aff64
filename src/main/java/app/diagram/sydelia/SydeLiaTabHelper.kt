package app.diagram.sydelia

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment

/**
 * target is the SydeLiaListFragment whose tabs are configured.
 */
class SydeLiaTabHelper(
    @JvmField val target: Any
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The position indexes TabType.values(), so there must be no more tabs than entries. A
        // fragment without a context gets an empty title.
        val text = (target as SydeLiaListFragment).context?.getText(SydeLiaListFragment.TabType.values()[position].titleResId) ?: ""
        tab.setText(text)
    }
}
