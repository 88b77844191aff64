package app.navigation.sharedflow

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import app.navigation.NavTab

// Base class for navigation tabs
sealed class NavigationTab {
    abstract val tabType: NavTab

    // Interface marker for data that can be associated with tabs
    interface TabMarker

    sealed class NaviTab : NavigationTab() {
        /**
         * Every NaviTab subtype, SearchInput included, reports NAVI unless it overrides this.
         */
        override val tabType: NavTab = NavTab.NAVI

        /**
         * SearchInput as a nested data class of sealed class NaviTab
         */
        data class SearchInput(
            val destination: Poi? = null,
            val unUseSection: List<RouteUnUseSection>? = null,
            val backTabType: NavTab? = null,
        ) : NaviTab(),TabMarker
    }



    /**
     * Empty object as a singleton of sealed class NavigationTab
     */
    object MapTab : NavigationTab() {
        /**
         * MapTab is one shared instance that always reports MAP.
         */
        override val tabType: NavTab = NavTab.MAP
    }

}
