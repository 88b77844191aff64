/*
 * Hilt-style base for the setting fragment that mirrors the register-top base: it wraps the
 * fragment's context in a FragmentContextWrapper, lazily builds a FragmentComponentManager, and
 * handles injection once on the first attach. Both onAttach overloads call initInjector first, so
 * the wrapper exists before getContext, layout inflation or the component are used. The injection
 * step casts the component to NorvoRioSettingInjector and the fragment to NorvoRioSettingFragment
 * and then only calls getClass on the component, so no members are assigned there. The Activity
 * overload rejects a repeated attach to a different activity, and ViewModels come from the Hilt
 * fragment factory layered over the default factory.
 */
package app.norvorio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment;

public abstract class HiltSettingFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Set from the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * after the base context is gone.
     */
    public boolean contextReady;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Created lazily under componentLock with double-checked locking; volatile so other threads
     * see it fully built.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Makes the injection step run at most once per instance across repeated attaches.
     */
    public boolean injected = false;

    public HiltSettingFragmentBase() {
    }

    /**
     * Passes the layout id to Fragment, which then inflates that layout as the default view.
     */
    public HiltSettingFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initInjector();
        // Later attaches return early, so the casts below run only on the first attach.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // A component of another type throws ClassCastException here, and so does a subclass that
        // is not a NorvoRioSettingFragment on the next line.
        NorvoRioSettingInjector injector = (NorvoRioSettingInjector) generatedComponent();
        NorvoRioSettingFragment fragment = (NorvoRioSettingFragment) this;
        injector.getClass();
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.contextWrapper;
        // An existing wrapper must come from this same activity; re-attaching to a different
        // activity throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjector();
        if (this.injected) {
            return;
        }
        this.injected = true;
        NorvoRioSettingInjector injector = (NorvoRioSettingInjector) generatedComponent();
        NorvoRioSettingFragment fragment = (NorvoRioSettingFragment) this;
        injector.getClass();
    }

    @Override
    public final Context getContext() {
        // With a null base context, null is returned unless contextReady was set true by the flag.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initInjector();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids the lock once built, the inner one
        // prevents two managers.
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
        // Inflated views get a context wrapper bound to this fragment instead of the plain
        // activity context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void initInjector() {
        // The wrapper is built once, from the base context at the first call.
        if (this.contextWrapper == null) {
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
