/*
 * Abstract base that wires the POI image detail fragment into Hilt's fragment component. The
 * component manager is created lazily on first request, safely across threads. Both attach
 * callbacks build a context wrapper, then request the component once, casting it to the detail
 * entry point and this to the concrete detail fragment, so a wrong subclass fails at attach.
 * getContext, the default view model factory and the layout inflater all go through the wrapper or
 * Hilt's factories, so code using them can reach the component.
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

import com.lanretix.naviwalkplus.poi.result.image.PoiImageDetailFragment;

public abstract class BasePoiImageDetailFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Marked volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextInjected;

    public BasePoiImageDetailFragment() {
        // componentLock is final, so each constructor must assign it.
        componentLock = new Object();
        injected = false;
    }

    public BasePoiImageDetailFragment(int i) {
        super(i);
        componentLock = new Object();
        injected = false;
    }

    public final Object componentLock;

    /**
     * Whichever onAttach overload runs first sets this, so injection happens once for the life of
     * the instance.
     */
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        // The unlocked test skips the lock once the manager exists; the second test inside the
        // lock stops two threads that both saw null from each creating a manager.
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
        // A second attach is allowed only to the activity the existing wrapper was built for;
        // moving a retained fragment to a new activity throws IllegalStateException here.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            PoiImageDetailEntryPoint entryPoint = (PoiImageDetailEntryPoint) generatedComponent();
            // fails early if this is not the concrete detail fragment
            PoiImageDetailFragment fragment = (PoiImageDetailFragment) this;
            // Calling getClass dereferences the component, so a null component throws here rather
            // than later.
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
            PoiImageDetailEntryPoint entryPoint = (PoiImageDetailEntryPoint) generatedComponent();
            // fails early if this is not the concrete detail fragment
            PoiImageDetailFragment fragment = (PoiImageDetailFragment) this;
            entryPoint.getClass();
        }
    }

    /**
     * The wrapper is built once and kept, which is why onAttach checks that the activity has not
     * changed.
     */
    public final void ensureContext() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // When true, getContext keeps returning the wrapper even after the fragment has no
            // host context.
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached this returns null, as a plain fragment would, unless contextInjected was
        // set in ensureContext.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The standard factory is handed to Hilt's fragment factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper context bound to this fragment, so views inflated from it see
        // the fragment's component.
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
