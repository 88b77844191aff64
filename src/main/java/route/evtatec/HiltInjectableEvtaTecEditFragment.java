/*
 * Gives EvtaTecEditFragment a Hilt component. It builds a FragmentComponentManager on demand and
 * serves a context, wrapped once by initializeComponentContext, from getContext and from a cloned
 * layout inflater. Both onAttach overloads create the wrapper and run the one-time type checks,
 * but only the Activity overload first tests the new activity against the one recorded in the
 * wrapper. ViewModels come from ViewModelFactories over the default factory.
 */
package route.evtatec;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import app.geo.SharedHelpers;
import viewmodel.ViewModelFactories;

import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditFragment;

/**
 * Base for EvtaTecEditFragment. It has the same once-only attach and context wrapping as the
 * other injectable fragments, but nothing is injected.
 */
public abstract class HiltInjectableEvtaTecEditFragment extends Fragment
  implements GeneratedComponentManager
{
  /**
   * Created by the first initializeComponentContext call and kept; onAttach(Activity) reads its
   * activity to detect a different host.
   */
  public FragmentContextWrapper componentContext;
  /**
   * Lets getContext keep returning the wrapper after the fragment's own context becomes null.
   */
  public boolean contextReady;
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Raised before the casts, so a failed cast is not retried on the next attach.
   */
  public boolean injected = false;

  public HiltInjectableEvtaTecEditFragment() {}

  public HiltInjectableEvtaTecEditFragment(int paramInt)
  {
    super(paramInt);
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    FragmentContextWrapper localComponentContextWrapper = this.componentContext;
    boolean bool;
    // This is false only when a wrapper already exists and its activity is a different instance
    // from the one attaching now; a first attach always gives true.
    if ((localComponentContextWrapper != null) && (FragmentComponentManager.findActivity(localComponentContextWrapper) != paramActivity)) {
      bool = false;
    } else {
      bool = true;
    }
    SharedHelpers.checkArgument(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      // Nothing is injected; only the component and fragment types are checked.
      EvtaTecEditInjector injector = (EvtaTecEditInjector)generatedComponent();
      // Throws ClassCastException unless this is a EvtaTecEditFragment.
      EvtaTecEditFragment fragment = (EvtaTecEditFragment)this;
      // Throws NullPointerException when the generated component is null, because casting null to
      // EvtaTecEditInjector succeeds.
      Objects.requireNonNull(injector);
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    // Unlike the Activity overload, this one does not compare activities; it only wraps the
    // context and runs the one-time checks.
    initializeComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      // Nothing is injected; only the component and fragment types are checked.
      EvtaTecEditInjector injector = (EvtaTecEditInjector)generatedComponent();
      EvtaTecEditFragment fragment = (EvtaTecEditFragment)this;
      Objects.requireNonNull(injector);
    }
  }

  @Override
  public final Context getContext()
  {
    // Gives null only while the fragment has no context and contextReady is false; otherwise it
    // gives the wrapper, built on demand.
    if ((super.getContext() == null) && (!this.contextReady)) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent()
  {
    // The outer test skips locking once a manager exists; the inner test stops two racing threads
    // from each building one.
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock)
      {
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return this.componentManager.generatedComponent();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle paramBundle)
  {
    LayoutInflater localLayoutInflater = super.onGetLayoutInflater(paramBundle);
    // Views inflated through the returned inflater see a wrapper built from the superclass
    // inflater and this fragment.
    return localLayoutInflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localLayoutInflater, this));
  }

  public final void initializeComponentContext()
  {
    // Later calls change nothing, so contextReady reflects the context present at the first call.
    if (this.componentContext == null)
    {
      Context localContext = super.getContext();
      this.componentContext = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localContext, this);
      this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
