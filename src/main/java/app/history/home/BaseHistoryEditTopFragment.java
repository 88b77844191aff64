/*
 * Base fragment that gives the history edit top screen Hilt's context wrapping, its component and
 * its ViewModel factory. Each onAttach overload first builds the wrapped context through
 * initContext. On the first attach it then creates the component lazily in generatedComponent and
 * casts it to HistoryEditTopFragmentInjector, which declares no methods, so no fields are
 * injected. The component is still created at attach time. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory all expose the wrapped context or Hilt's factory.
 */
package app.history.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHistoryEditTopFragment extends Fragment implements GeneratedComponentManager {
    /**
     * The single context wrapper returned by getContext; once set it never changes for this
     * fragment instance.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Lets getContext return the wrapper after the base context is gone, when the get-context flag
     * says so.
     */
    public boolean hasBaseContext;

    /**
     * Volatile so a manager created under the lock is seen fully built by threads that skip the
     * lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Guards the one-time component cast, so repeated attaches skip it.
     */
    public boolean injected = false;

    public BaseHistoryEditTopFragment() {
        super();
    }

    public BaseHistoryEditTopFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Stops a retained instance from attaching to a second activity while it still holds a
        // wrapper tied to the first one.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Must come before generatedComponent so the wrapper exists when the component is first
        // requested.
        initContext();
        if (!injected) {
            injected = true;
            // The injector has nothing to inject into this fragment.
            ((HistoryEditTopFragmentInjector) generatedComponent()).getClass();
        }
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // No activity check in this overload; the wrapper and the one-time cast are the same as
        // above.
        initContext();
        if (!injected) {
            injected = true;
            // The injector has nothing to inject into this fragment.
            ((HistoryEditTopFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final Context getContext() {
        // A null super context still yields the wrapper when hasBaseContext is true.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory so that Hilt's fragment factory is used for
        // ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        // First check without the lock keeps the common path cheap; the second check inside the
        // lock prevents a duplicate manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater uses the fragment's context wrapper in place of the plain host
        // context.
        return baseLayoutInflater.cloneInContext(
                (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    public final void initContext() {
        // Later calls keep the first wrapper even if the base context has since changed.
        if (componentContext == null) {
            Context baseContext = super.getContext();
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseContext, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
