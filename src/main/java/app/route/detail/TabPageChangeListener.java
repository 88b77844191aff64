package app.route.detail;

import androidx.viewpager2.widget.ViewPager2;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment;
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel;

/**
 * Stores the selected page as the view model's shown route index.
 */
public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    /** The outer fragment instance (to get the view model). */
    public final RouteDetailTabFragment fragment;

    public TabPageChangeListener(RouteDetailTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int index) {
        RouteDetailTabFragment.Companion companion = RouteDetailTabFragment.Companion;
        RouteDetailTabViewModel vm = fragment.getViewModel();
        // Only the index is stored. UpdateRouteTrainFareAction reads it when it runs, so a fare
        // goes to the page shown at that moment.
        vm.setShowRouteIndex(index);
    }
}
