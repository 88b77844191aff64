/*
 * Hilt base for PoiResultItemFragment. It wraps its context, builds its component when first asked
 * and injects the subclass once. Attach creates the context wrapper first; generatedComponent then
 * makes the FragmentComponentManager, and the component, cast to PoiResultItemListener, injects
 * this fragment through injectPoiResultItem. getContext, onGetLayoutInflater and the view model
 * factory depend on that wrapper or component.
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

import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class PoiResultItemFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Set from the Hilt flag when the wrapper is made. If true, getContext returns the wrapper
     * after the host context is gone.
     */
    public boolean contextInjected;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Lets only the first onAttach overload inject, since both try to.
     */
    public boolean injected = false;
    /**
     * Volatile so that threads skipping the lock still see a manager that is fully constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();

    public PoiResultItemFragmentBase() {
    }

    public PoiResultItemFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Null before attach unless contextInjected is set; otherwise the wrapper, built if missing.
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
     * Hilt supplies view models through this factory and hands the rest to the default one.
     */
    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking ensures one manager even when several threads call at once.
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
     * Acts only while the wrapper is null, so the first host context seen is the one kept.
     */
    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Inflates views through a wrapper so that they can be injected from this fragment's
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
        // Throws when the fragment is reattached to an activity other than the one its wrapper
        // came from.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PoiResultItemListener) generatedComponent()).injectPoiResultItem((PoiResultItemFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PoiResultItemListener) generatedComponent()).injectPoiResultItem((PoiResultItemFragment) this);
        }
    }
}
