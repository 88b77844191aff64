/*
 * Sets up Hilt injection for the My Page top fragment. A lazily built FragmentComponentManager
 * yields the component, which is cast to MyPageTopFragmentInjector. The two onAttach overloads
 * create the wrapped context and inject only once. getContext and the layout inflater then expose
 * wrapped contexts. The cast in the injection blocks only succeeds when the runtime class is
 * MyPageTopFragment or a subclass of it.
 */
package app.mypage.actions;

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

import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import viewmodel.ViewModelFactories;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class MyPageTopFragmentBase extends Fragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    /**
     * Built lazily by ensureComponentContext and never cleared here, so every call to getContext
     * after the first reuses this one wrapper.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Captured from the host context at the same time as the wrapper; when true, getContext keeps
     * returning the wrapper after the plain context goes null.
     */
    public boolean disableGetContextFix;
    public final Object componentLock = new Object();
    /**
     * Flipped before injectMyPageTopFragment runs, so a repeated attach through either overload
     * skips injection.
     */
    public boolean injected = false;

    public MyPageTopFragmentBase() {
    }

    public MyPageTopFragmentBase(int i2) {
        super(i2);
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContext;
        // Passes when no wrapper exists yet or when the wrapper belongs to this activity;
        // reattaching to a different activity fails this state check with the given message.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((MyPageTopFragmentInjector) generatedComponent()).injectMyPageTopFragment((MyPageTopFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The Context overload does no activity comparison; it only makes sure the wrapper exists
        // and performs the one-time injection.
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((MyPageTopFragmentInjector) generatedComponent()).injectMyPageTopFragment((MyPageTopFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        boolean z = true;
        // Null comes back only for a detached fragment whose fix is not disabled; for example, a
        // detached fragment with the fix disabled still gets its cached wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            z = false;
        }
        if (!z) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands this fragment and the default factory from Fragment to ViewModelFactories.create
        // and uses the factory that call returns.
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Volatile field plus a recheck under the lock, so concurrent callers create exactly one
        // FragmentComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflater returned here is a clone bound to a new wrapper built from the base
        // inflater, not to componentContext.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // Reads super.getContext() rather than this.getContext(), which would call back into
            // this method while the wrapper is still null.
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
