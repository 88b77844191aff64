/*
 * Base fragment that supplies a component, a wrapped context and a view-model factory for the
 * notification setting screen. generatedComponent builds a FragmentComponentManager lazily, once.
 * Both onAttach overloads first make sure the context wrapper exists and then resolve the
 * component a single time, guarded by the injected flag. getContext and onGetLayoutInflater return
 * the wrapper, so views and lookups see the fragment's component and not the bare activity
 * context.
 */
package app.notification.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for MinoToNotificationSettingFragment. onAttach casts this to that
 * fragment, so no other subclass can attach.
 */
public abstract class InjectedFragment extends Fragment implements GeneratedComponentManager {
    /**
     * volatile lets the double-checked locking in generatedComponent read a fully constructed
     * manager that another thread published.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Taken from the FragmentGetContextFix flag when the wrapper is built. When true, getContext
     * keeps returning the wrapper even while the base context is null.
     */
    public boolean contextInitialized;
    /**
     * Built once by ensureContext and never cleared afterwards. That is why a later attach to a
     * different activity is rejected.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    /**
     * Stops the component step from running again when both onAttach overloads fire or the
     * fragment attaches a second time.
     */
    public boolean injected = false;

    public InjectedFragment() {
    }

    public InjectedFragment(int i10) {
        super(i10);
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.contextWrapper;
        // A wrapper left over from an earlier attach must belong to this same activity; otherwise
        // the state check fails before any work is done.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            NotificationSettingComponent component = (NotificationSettingComponent) generatedComponent();
            MinoToNotificationSettingFragment fragment = (MinoToNotificationSettingFragment) this;
            // Nothing is injected into this fragment; the call only checks the component for null.
            component.getClass();
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            NotificationSettingComponent component = (NotificationSettingComponent) generatedComponent();
            MinoToNotificationSettingFragment fragment = (MinoToNotificationSettingFragment) this;
            // Nothing is injected into this fragment; the call only checks the component for null.
            component.getClass();
        }
    }

    public final void ensureContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            // Wraps the raw base context, read through super to avoid recursing into this class's
            // getContext.
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is gone and the flag is false. In every other
        // case the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment factory is layered over the default factory, which stays the fallback for
        // view models it does not handle.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first null check skips the lock once the manager exists. The second, inside the
        // lock, makes sure racing threads create only one manager.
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
        // The inflater is cloned around a wrapper of its own context, so inflated views resolve
        // through this fragment's component.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
