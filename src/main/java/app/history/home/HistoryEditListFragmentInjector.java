/*
 * Hilt entry point that injects dependencies into HistoryEditListFragment.
 */
package app.history.home;

import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment;

public interface HistoryEditListFragmentInjector {

    void inject(HistoryEditListFragment historyEditListFragment);
}
