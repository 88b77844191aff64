/*
 * Hilt base for the address list fragment, which this class must be, since every inject call casts
 * this to AddressListFragment. The first attach wraps the host context in a FragmentContextWrapper
 * and injects once through AddressListInjector, with the component coming from a
 * FragmentComponentManager created lazily under a lock. Context, layout inflater and default view
 * model factory are all routed through Hilt.
 */
package app.addresslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AddressListHiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Hilt context wrapper, null until ensureComponentContext first runs and then kept for the
     * fragment's lifetime.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    public final Object componentLock = new Object();

    /**
     * Set from the get-context fix flag; when true, getContext returns the wrapper even while the
     * fragment is detached.
     */
    public boolean contextReady;

    /**
     * Keeps injection to a single call across both onAttach overloads and repeated attaches.
     */
    public boolean injected = false;

    /**
     * Volatile for the double-checked creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;

    public AddressListHiltFragment() {
    }

    public AddressListHiltFragment(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContext;
        // Throws if an earlier attach built a wrapper for a different activity.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            // Marked before injecting so a second attach skips injection.
            this.injected = true;
            ((AddressListInjector) generatedComponent()).inject((AddressListFragment) this);
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, no same-activity check is made here.
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((AddressListInjector) generatedComponent()).inject((AddressListFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when detached and the fix flag left contextReady false.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt provide view models behind the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {

        // Checked again inside the lock so two threads cannot each build a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views see a Hilt wrapper context for this fragment.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        // No-op once the wrapper exists, so the first attach decides it.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
