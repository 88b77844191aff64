/*
 * Base fragment for the EvtaTec setting screen that supplies a component, a wrapped context and a
 * view-model factory. On its first attach, through either onAttach overload, it builds the context
 * wrapper and then injects the fragment through EvtaTecSettingInjector. generatedComponent creates
 * its FragmentComponentManager lazily, once. getContext and onGetLayoutInflater hand out the
 * wrapper, so views inflated here resolve through this fragment's component.
 */
package evtatec.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for EvtaTecSettingFragment. onAttach casts this to that fragment, so only it can
 * extend this class.
 */
public abstract class EvtaTecSettingFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * volatile makes the double-checked creation in generatedComponent publish the manager safely
     * across threads.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * When true, getContext keeps returning the wrapper after the base context has gone null.
     */
    public boolean contextInitialized;
    /**
     * Created once and kept across detaches, so onAttach(Activity) checks that any earlier wrapper
     * belongs to the same activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    /**
     * Set before inject runs. If inject throws, a later attach does not retry it.
     */
    public boolean injected = false;

    public EvtaTecSettingFragmentBase() {
    }

    public EvtaTecSettingFragmentBase(int i10) {
        super(i10);
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.contextWrapper;
        // Fails the state check when a wrapper from a previous attach points to another activity.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((EvtaTecSettingInjector) generatedComponent()).inject((EvtaTecSettingFragment) this);
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This overload has no activity-match check; it relies on the flag and the existing
        // wrapper.
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((EvtaTecSettingInjector) generatedComponent()).inject((EvtaTecSettingFragment) this);
        }
    }

    public final void ensureContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null comes back only when the base context is null and the flag is false. Otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check avoids locking on every call. The locked recheck stops two threads
        // from each creating a manager.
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
        // Wrapping the inflater's own context makes inflated views see the fragment's component.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
