/*
 * Connects CarRouteFareTabFragment to Hilt. It lazily builds a FragmentComponentManager, wraps the
 * host context and the layout inflater so lookups reach the fragment's component, and routes view
 * model creation through Hilt's default factory. Attaching creates the wrapper, which is then kept
 * for the object's lifetime and returned by getContext in place of the raw host context.
 */
package car.fare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.routedetail.fare.car.CarRouteFareTabFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class CarRouteFareTabFragmentBase extends Fragment implements GeneratedComponentManager {

    /**
     * Built on the first generatedComponent call; volatile so a thread that reads it as non-null
     * also sees the complete manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * True when Hilt's FragmentGetContextFix is disabled for the first host context; getContext
     * then keeps handing out the old wrapper even after the host context becomes null.
     */
    public boolean contextInjected;
    public boolean injected;

    public CarRouteFareTabFragmentBase() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public CarRouteFareTabFragmentBase(int layoutResId) {
        super(layoutResId);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.componentContext;
        // Throws IllegalStateException if an earlier attach left a wrapper bound to a different
        // activity; a first attach, or reattaching to the same activity, passes.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both attach overloads can fire for a single attach, so this flag confines the type
        // checks below to the first of them.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            CarRouteFareTabEntryPoint entryPoint = (CarRouteFareTabEntryPoint) generatedComponent();
            CarRouteFareTabFragment fragment = (CarRouteFareTabFragment) this;
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            CarRouteFareTabEntryPoint entryPoint = (CarRouteFareTabEntryPoint) generatedComponent();
            CarRouteFareTabFragment fragment = (CarRouteFareTabFragment) this;
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, and after detach unless contextInjected is true, the host context is null
        // and null is returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read avoids the lock once the manager exists, and
        // the repeat read inside the lock keeps two threads from each building one.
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
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment receive the component-aware wrapper as their
        // context.
        return layoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureComponentContext() {
        // Nothing here clears the wrapper, so it and contextInjected are fixed by the first host
        // context seen.
        if (this.componentContext == null) {
            Context fragmentContext = super.getContext();
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentContext, this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
