/*
 * Attaching a NodeListFragment wraps its host context once, lazily builds the fragment's component
 * under a lock, and casts that component to NodeListInjector to inject the fragment. getContext
 * and onGetLayoutInflater hand out contexts wrapped around this fragment, so code and views using
 * them reach the same component. The default view model factory is passed to
 * ViewModelFactories.create together with the framework's own default.
 */
package nodelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import viewmodel.ViewModelFactories;

/**
 * Base class for the node list fragment. It builds its component lazily, wraps the context
 * and injects once. The concrete class must be NodeListFragment, because injection casts this
 * to it.
 */
public abstract class NodeListBaseFragment extends Fragment implements GeneratedComponentManager {
   /**
    * Set once by initializeComponentContext and kept after; onAttach(Activity) checks that its
    * activity is the one now attaching.
    */
   public ViewComponentManager.FragmentContextWrapper componentContext;
   /**
    * Result of the get-context fix flag; when true, getContext keeps returning the wrapper even
    * once the fragment's own context is null.
    */
   public boolean contextInjected;
   /**
    * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
    * another thread.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Both onAttach overloads can run for one attach, so this flag keeps injection to a single call
    * per instance.
    */
   public boolean injected = false;

   public NodeListBaseFragment() {
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      // androidx's onAttach(Context) calls onAttach(Activity) when the host has an activity, so
      // injection may already have happened inside this call; the flag then skips it here.
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((NodeListInjector)this.generatedComponent()).injectNodeListFragment((NodeListFragment)this);
      }
   }

   public NodeListBaseFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper context = this.componentContext;
      // A later attach to a different activity fails this check, because the cached wrapper would
      // still point at the first one.
      dagger.hilt.internal.Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((NodeListInjector)this.generatedComponent()).injectNodeListFragment((NodeListFragment)this);
      }
   }

   @Override
   public final Context getContext() {
      // With no fragment context and the flag false, null is returned instead of building a
      // wrapper around null.
      if (super.getContext() == null && !this.contextInjected) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            // Checked again under the lock so two threads racing past the first check create only
            // one manager.
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Each call makes a fresh wrapper for the inflater; it is not cached in componentContext.
      return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
   }

   public final void initializeComponentContext() {
      // Only the first call wraps; later calls, including a reattach, keep the first wrapper.
      if (this.componentContext == null) {
         Context context = super.getContext();
         this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
         this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }
}
