/*
 * Gives a fragment lazily built Hilt wiring: a context wrapper, a component manager and a one-time
 * injection. Either onAttach overload builds the wrapper from the host context, then asks
 * generatedComponent for the component and injects through SydeLiaEntryPoint. getContext and
 * onGetLayoutInflater hand out the wrapper instead of the plain host context. The default
 * ViewModel factory is routed through Hilt's fragment factory. The component manager is shared
 * state, created under a lock on first use.
 */
package stopstationtab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.diagram.sydelia2.SydeLiaEntryPoint;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabFragment;

/**
 * Base fragment that wraps its context and injects SydeLiaDiagramTabFragment at most once on its first
 * attach. Subclasses must be SydeLiaDiagramTabFragment or the cast fails.
 */
public abstract class BaseSydeLiaFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Made once by ensureContextWrapper and then kept for every later getContext and attach check.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager fragmentComponentManager;
    /**
     * Guards only the creation of fragmentComponentManager.
     */
    public final Object fragmentComponentManagerLock = new Object();
    /**
     * Copies the FragmentGetContextFix flag when the wrapper is made; getContext reads it once the
     * host context is gone.
     */
    public boolean hasBaseContext;
    /**
     * Shared by both onAttach overloads, so injection runs once per instance however often it
     * attaches.
     */
    public boolean injected = false;

    public BaseSydeLiaFragment() {
    }

    public BaseSydeLiaFragment(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A repeat attach must be to the activity the existing wrapper was made for; any other
        // activity fails here.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        // Set before injecting, so any later attach returns early.
        this.injected = true;
        ((SydeLiaEntryPoint) generatedComponent()).injectSydeLiaDiagramTabFragment((SydeLiaDiagramTabFragment) this);
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one does not check that the activity is unchanged.
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((SydeLiaEntryPoint) generatedComponent()).injectSydeLiaDiagramTabFragment((SydeLiaDiagramTabFragment) this);
    }

    @Override
    public final Context getContext() {
        // With no host context, null comes back unless the flag was set; then the kept wrapper is
        // still returned.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is built around the default one, which it is given as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the manager exists.
        if (this.fragmentComponentManager == null) {
            synchronized (this.fragmentComponentManagerLock) {
                // Checked again under the lock, so two racing callers create only one manager.
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated with this inflater get a wrapper context built for this fragment.
        return layoutInflaterOnGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
