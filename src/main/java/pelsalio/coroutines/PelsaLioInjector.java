package pelsalio.coroutines;

import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment;

/**
 * Entry point of a fragment's component for the start-up screen: fills its injected web view model
 * factory.
 */
public interface PelsaLioInjector {
    void injectPelsaLioFragment(PelsaLioFragment pelsaLioFragment);
}
