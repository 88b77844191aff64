/*
 * Hilt base for PoiDetailListFragment. It gives the fragment a wrapped context and a lazily built
 * component, and binds the subclass once on attach. Attaching first creates the context wrapper;
 * generatedComponent then builds the FragmentComponentManager, and its component, cast to
 * PoiDetailListListener, runs bindDetailList on this fragment. The context, inflater and view
 * model factory handed out all pass through that wrapper or component.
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

import com.lanretix.naviwalkplus.poi.result.PoiDetailListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class PoiDetailListFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Hilt flag read when the wrapper is created. When true, getContext returns the wrapper even
     * once the host context is null.
     */
    public boolean contextInjected;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Stops the second onAttach overload from binding again after the first has done so.
     */
    public boolean injected = false;
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a manager published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();

    public PoiDetailListFragmentBase() {
    }

    public PoiDetailListFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Gives null before attach unless contextInjected is true, and the wrapper otherwise.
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
     * Wraps the default factory so that Hilt can provide view models and fall back to the default
     * for the rest.
     */
    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Creates the manager at most once, checking again inside the lock.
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
     * Does nothing once the wrapper exists, so later contexts never replace the first.
     */
    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Inflated views get a context tied to this fragment's component rather than the plain host.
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
        // Fails when a retained fragment is reattached to an activity other than the one its
        // wrapper came from.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PoiDetailListListener) generatedComponent()).bindDetailList((PoiDetailListFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PoiDetailListListener) generatedComponent()).bindDetailList((PoiDetailListFragment) this);
        }
    }
}
