package nodelist;

import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragment;

/**
 * Gets the node list fragment's dependencies. onAttach calls it at most once per fragment
 * instance.
 */
public interface NodeListInjector {
   void injectNodeListFragment(NodeListFragment fragment);
}
