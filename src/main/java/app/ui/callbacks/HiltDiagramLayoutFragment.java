/*
 * Hilt base fragment for DiagramDayFragment with a fixed layout resource. Like the detail base,
 * onAttach creates the context wrapper once and marks the fragment injected. Instead of calling an
 * inject method, it only casts the lazily created component to DiagramDetailEntryPoint and itself
 * to DiagramDayFragment, so a type mismatch fails at attach with ClassCastException. getContext,
 * the layout inflater and the ViewModel factory all route through Hilt.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltDiagramLayoutFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set from Hilt's get-context-fix flag. When true, getContext keeps returning the wrapper
     * after the host context is gone.
     */
    public boolean hasBaseContext;
    /**
     * Created lazily under componentLock with a double check, so concurrent callers share a single
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltDiagramLayoutFragment() {
        // layout resource of this fragment
        super(2131492927);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Rejects an attach to a different activity than the one the existing wrapper was built
        // from. The first attach passes because the wrapper is still null.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        // Set before the casts, so if a cast throws, the flag stays true and later attaches skip
        // the check.
        this.injected = true;
        // Nothing to inject; the casts still check the component and fragment types
        DiagramDetailEntryPoint entryPoint = (DiagramDetailEntryPoint) generatedComponent();
        DiagramDayFragment fragment = (DiagramDayFragment) this;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; the casts still check the component and fragment types
        DiagramDetailEntryPoint entryPoint = (DiagramDetailEntryPoint) generatedComponent();
        DiagramDayFragment fragment = (DiagramDayFragment) this;
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the context fix is active. Otherwise
        // it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The fast path skips the lock once the manager exists. The second null check inside the
        // lock stops a racing thread from building another one.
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
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt wrapper so views inflated here see the fragment's
        // component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        // The wrapper is built only once. Later attaches reuse it, which is what the activity
        // check compares against.
        if (this.contextWrapper == null) {
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
