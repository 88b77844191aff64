package app.navigation;

import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment;

/**
 * Gets the diagram history list fragment's dependencies. onAttach calls it at most once per
 * fragment instance.
 */
public interface NavigationEntryPoint {
   void injectDiagramHistoryListFragment(DiagramHistoryListFragment fragment);
}
