/*
 * Hilt-style base for the register-top fragment: it wraps the fragment's context in a
 * FragmentContextWrapper, builds a FragmentComponentManager lazily, and injects the fragment once
 * through FragmentInjector on the first attach. Both onAttach overloads run initInjector before
 * injecting, so the wrapper exists before getContext, the layout inflater or injection need it.
 * The Activity overload also checks that a repeated attach uses the same activity as the existing
 * wrapper and throws otherwise. ViewModels are created through the Hilt fragment factory layered
 * over the default factory.
 */
package app.norvorio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.diagram.register.DiagramRegisterTopFragment;

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioRegisterTopFragment;

public abstract class HiltRegisterTopFragmentBase extends DiagramRegisterTopFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Set in initInjector from the FragmentGetContextFix flag; when true, getContext keeps
     * returning the stored wrapper even after the base context has become null.
     */
    public boolean contextReady;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper;
    /**
     * Built lazily under componentLock with double-checked locking; volatile so another thread
     * never sees a half-constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so it happens at most once per instance, even though either onAttach
     * overload may run again.
     */
    public boolean injected = false;

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initInjector();
        // Only the first attach injects; later attaches keep the fields set the first time.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((NorvoRioRegisterTopFragment) this);
        }
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity; attaching the
        // fragment to a different activity fails this check with IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjector();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((NorvoRioRegisterTopFragment) this);
        }
    }

    /**
     * Creates the wrapper only once, from whatever base context exists at the first call; later
     * calls keep that wrapper.
     */
    public final void initInjector() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With a null base context, null is returned rather than the stored wrapper unless the
        // flag made contextReady true.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initInjector();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The unsynchronized check skips locking once the manager exists; the inner check stops
        // two threads that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a context wrapper tied to this fragment, so views it
        // inflates resolve through the fragment's component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
