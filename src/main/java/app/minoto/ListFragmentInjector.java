/*
 * Component method that HiltInjectableListFragment calls once, on first attach, to inject a
 * MinoToListFragment.
 */
package app.minoto;

import com.lanretix.naviwalkplus.diagram.minoto.MinoToListFragment;

public abstract interface ListFragmentInjector
{
  public abstract void injectListFragment(MinoToListFragment paramMinoToListFragment);
}
