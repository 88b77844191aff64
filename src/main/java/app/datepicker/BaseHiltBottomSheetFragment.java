/*
 * Supplies Hilt injection plumbing for a bottom-sheet dialog fragment. On attach it wraps the host
 * context in a fragment-bound context wrapper and obtains the component, which is created lazily
 * under a lock. It marks injection as done so the injection block runs once per instance.
 * getContext and onGetLayoutInflater hand out that wrapper instead of the raw context, and the
 * default ViewModel factory is wrapped by ViewModelFactories.create.
 */
package app.datepicker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import viewmodel.ViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseHiltBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Created once by initContextIfNeeded and then kept, and onAttach(Activity) checks that it
     * still belongs to the attaching activity.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix, and when true, getContext returns the wrapper even after the
     * framework context is gone.
     */
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards the one-time injection block in both onAttach overloads.
     */
    public boolean injected = false;

    public BaseHiltBottomSheetFragment() {
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        if (!this.injected) {
            // The flag is set first so a later attach skips this block. The cast below requires
            // every concrete subclass to be a DateTimePickerDialogFragment, and any other subclass
            // throws ClassCastException on first attach.
            this.injected = true;
            ((FragmentComponentEntryPoint) generatedComponent()).getClass();
            DateTimePickerDialogFragment dateTimePickerDialogFragment = (DateTimePickerDialogFragment) this;
        }
    }

    public BaseHiltBottomSheetFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // When a wrapper already exists, the activity behind it must be the one now attaching, so
        // a fragment reattached to a different activity fails this check.
        Preconditions.checkState(!(this.componentContext != null) || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponentEntryPoint) generatedComponent()).getClass();
            DateTimePickerDialogFragment dateTimePickerDialogFragment = (DateTimePickerDialogFragment) this;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Reports no context once detached, unless the flag from FragmentGetContextFix keeps the
        // wrapper available.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContextIfNeeded();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Lazily created with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Because componentManager is volatile, the unlocked first read sees a fully
                    // constructed manager.
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into the fragment wrapper gives views inflated here the same kind
        // of wrapped context that getContext returns.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initContextIfNeeded() {
        if (this.componentContext == null) {
            // Uses super.getContext so the overridden getContext, which calls this method, is not
            // re-entered.
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
