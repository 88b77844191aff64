/*
 * Hooks the fragment into dependency injection in a fixed order: each onAttach first lets Fragment
 * attach, then makes the context wrapper from the now-set host context, then injects. The
 * component manager is created on first use and shared by injection and any later
 * generatedComponent call; the wrapper is made once and shared by getContext. getContext can go on
 * returning that wrapper after detach when the get-context fix is disabled.
 */
package startup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import pelsalio.coroutines.PelsaLioInjector;

/**
 * Hilt base for PelsaLioFragment: builds the fragment's component, injects once on attach, and
 * hands out a context bound to the fragment. The onAttach casts fail unless the subclass is
 * PelsaLioFragment.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Stays true for the life of the instance, so an instance attached again after detach is not
     * injected a second time.
     */
    public boolean injected = false;

    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Guards against reattaching one instance to a different activity: once a wrapper exists,
        // its activity must be the one given here.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // With no host context, null is returned unless disableGetContextFix is true; in that case
        // the wrapper is made or reused even though the host context is gone.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context bound to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field publishes the manager built under the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Both onAttach overloads can run for one attach; the flag keeps injection to one call per
     * instance.
     */
    protected void inject() {
        if (!injected) {
            // Set before the injection call, so if injection throws, later attaches do not try
            // again.
            injected = true;
            ((PelsaLioInjector) generatedComponent()).injectPelsaLioFragment((PelsaLioFragment) this);
        }
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Uses super.getContext() because this class's getContext calls back into this method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
