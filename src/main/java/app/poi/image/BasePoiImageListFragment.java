/*
 * Abstract base that connects the POI image list fragment to Hilt's fragment component. The
 * component manager is built lazily, at most once, under a lock. Either attach callback first
 * ensures a context wrapper, then fetches the component a single time, casting it to the list
 * entry point and this to the concrete list fragment, so attaching the wrong subclass fails
 * immediately. The context, view model factory and layout inflater it returns are routed through
 * the wrapper or Hilt's factories so code using them can reach the component.
 */
package app.poi.image;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.poi.result.image.PoiImageListFragment;

public abstract class BasePoiImageListFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * volatile lets the double-checked path in generatedComponent read a fully constructed manager
     * without taking the lock.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextInjected;

    public BasePoiImageListFragment() {
        // Both constructors assign the final lock, since Java requires a final field to be set in
        // each.
        componentLock = new Object();
        injected = false;
    }

    public BasePoiImageListFragment(int i) {
        super(i);
        componentLock = new Object();
        injected = false;
    }

    public final Object componentLock;

    /**
     * Shared by the two onAttach overloads so the component is requested only by the first that
     * runs.
     */
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        // Checked again inside the lock so two threads racing past the first null test still
        // create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.contextWrapper;
        // Throws IllegalStateException if the fragment is reattached to a different activity than
        // the one its kept wrapper belongs to.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            PoiImageListEntryPoint entryPoint = (PoiImageListEntryPoint) generatedComponent();
            // fails early if this is not the concrete list fragment
            PoiImageListFragment fragment = (PoiImageListFragment) this;
            // getClass forces a dereference, so a null component fails here.
            entryPoint.getClass();
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            PoiImageListEntryPoint entryPoint = (PoiImageListEntryPoint) generatedComponent();
            // fails early if this is not the concrete list fragment
            PoiImageListFragment fragment = (PoiImageListFragment) this;
            entryPoint.getClass();
        }
    }

    /**
     * Only the first call builds the wrapper; later calls reuse it whatever the current context
     * is.
     */
    public final void ensureContext() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // A true value makes getContext return the wrapper even when the fragment is detached.
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless contextInjected is true; otherwise the wrapper is
        // built if needed and returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives the standard factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned into a wrapper context tied to this fragment, so inflated views
        // can reach its component.
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
