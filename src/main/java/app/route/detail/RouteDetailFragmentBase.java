/*
 * Base fragment that wraps its host context and injects the concrete RouteDetailFragment only
 * once. Both onAttach overloads call ensureContext, which builds contextWrapper the first time it
 * is needed. They then use the injected flag so the injector is fetched from generatedComponent
 * only on the first attach. getContext and onGetLayoutInflater hand out a wrapper context instead
 * of the raw host context. generatedComponent creates one FragmentComponentManager, and every
 * later call goes through that same manager.
 */
package app.route.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment;

/**
 * Hilt base class for {@link RouteDetailFragment}: wraps the fragment's context and injects the
 * fragment on its first attach.
 */
public abstract class RouteDetailFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Wrapper handed out by getContext; it is null until ensureContext first runs and is never
     * reset afterwards.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
    /** When set, {@link #getContext()} keeps returning the wrapper after the host context is gone. */
    public boolean contextCreated;
    /**
     * volatile so the double-checked locking in generatedComponent() sees a fully built instance without taking the
     * lock.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;
    /**
     * Monitor for creating component lazily; it is final, so every thread locks the same object.
     */
    public final Object componentLock = new Object();
    /**
     * Set before the injector is called and never cleared, so attaching the same instance again
     * skips injection.
     */
    public boolean injected = false;

    public RouteDetailFragmentBase() {}

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so super.getContext() already returns the host context that
        // gets wrapped.
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            // The generated component must implement RouteDetailFragmentInjector; otherwise this
            // cast throws ClassCastException.
            RouteDetailFragmentInjector fragment = (RouteDetailFragmentInjector) generatedComponent();
            fragment.injectFragment((RouteDetailFragment)this);
        }
    }

    public RouteDetailFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the first attach contextWrapper is null and the check passes; a later attach to a
        // different activity than the wrapped one fails here.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            RouteDetailFragmentInjector injector = (RouteDetailFragmentInjector) generatedComponent();
            injector.injectFragment((RouteDetailFragment)this);
        }
    }

    @Override
    public final Context getContext() {
        // With no host context this returns null, unless contextCreated was set when the wrapper
        // was built; in that case the existing wrapper is returned.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        // Past the block, component is non-null, so every call delegates to the same manager
        // instance.
        return this.component.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a wrapper around the inflater's context on each call, so views inflated for this
        // fragment see the wrapper instead of the plain host context.
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // Computed once together with the wrapper; it decides whether getContext keeps
            // returning the wrapper after the host context becomes null.
            this.contextCreated = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
