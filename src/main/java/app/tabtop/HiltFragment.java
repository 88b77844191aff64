/*
 * Base fragment that lazily creates a Hilt FragmentComponentManager and hands out a context
 * wrapper built from the fragment's base context. Each onAttach overload first builds the wrapper
 * through ensureContext. On the first attach only, it then fetches the generated component and
 * casts it to ComponentMarker and this fragment to OperationTopFragment. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory all go through Hilt helpers instead
 * of using the plain fragment context or factory.
 */
package app.tabtop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment;

/** Base of {@link OperationTopFragment} that provides its generated component and wrapped context. */
public abstract class HiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /** Constructs a Fragment. */
  public HiltFragment() {
    super();
  }

  /**
   * Constructs a Fragment with a layout.
   */
  public HiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * volatile, so a thread that reads it outside the lock in generatedComponent sees a fully
   * constructed manager.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
  /**
   * Set in ensureContext. When true, getContext skips its null check and returns the wrapper even
   * after the base context is gone.
   */
  public boolean disableGetContext;
  public boolean injected = false;

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContextWrapper = contextWrapper;
    // An existing wrapper must belong to this same activity; otherwise checkState throws with this
    // message.
    dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    // injected is never reset, so detaching and reattaching does not repeat the casts.
    if (!injected) {
      injected = true;
      // Checks that the component and this fragment have the expected types.
      ComponentMarker component = (ComponentMarker) generatedComponent();
      OperationTopFragment fragment = (OperationTopFragment) this;
      // Throws NullPointerException if the generated component is null.
      component.getClass();
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    if (!injected) {
      injected = true;
      // Checks that the component and this fragment have the expected types.
      ComponentMarker component = (ComponentMarker) generatedComponent();
      OperationTopFragment fragment = (OperationTopFragment) this;
      component.getClass();
    }
  }

  @Override
  public final Context getContext() {
    // While detached, this returns null unless disableGetContext is set.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two racing threads from both creating it.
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
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this cloned inflater receive the Hilt context wrapper as their
    // context.
    return original.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(original, this));
  }

  public final void ensureContext() {
    // The wrapper is built once and kept, even if the base context later changes.
    if (contextWrapper == null) {
      Context parentFragmentContext = super.getContext();
      contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentFragmentContext, this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
