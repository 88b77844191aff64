/*
 * Hilt base for PoiDetailConfirmFragment. It wraps the fragment's context, builds its component on
 * demand and injects it once. The first attach creates the context wrapper; generatedComponent
 * then creates the FragmentComponentManager, and the component, cast to PoiDetailConfirmInjector,
 * injects the subclass. getContext, onGetLayoutInflater and the view model factory all go through
 * that wrapper or component.
 */
package app.poi.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class PoiDetailConfirmFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Taken from the Hilt flag when the wrapper is made. If true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    public boolean contextInjected;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so that a manager set by one thread is fully visible to the unlocked null check in
     * another.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Both onAttach overloads try to inject, and this flag lets only the first one do it.
     */
    public boolean injected = false;
    public final Object lock = new Object();

    public PoiDetailConfirmFragmentBase() {
    }

    public PoiDetailConfirmFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Returns null before the first attach unless contextInjected is set; otherwise returns the
     * wrapper, creating it if needed.
     */
    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    /**
     * Hilt view models come from the returned factory, with the default factory as the delegate
     * for all others.
     */
    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on lock, so at most one manager is made even under concurrent calls.
     */
    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Acts only while the wrapper is null, so the first host context seen is kept for the
     * fragment's life.
     */
    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Clones the inflater onto a wrapper so that views inflated for this fragment can reach its
     * component.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Rejects a second attach to an activity other than the one the kept wrapper belongs to.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PoiDetailConfirmInjector) generatedComponent()).injectPoiDetailConfirm((PoiDetailConfirmFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PoiDetailConfirmInjector) generatedComponent()).injectPoiDetailConfirm((PoiDetailConfirmFragment) this);
        }
    }
}
