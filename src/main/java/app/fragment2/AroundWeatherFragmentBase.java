/*
 * Gives the around-weather fragment Hilt injection. On attach, the host context is wrapped in a
 * component context, the fragment component is built lazily, and the fragment is injected once
 * through AroundWeatherFragmentInjector. getContext and the layout inflater both hand out the
 * wrapped context, so lookups and inflated views see the fragment's component. The injected flag
 * makes repeated attaches skip injection. The volatile componentManager with componentLock lets
 * the component be created at most once across threads. View models come from a factory that wraps
 * the default one.
 */
package app.fragment2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.geo.SharedHelpers;
import viewmodel.ViewModelFactories;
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

import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherFragment;

public abstract class AroundWeatherFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Wrapped context handed out by getContext; null until initInjectionContext first runs on
     * attach.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the superclass context has
     * become null.
     */
    public boolean disableGetContextFallback;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Stops a second injection when both onAttach overloads run or the fragment is attached again.
     */
    public boolean injected = false;

    public AroundWeatherFragmentBase() {
    }

    public AroundWeatherFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Creates the wrapper before injection, so getContext already returns it while
        // dependencies are injected.
        initInjectionContext();
        if (!this.injected) {
            this.injected = true;
            ((AroundWeatherFragmentInjector) generatedComponent()).inject((AroundWeatherFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContext;
        // On a first attach the wrapper is still null and the check passes; a later attach to a
        // different activity is rejected, since the wrapper would still point at the old host.
        SharedHelpers.checkArgument(componentContextWrapper == null || FragmentComponentManager.findActivity((Context) componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjectionContext();
        if (!this.injected) {
            this.injected = true;
            ((AroundWeatherFragmentInjector) generatedComponent()).inject((AroundWeatherFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // After detach the superclass context is null; unless the fallback is disabled, null is
        // returned instead of the stale wrapper.
        if (super.getContext() == null && !this.disableGetContextFallback) {
            return null;
        }
        initInjectionContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the inner check stops two threads from each creating one.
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
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a wrapper context so views inflated by this fragment can reach
        // its component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void initInjectionContext() {
        // Runs only once; later calls keep the first wrapper, which is why onAttach(Activity)
        // checks for a changed host.
        if (this.componentContext == null) {
            Context contextSuper = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(contextSuper, this);
            // The flag is read from the same host context at the moment the wrapper is made.
            this.disableGetContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
