/*
 * Hilt base for a fragment that must be a DiagramTabTopFragment: it wraps the host context so that
 * views and view models resolve through the fragment's component. On attach, ensureContext builds
 * the wrapper once. The component is then created lazily under a lock and fetched only once,
 * guarded by injected, and nothing is injected. getContext and onGetLayoutInflater hand out the
 * wrapper instead of the raw context, and Hilt's factory wraps the default ViewModel factory.
 * Attaching again to a different activity throws, because the wrapper is kept for the fragment's
 * whole life.
 */
package app.diagram;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment;

public abstract class BaseInjectedFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   /**
    * Created once by ensureContext and never cleared, so a later attach must use the same
    * activity.
    */
   public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
   /**
    * True when Hilt's getContext fix is disabled; then getContext keeps returning the wrapper even
    * after the base context is gone.
    */
   public boolean contextReady;
   /**
    * Volatile, and used with componentLock for double-checked creation in generatedComponent.
    */
   public volatile FragmentComponentManager componentHolder;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public BaseInjectedFragment() {
   }

   public BaseInjectedFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      boolean sameContext;
      if (wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity) {
         sameContext = true;
      } else {
         sameContext = false;
      }

      // Throws IllegalStateException when an existing wrapper belongs to another activity, for
      // example a retained fragment that is attached again after rotation.
      dagger.hilt.internal.Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
      this.ensureContext();
      if (!this.injected) {
         this.injected = true;
         // Nothing is injected into this fragment; the casts only check the types.
         GeneratedComponentHolder holder = (GeneratedComponentHolder) this.generatedComponent();
         DiagramTabTopFragment fragment = (DiagramTabTopFragment) this;
      }
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      if (!this.injected) {
         this.injected = true;
         // Nothing is injected into this fragment; the casts only check the types.
         GeneratedComponentHolder holder = (GeneratedComponentHolder) this.generatedComponent();
         DiagramTabTopFragment fragment = (DiagramTabTopFragment) this;
      }
   }

   public final void ensureContext() {
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
         this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      Context context = super.getContext();
      // With no base context and the fix enabled, for example after detach, this returns null
      // rather than the stale wrapper.
      if (context == null && !this.contextReady) {
         context = null;
      } else {
         this.ensureContext();
         context = this.contextWrapper;
      }

      return context;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      // The lock is taken only on first access; the second null check stops two threads from both
      // building a manager.
      if (this.componentHolder == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentHolder == null) {
               this.componentHolder = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentHolder.generatedComponent();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Views inflated with this inflater see the wrapper as their context, so they can reach the
      // fragment's component.
      return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
