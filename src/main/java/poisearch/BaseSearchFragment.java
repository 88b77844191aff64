/*
 * Keeps one wrapped context and one component per fragment instance: ensureComponentContext wraps
 * the host context on first need, generatedComponent creates the component manager under
 * componentLock, and either onAttach overload casts the component to PoiSearchEntryPoint to
 * inject. getContext and the inflater from onGetLayoutInflater expose contexts wrapped around this
 * fragment, so views inflated here reach the same component. View models get their default factory
 * from DefaultViewModelFactories.getFragmentFactory, given the framework's default. The cast in
 * onAttach requires the concrete class to be PoiSearchResultListFragment, or it throws
 * ClassCastException.
 */
package poisearch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.poi.search.PoiSearchEntryPoint;
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment;

/**
 * Hilt's generated base of PoiSearchResultListFragment: builds the fragment component on first
 * attach and injects the fragment through PoiSearchEntryPoint.
 */
public abstract class BaseSearchFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile because generatedComponent reads it outside the lock before deciding whether to
     * lock.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * True when the get-context fix flag reports the fix disabled; getContext then returns the
     * wrapper even while the fragment has no context of its own.
     */
    public boolean contextCreated;
    /**
     * Set before injecting; both onAttach overloads can run for one attach, and this keeps
     * injection to one.
     */
    public boolean injected;
    /**
     * Created in each constructor, so it exists before any call to generatedComponent.
     */
    public final Object componentLock;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

    public BaseSearchFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public BaseSearchFragment(int layoutId) {
        super(layoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // In androidx this super call runs onAttach(Activity) when the host has an activity, so
        // the injection below may already be done and is skipped.
        super.onAttach(context);
        this.ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PoiSearchEntryPoint) this.generatedComponent()).injectPoiSearchResultListFragment((PoiSearchResultListFragment) this);
        }

    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different activity than the one its
        // cached wrapper was built on.
        dagger.hilt.internal.Preconditions.checkState(this.componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PoiSearchEntryPoint) this.generatedComponent()).injectPoiSearchResultListFragment((PoiSearchResultListFragment) this);
        }

    }

    @Override
    public final Context getContext() {
        // Returns null rather than wrapping a null context, for example before the first attach.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        this.ensureComponentContext();
        return this.componentContext;
    }

    public final void ensureComponentContext() {
        // Wraps once; every later call, including after a reattach, reuses this wrapper.
        if (this.componentContext == null) {
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    final public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the first check avoids the lock once the manager exists, the
        // second stops two threads from each creating one.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made on each call, around the inflater rather than the fragment's
        // context.
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
