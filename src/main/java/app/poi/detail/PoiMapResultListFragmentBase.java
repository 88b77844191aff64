/*
 * Hilt base for PoiMapResultListFragment. It supplies a wrapped context, creates its component on
 * first use and binds the subclass once. The first attach makes the context wrapper;
 * generatedComponent then builds the FragmentComponentManager, and the component, cast to
 * MapResultListListener, calls bindMapResultList on this fragment. getContext, onGetLayoutInflater
 * and the view model factory rely on that wrapper or component.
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

import com.lanretix.naviwalkplus.poi.result.PoiMapResultListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class PoiMapResultListFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Read from the Hilt flag as the wrapper is made. If set, the wrapper is returned even when
     * the host context is gone.
     */
    public boolean contextInjected;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Only the first of the two onAttach overloads performs the binding; this flag blocks the
     * other.
     */
    public boolean injected = false;
    /**
     * Volatile so that the manager assigned under the lock is fully visible to readers that skip
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();

    public PoiMapResultListFragmentBase() {
    }

    public PoiMapResultListFragmentBase(int layoutId) {
        super(layoutId);
    }

    /**
     * Null before attach unless contextInjected holds; otherwise the wrapper, made on demand.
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
     * Hilt view models are served first, and all others go to the default factory it wraps.
     */
    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked creation: the null test is repeated under the lock, so only one manager is
     * ever built.
     */
    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object lockObject;
            lockObject = this.lock;
            synchronized (lockObject) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Runs its body only while no wrapper exists, so the context of the first attach is the one
     * kept.
     */
    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Cloning the inflater onto a wrapper lets views inflated here be injected from this
     * fragment's component.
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
        // Guards against a second attach to an activity different from the wrapper's.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((MapResultListListener) generatedComponent()).bindMapResultList((PoiMapResultListFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((MapResultListListener) generatedComponent()).bindMapResultList((PoiMapResultListFragment) this);
        }
    }
}
