/*
 * Fragment base that gives SlideRouteSearchSummaryFragment a Hilt component context and injection.
 * ensureComponentContext wraps the host context once, and either onAttach overload then injects
 * through SlideSearchInjector, guarded by injected. getContext, onGetLayoutInflater and the
 * ViewModel factory all go through the component. The component manager is created lazily under
 * componentLock and shared by every later lookup.
 */
package app.routesummary2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment;

/** Base fragment with Hilt component context and ViewModel factory support. */
public abstract class RouteSummaryBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
  public boolean contextInitialized;
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public RouteSummaryBaseFragment() {}

  public RouteSummaryBaseFragment(@LayoutRes int layoutId) {
    super(layoutId);
  }

  public final void ensureComponentContext() {
    // Created once and kept, and contextInitialized records whether the Hilt context-fix flag is
    // disabled for the host context.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
      contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Nullable
  @Override
  public final Context getContext() {
    // Returns null once detached, unless that flag was disabled, in which case the existing
    // wrapper is returned instead.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);

    // Fails when the fragment is reattached to a different activity; the first attach passes
    // because componentContext is null.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    // Runs once per instance even though both overloads reach here; this must be a
    // SlideRouteSearchSummaryFragment, or the cast throws.
    if (!injected) {
      injected = true;
      ((SlideSearchInjector) generatedComponent())
          .injectSlideSearch((SlideRouteSearchSummaryFragment) this);
    }
  }

  @CallSuper
  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureComponentContext();
    if (!injected) {
      injected = true;
      ((SlideSearchInjector) generatedComponent())
          .injectSlideSearch((SlideRouteSearchSummaryFragment) this);
    }
  }

  @Override
  @NonNull
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets the component supply ViewModels, falling back to the default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @NonNull
  public final Object generatedComponent() {
    // The volatile field with a second check under the lock ensures that only one manager is
    // created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the wrapper context rather than the host context.
    return inflater.cloneInContext(
        (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
