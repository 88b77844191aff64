/*
 * Gives a fragment Hilt field injection and a context wrapped for the fragment component.
 * generatedComponent creates the component manager lazily, exactly once, using double-checked
 * locking. On the first onAttach, ensureContextWrapper builds the wrapper and then fields are
 * injected through the FragmentInjector cast. getContext and onGetLayoutInflater then hand out the
 * wrapped context so that lookups and inflated views resolve against the fragment component. The
 * default ViewModel factory is also routed through Hilt.
 */
package app.di;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabFragment;

/**
 * Base fragment that injects its fields once and hands out a wrapped context. Subclasses must be
 * SydeLiaCongestionTabFragment, because both attach methods cast to it.
 */
public abstract class HiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Built once by ensureContextWrapper and then kept. getContext returns it, and
     * onAttach(Activity) checks later attaches against it.
     */
    public android.content.ContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
     * returning the stored wrapper after the base context has become null.
     */
    public boolean isLocaleAware;
    /**
     * Volatile so that the unsynchronized first null check in generatedComponent sees a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    // Holds a lock for ensuring the {@code componentManager} is initialized only once.
    public final Object componentLock = new Object();
    // Flag to track if field injection has occurred.
    public boolean injected = false;

    public HiltFragment() {
        super();
    }

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrapper = contextWrapper;
        // A repeated attach must target the activity the existing wrapper was built for. A
        // fragment re-attached to a different activity fails here with IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before injection, so getContext already returns the wrapped
        // context while fields are being injected.
        ensureContextWrapper();
        // When both onAttach overloads run for one attach, the flag stops the second one from
        // injecting again.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((SydeLiaCongestionTabFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((SydeLiaCongestionTabFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the fix flag was disabled. In that case the wrapper
        // built earlier is returned.
        if (super.getContext() == null && !isLocaleAware) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the framework factory so that Hilt ViewModels are created with injection and
        // any others fall back to the default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller takes the lock and builds the manager.
        // Later calls skip straight to the volatile read.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the fragment's wrapped context, so views inflated through it see the
        // fragment component.
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        // Runs only while no wrapper exists, so later calls keep the first wrapper and the first
        // isLocaleAware reading.
        if (contextWrapper == null) {
            contextWrapper =
                    dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isLocaleAware = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
