/*
 * Sets up Hilt for CalreTiaFragment. It keeps one lazily built FragmentComponentManager and wraps
 * the host context in a FragmentContextWrapper, which getContext and the layout inflater hand out
 * instead of the plain context. Both onAttach overloads build that wrapper and run the injection
 * step only once per instance. The Activity overload also checks that a repeat attach comes from
 * the same activity as before.
 */
package app.calretia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment;

/**
 * Base for CalreTiaFragment that owns the component manager, the wrapped context and one-time
 * injection.
 */
public abstract class CalreTiaFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built once by ensureComponentContext from the base fragment context, and null until that
     * first runs.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Holds the FragmentGetContextFix flag. When it is true, getContext builds and returns the
     * wrapper even while the base context is null.
     */
    public boolean componentContextReady;
    /**
     * The field is volatile so that the double-checked creation in generatedComponent makes a
     * fully built manager visible to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on the first attach and never reset, so a re-attach skips the injection block.
     */
    public boolean injected = false;

    public CalreTiaFragmentBase() {
    }

    public CalreTiaFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentContextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrappee = this.componentContext;
        // On a first attach the wrapper is still null and the check passes. After that, the
        // activity the wrapper was made from must be the one now attaching, or an
        // IllegalStateException carries this message.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrappee == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrappee) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            CalreTiaGeneratedComponent generatedComponent = (CalreTiaGeneratedComponent) generatedComponent();
            CalreTiaFragment fragment = (CalreTiaFragment) this;
            // getClass() here only dereferences the component, so a null component throws at this
            // point.
            generatedComponent.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the fragment has no host context, unless componentContextReady asks
        // for the wrapper anyway.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check avoids taking componentLock once the manager exists. The second check
        // inside the lock stops two threads from each creating a manager.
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
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a context wrapper built for this fragment, so views
        // inflated through it get that wrapper as their context.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // Runs the same once-only injection as the Activity overload, but without the
        // same-activity check.
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            CalreTiaGeneratedComponent generatedComponent = (CalreTiaGeneratedComponent) generatedComponent();
            CalreTiaFragment fragment = (CalreTiaFragment) this;
            generatedComponent.getClass();
        }
    }
}
