/*
 * Gives a Hilt fragment its component, its component-wrapped context and Hilt's view model
 * factory. The component manager is created lazily under a lock and cached. Each attach first
 * checks that a kept wrapper still belongs to the new activity. It then builds the wrapper once
 * and injects the fields once, through the component cast to MapFragmentInjector. getContext and
 * onGetLayoutInflater hand out contexts wrapped for this fragment, building the wrapper on demand
 * through ensureContext.
 */
package mapui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.map.AroundSpotMapFragment;
import app.map.ui.MapFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base of {@link AroundSpotMapFragment}: its generated component, the component-wrapped context,
 * the Hilt view model factory, and the injection of its fields on the first attach.
 */
public abstract class BaseMapFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Created on the first generatedComponent call; volatile, so the unlocked null check there
     * sees a manager that another thread published.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Read from the host context when the wrapper is built; while false, getContext returns null
     * once the host context is gone.
     */
    public boolean disableGetContext;
    /**
     * Set before the injection call, so a second attach, or the second onAttach overload running
     * for the same attach, does not inject again.
     */
    public boolean injected = false;

    public BaseMapFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = contextWrapper;
        // A wrapper from an earlier attach is kept and never rebuilt, so attaching to a different
        // activity would leave it pointing at the old one; the check fails in that case instead.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public final Context getContext() {
        // Before ensureContext has first run, disableGetContext is false, so a fragment with no
        // host gets null rather than a wrapper around null.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Double-checked locking: threads that both saw null queue here, and the inner check
            // lets only the first create the manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapped around the inflater's own, tied
        // to this fragment's component.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    /** Injects the fragment's fields once, on the first attach. */
    public final void inject() {
        if (!injected) {
            injected = true;
            ((MapFragmentInjector) generatedComponent()).injectAroundSpotMapFragment((AroundSpotMapFragment) this);
        }
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            // Built once from the host context; later attaches reuse it, which is why
            // onAttach(Activity) checks the activity first.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
