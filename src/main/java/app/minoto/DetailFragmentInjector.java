/*
 * Component method that HiltInjectableDetailFragment calls once, on first attach, to inject a
 * MinoToDetailFragment.
 */
package app.minoto;

import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailFragment;

public abstract interface DetailFragmentInjector
{
	public abstract void injectDetailFragment(MinoToDetailFragment minoToDetailFragment);
}
