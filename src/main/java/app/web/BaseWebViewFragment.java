/*
 * Hilt base for WebViewFragment: on attach it wraps the host context once, builds the fragment's
 * component lazily, and calls injectInto a single time to fill the fragment's dependencies. The
 * object returned by generatedComponent must implement WebViewFragmentInjector and this must be a
 * WebViewFragment, or the casts throw ClassCastException. getContext and onGetLayoutInflater
 * expose the wrapper, and ViewModels come from Hilt's factory wrapped around the default one.
 */
package app.web;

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

import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment;

public abstract class BaseWebViewFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
   public boolean contextReady;
   public volatile FragmentComponentManager componentHolder;
   public final Object componentLock = new Object();
   /**
    * Set before injectInto runs, so both onAttach overloads and repeated attaches inject only
    * once.
    */
   public boolean injected = false;

   public BaseWebViewFragment() {
   }

   public BaseWebViewFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Only this overload checks that a kept wrapper belongs to the same activity;
      // onAttach(Context) skips that check.
      dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      boolean sameContext;
      if (wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity) {
         sameContext = true;
      } else {
         sameContext = false;
      }

      dagger.hilt.internal.Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
      this.ensureContext();
      if (!this.injected) {
         this.injected = true;
         ((WebViewFragmentInjector) this.generatedComponent()).injectInto((WebViewFragment) this);
      }
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      if (!this.injected) {
         this.injected = true;
         ((WebViewFragmentInjector) this.generatedComponent()).injectInto((WebViewFragment) this);
      }
   }

   public final void ensureContext() {
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
         // Read after the wrapper exists; getContext uses it to decide whether to return null once
         // the base context is gone.
         this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      Context context = super.getContext();
      // With the fix enabled and no base context, null is returned; in every other case the
      // wrapper is created if needed and returned.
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
      // Hilt's factory builds injected ViewModels and falls back to the default factory for the
      // rest.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: componentHolder is volatile, so a thread that skips the lock still
      // sees a fully built manager.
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
      return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
