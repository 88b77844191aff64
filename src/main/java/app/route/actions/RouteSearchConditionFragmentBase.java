/*
 * Hilt base for RouteSearchConditionFragment: on the first attach it wraps the host context and
 * injects the fragment through the generated component, cast to RouteSearchConditionInjector. The
 * component manager is created lazily under componentLock, and the context wrapper is cached in
 * componentContext for getContext and onGetLayoutInflater. Injection runs after super.onAttach and
 * ensureContext, so fields injected into the subclass are not set before onAttach.
 */
package app.route.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment;

public abstract class RouteSearchConditionFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * Volatile so the unlocked first check in generatedComponent sees a completely constructed
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Holds the isFragmentGetContextFixDisabled result; while true, getContext returns the wrapper
     * even after the host context becomes null.
     */
    public boolean contextReady;
    public boolean injected = false;

    public RouteSearchConditionFragmentBase() {
        super();
    }

    public RouteSearchConditionFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            // The flag is set before inject, so if both onAttach overloads run during one attach,
            // the second one skips injection.
            injected = true;
            ((RouteSearchConditionInjector) generatedComponent()).inject((RouteSearchConditionFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // A wrapper from an earlier attach must point to the same activity, or checkState throws
        // with the message below.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            ((RouteSearchConditionInjector) generatedComponent()).inject((RouteSearchConditionFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while the fragment has no host context and contextReady is false;
        // otherwise it returns the wrapper, never the raw host context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Only the first caller that finds the manager null takes componentLock and creates it;
        // later calls skip the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater onto the wrapper context gives views inflated for this fragment the
        // fragment's component context.
        return inflater.cloneInContext(
                (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContext() {
        // The wrapper is created at most once here, because no code in this class resets
        // componentContext.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
