/*
 * Hilt base for HomeOfficeSettingFragment. It wraps the host context, creates the fragment
 * component lazily, and routes the inflater and the default view model factory through both. Its
 * component declares no inject method, so the first attach only casts the component and the
 * fragment and touches the component; no fields are injected. ensureComponentContext creates the
 * wrapper before getContext or attach reads it.
 */
package app.homeoffice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeSettingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HomeOfficeSettingFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * True when the get-context fix is disabled. Then getContext keeps returning the wrapper after
     * the fragment detaches.
     */
    public boolean contextInjected;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the attach work runs, so the two onAttach overloads, which can both run for one
     * attach, do it only once.
     */
    public boolean injected = false;

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException if the component is not a HomeOfficeSettingComponent.
            HomeOfficeSettingComponent component = (HomeOfficeSettingComponent) generatedComponent();
            // This cast fails if the concrete subclass is not HomeOfficeSettingFragment.
            HomeOfficeSettingFragment fragment = (HomeOfficeSettingFragment) this;
            // getClass works as a null check: a null component throws NullPointerException here.
            component.getClass();
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContext;
        // An existing wrapper must belong to this activity; reattaching to another activity throws
        // IllegalStateException.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            HomeOfficeSettingComponent component = (HomeOfficeSettingComponent) generatedComponent();
            HomeOfficeSettingFragment fragment = (HomeOfficeSettingFragment) this;
            component.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while detached and while contextInjected is false.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so view models requested here can come from the
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so only one manager is ever built, even
        // under concurrent calls.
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
        // The cloned inflater gives inflated views the wrapper context, so they can reach the
        // component.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            // Created once from the current base context and kept for the fragment's lifetime.
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public HomeOfficeSettingFragmentBase(int i) {
        super(i);
    }

    public HomeOfficeSettingFragmentBase() {
    }
}
