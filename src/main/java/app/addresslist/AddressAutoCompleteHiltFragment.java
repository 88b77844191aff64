/*
 * Provides Hilt injection for the address auto-complete fragment, which this class must be, since
 * every inject call casts this to AddressAutoCompleteFragment. On the first attach it wraps the
 * host context in a FragmentContextWrapper and injects once through AddressAutoCompleteInjector,
 * using a component from a lazily built FragmentComponentManager. getContext, onGetLayoutInflater
 * and getDefaultViewModelProviderFactory all go through Hilt, so views and view models created
 * from this fragment see the fragment component. ensureComponentContext reads super.getContext(),
 * so it only builds a useful wrapper once the fragment is attached, and both onAttach overloads
 * call it before injecting.
 */
package app.addresslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteFragment;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AddressAutoCompleteHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by ensureComponentContext and returned by getContext; it stays null until the
     * first attach or getContext call.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * True when the Hilt get-context fix flag is disabled; then getContext keeps returning the
     * wrapper even after super.getContext() goes back to null.
     */
    public boolean contextReady;
    /**
     * Shared by both onAttach overloads so the subclass is injected at most once, however often it
     * is attached.
     */
    public boolean injected = false;
    /**
     * Volatile so the double-checked creation in generatedComponent never hands another thread a
     * half-built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public AddressAutoCompleteHiltFragment() {
    }

    public AddressAutoCompleteHiltFragment(int i) {
        super(i);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {

        // The outer check avoids the lock once the manager exists, and the inner check stops two
        // racing threads from each creating one.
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
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {

        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContext;
        // A wrapper left from an earlier attach must belong to this same activity; reattaching to
        // a different activity makes checkState throw with this message.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is built before injection; on later attaches the first wrapper is kept.
        ensureComponentContext();
        if (this.injected) {
            return;
        }
        // Set before injecting, so any later attach returns early at the check above.
        this.injected = true;
        ((AddressAutoCompleteInjector) generatedComponent()).inject((AddressAutoCompleteFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This overload skips the same-activity check and only ensures the wrapper before the
        // one-time injection.
        ensureComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((AddressAutoCompleteInjector) generatedComponent()).inject((AddressAutoCompleteFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Unattached with the fix enabled gives null, as a plain fragment would; with contextReady
        // true the wrapper built earlier is returned instead.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a Hilt wrapper context tied to this fragment
        // instead of the plain host context.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        Context effectiveContext;

        // Only the first call does any work; later calls keep the first wrapper even if the
        // fragment attaches again.
        if (this.componentContext == null) {
            effectiveContext = super.getContext();
            ViewComponentManager.FragmentContextWrapper componentContextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(effectiveContext, this);
            this.componentContext = componentContextWrapper;
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
