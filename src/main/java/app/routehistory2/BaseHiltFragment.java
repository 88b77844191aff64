/*
 * Base fragment that connects Hilt to RouteHistoryListFragment. It lazily builds a
 * FragmentComponentManager, wraps the fragment's context in a component-aware wrapper, and on
 * first attach fetches the component as a RouteHistoryEntryPoint. Both onAttach overloads create
 * the wrapper before the injected check. getContext and onGetLayoutInflater hand out the wrapped
 * context so that inflated views see the component.
 */
package app.routehistory2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import viewmodel.ViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListFragment;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Volatile so that the instance built under componentManagerLock is seen by every thread
     * reading it in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads, so whichever runs first does the component lookup.
     */
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean componentContextReady;

    public BaseHiltFragment() {
        super();
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper currentContext = componentContext;
        // Rejects reattaching to a different activity, because the cached wrapper was built from
        // the first context and is never rebuilt.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Injection runs only once per instance.
        if (!injected) {
            injected = true;
            // The casts throw ClassCastException if the component is not a RouteHistoryEntryPoint
            // or this is not a RouteHistoryListFragment; getClass only forces a null check.
            RouteHistoryEntryPoint entryPoint = (RouteHistoryEntryPoint) generatedComponent();
            RouteHistoryListFragment fragment = (RouteHistoryListFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // When the base context is gone this returns null, unless componentContextReady was set
        // because the get-context fix is disabled; in that case the cached wrapper is still
        // returned.
        if (super.getContext() == null && !componentContextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            RouteHistoryEntryPoint entryPoint = (RouteHistoryEntryPoint) generatedComponent();
            RouteHistoryListFragment fragment = (RouteHistoryListFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking ensures only one manager is created even if several threads call
        // this at once.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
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
        // Cloning the inflater with a wrapper gives views inflated by this fragment the
        // component-aware context.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Recorded once together with the wrapper and read by getContext.
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
