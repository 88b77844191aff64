package app.diagram.sydelia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment;

/**
 * Base of {@link SydeLiaListFragment}: wraps the fragment's context for the component
 * and injects the fragment once when it is first attached.
 */
public abstract class HiltBaseFragment extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /** Component manager, created lazily on first use. */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Guards only the lazy creation of componentManager in generatedComponent(); no other state is read or written
     * under it.
     */
    public final Object componentLock = new Object();

    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean usesHiltContext;

    /**
     * Set to true before injecting, so each instance is injected at most once even when both
     * onAttach overloads run.
     */
    public boolean injected = false;

    public HiltBaseFragment() {}

    public HiltBaseFragment(int layoutResId) {
        super(layoutResId);
    }

    /** Creates the component manager on first call and returns its generated component. */
    @Override
    public final Object generatedComponent() {
        // Double-checked creation. The volatile field lets the unlocked read see a finished
        // manager, and the second check under the lock stops two threads from creating two
        // managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager =
                            new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // onAttach(Context) and onAttach(Activity) can both run for one attach, so this flag turns
        // the second injection into a no-op.
        if (!injected) {
            injected = true;
            ((SydeLiaListInjector) generatedComponent()).injectSydeLiaListFragment((SydeLiaListFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds only when no context is stored yet, or when dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity of the stored one
        // is this same activity. The message names the case this check is for.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((SydeLiaListInjector) generatedComponent()).injectSydeLiaListFragment((SydeLiaListFragment) this);
        }
    }

    /** Hands out the wrapped component context instead of the plain one. */
    @Override
    public final Context getContext() {
        // usesHiltContext is set only together with componentContext. So the else branch never
        // builds a wrapper around a null base context; it returns the existing one.
        if (super.getContext() == null && !usesHiltContext) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated through a clone bound to a new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper for this fragment, not
        // through the plain inflater's context.
        return layoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * The wrapper is built once. Later calls keep the first one, and usesHiltContext reflects only
     * the base context seen at that first call.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
