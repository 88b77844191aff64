/*
 * Hilt base fragment that wraps the host context, injects the fragment once on attach, and lazily
 * builds the FragmentComponentManager whose component performs the injection. Both attach paths
 * create the context wrapper first. They then cast the component to FareFragmentInjector and this
 * fragment to TrainRouteFareFragment, so only that subclass can attach without a
 * ClassCastException. getContext and onGetLayoutInflater return wrapped contexts instead of the
 * raw host context.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.geo.SharedHelpers;
import viewmodel.ViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareFragment;

public abstract class HiltBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked locking in generatedComponent() publishes a fully built manager.
     */
    public volatile FragmentComponentManager componentHolder;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set once, when the wrapper is built, from the Hilt flag check on the host context; when
     * true, getContext keeps returning the old wrapper after detach.
     */
    public boolean contextAttached;
    public final Object lock = new Object();

    /**
     * Both onAttach overloads can run for one attach, so this flag limits injection to one call in
     * the fragment's lifetime; it is never reset.
     */
    public boolean injected = false;
    public HiltBaseFragment() {
    }

    public HiltBaseFragment(int layout) {
        super(layout);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds only when no wrapper exists yet or the wrapper's activity is this
        // same activity, so re-attaching to a different activity fails this check.
        SharedHelpers.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not " +
                        "be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FareFragmentInjector) generatedComponent()).injectFragment((TrainRouteFareFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FareFragmentInjector) generatedComponent()).injectFragment((TrainRouteFareFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach while contextAttached is false, there is no host context
        // to wrap, so null is returned.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    /**
     * Returns a layout inflater whose context is wrapped for this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built on every call rather than reusing contextWrapper.
        return superLayoutInflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    /**
     * Must run after super.onAttach so that super.getContext() is the host context; the wrapper is
     * built once and kept, so later calls do nothing.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(superContext, this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

}
