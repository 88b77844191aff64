package app.ui.fragment;

import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareFragment;

/**
 * Injects dependencies into the fare fragment.
 */
public interface FareFragmentInjector {
    /**
     * Called once per fragment instance from HiltBaseFragment.onAttach.
     */
    void injectFragment (TrainRouteFareFragment fragment);
}
