/*
 * Hilt base fragment that binds a PoiSearchTopFragment to its dependency component. On attach it
 * wraps the host context through FragmentComponentManager and injects the fragment once.
 * getContext and onGetLayoutInflater then hand out that wrapper, so inflated views resolve against
 * the component. The component manager is created lazily under double-checked locking. The view
 * model factory is routed through Hilt's DefaultViewModelFactories.
 */
package app.poi.searchtop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PoiSearchTopFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Component-aware wrapper around the host context, created once by ensureContext and returned
     * by getContext.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds the FragmentGetContextFix flag from ensureContext; getContext keeps returning the
     * wrapper after the host context is gone only when this is true.
     */
    public boolean contextInitialized;
    /**
     * volatile so that the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads can run during one attach, and this flag limits injection to the
     * first.
     */
    public boolean injected = false;

    public PoiSearchTopFragmentBase() {
        super();
    }

    public PoiSearchTopFragmentBase(int layoutId) {
        super(layoutId);
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // Re-attaching to a different activity would reuse a wrapper bound to the old one, so that
        // case throws IllegalStateException with this message.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        // super.onAttach has already set the host context, so ensureContext wraps a non-null
        // context here.
        ensureContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((PoiSearchTopFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((PoiSearchTopFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when the host context is null and the fix flag is false; otherwise it
        // returns the wrapper made on first use.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check inside the lock, so two threads racing past the first check still
                // create only one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto the component wrapper so views inflated by this fragment see
        // the injected context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Creates the component context wrapper on first use.
     */
    public final void ensureContext() {
        // Only the first call builds the wrapper; later calls keep it even if the host context has
        // changed.
        if (contextWrapper == null) {
            Context c = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(c, this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
