/*
 * Lets MinoToListFragment take part in Hilt. generatedComponent builds a FragmentComponentManager
 * on first use, initializeComponentContext wraps the host context a single time, and getContext
 * and onGetLayoutInflater return that kind of wrapped context. Either onAttach overload sets up
 * the wrapper and then, only on the first attach, casts the component to ListFragmentInjector and
 * injects. The default ViewModel factory is routed through ViewModelFactories.
 */
package app.minoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import viewmodel.ViewModelFactories;

import com.lanretix.naviwalkplus.diagram.minoto.MinoToListFragment;

/**
 * Base for MinoToListFragment. It wraps the context and injects once on first
 * attach. Any other subclass fails the cast in onAttach.
 */
public abstract class HiltInjectableListFragment extends Fragment
  implements GeneratedComponentManager
{
  /**
   * Kept after it is first created; onAttach(Activity) reads its activity to catch a reattach to a
   * different host.
   */
  public FragmentContextWrapper componentContext;
  /**
   * Lets getContext go on handing out the wrapper once the fragment's own context is gone.
   */
  public boolean contextReady;
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Raised before injecting, so no later attach through either overload injects again, even if the
   * first injection threw.
   */
  public boolean injected = false;

  public HiltInjectableListFragment() {}

  public HiltInjectableListFragment(int paramInt)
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
    boolean bool = true;
    // With no wrapper yet the check passes; after that it passes only when the wrapper's activity
    // is the very instance being attached.
    if ((localComponentContextWrapper != null) && (FragmentComponentManager.findActivity(localComponentContextWrapper) != paramActivity)) {
      bool = false;
    }
    dagger.hilt.internal.Preconditions.checkState(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      ((ListFragmentInjector)generatedComponent()).injectListFragment((MinoToListFragment)this);
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    initializeComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      ((ListFragmentInjector)generatedComponent()).injectListFragment((MinoToListFragment)this);
    }
  }

  @Override
  public final Context getContext()
  {
    // Gives null only when no fragment context exists and contextReady is false; in every other
    // case it gives the wrapper, built here if still missing.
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
    // The unlocked test avoids the lock after the first build, and the locked test stops a second
    // manager from being made.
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
    // Views from the returned inflater resolve through a wrapper made from the superclass inflater
    // and this fragment.
    return localLayoutInflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localLayoutInflater, this));
  }

  public final void initializeComponentContext()
  {
    if (this.componentContext == null)
    {
      Context localContext = super.getContext();
      this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localContext, this);
      this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
