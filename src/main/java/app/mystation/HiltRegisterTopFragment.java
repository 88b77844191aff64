/*
 * Adds Hilt injection to MyStationRegisterTopFragment, which this class casts itself to when
 * injecting. The first attach wraps the host context in a FragmentContextWrapper, creates the
 * FragmentComponentManager when first needed and injects through the RegisterTopFragmentInjector
 * view of the generated component. A second attach is accepted only from the same activity.
 * getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory are all routed through
 * Hilt in place of the plain host context and default factory.
 */
package app.mystation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment;

public abstract class HiltRegisterTopFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created a single time by ensureContext and kept through later attaches; getContext returns
     * it rather than the host context.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * If false, getContext gives null whenever no host context is attached; it is written only in
     * ensureContext.
     */
    public boolean contextFixEnabled;
    /**
     * Volatile so the unlocked first check in generatedComponent() sees a fully constructed instance.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Stays true once set, so one instance is injected at most once, even though both onAttach
     * overloads lead to the inject call.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    public HiltRegisterTopFragment() {
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        // Only creation of the manager is guarded; each call returns the component it holds, which
        // onAttach casts to RegisterTopFragmentInjector.
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call clones the base inflater onto a new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper built from that inflater and this
        // fragment.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Passes a layout resource ID on to Fragment for inflation; attach and injection match the
     * no-argument constructor.
     */
    public HiltRegisterTopFragment(int i) {
        super(i);
    }

    public final void ensureContext() {
        // This null check makes wrapper creation happen once; a different host context on a later
        // call does not replace it.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextFixEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper parent = this.componentContext;
        // The check passes when no context exists yet or when dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity of the existing one is this
        // activity.
        boolean sameActivity = true;
        if (parent != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(parent) != activity) {
            sameActivity = false;
        }
        // Throws with the given message instead of injecting if the saved wrapper comes from a
        // different activity.
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((RegisterTopFragmentInjector) generatedComponent()).inject((MyStationRegisterTopFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        // AndroidX's superclass call also calls onAttach(Activity) when the host is an activity,
        // so the same-activity check and injection typically run in that nested call, leaving
        // these steps with nothing to do.
        super.onAttach(context);
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((RegisterTopFragmentInjector) generatedComponent()).inject((MyStationRegisterTopFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null is returned only with no host context and contextFixEnabled false; otherwise the
        // wrapper comes back, created on demand.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }
}
