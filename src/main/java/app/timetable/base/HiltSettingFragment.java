/*
 * Fragment base that hooks the Hilt component into the fragment lifecycle. On attach it wraps the
 * host context in a FragmentContextWrapper, then injects once through a lazily built
 * FragmentComponentManager. getContext, the layout inflater and the default ViewModel factory all
 * go through Hilt-aware objects, so views and view models share that component. The wrapper is
 * built only after super.onAttach has set the fragment's context.
 */
package app.timetable.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingFragment;

/**
 * Base for DranoTroSettingFragment only: both onAttach overloads cast this to that class,
 * so any other subclass fails on attach.
 */
public abstract class HiltSettingFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

	// The component manager is created lazily, guarded by componentLock.
	public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
	/**
	 * Monitor used only for the one-time creation of componentManager.
	 */
	public final Object componentLock = new Object();

	/**
	 * Built once in ensureContextWrapper and reused after that, even if the fragment is later
	 * detached.
	 */
	public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;

	/**
	 * Set from isFragmentGetContextFixDisabled; when true, getContext keeps returning the wrapper
	 * after the fragment's own context is gone.
	 */
	public boolean hasContext;

	/**
	 * Guards injection, since both onAttach overloads can run for the same attach.
	 */
	public boolean injected = false;

	public HiltSettingFragment() {
		super();
	}

	public HiltSettingFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	@Override
	public final Context getContext() {
		// Returns null only when the fragment has no context and hasContext is false; otherwise
		// the wrapper is made if needed and returned.
		if (super.getContext() == null && !hasContext) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater uses the Hilt wrapper as its context, so views inflated by this
		// fragment can reach the fragment's component.
		return baseLayoutInflater.cloneInContext(
				(dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
	}

	@CallSuper
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Runs after super.onAttach so super.getContext() is already non-null when the wrapper is
		// created.
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((SettingFragmentInjector) generatedComponent()).injectDranoTroSettingFragment((DranoTroSettingFragment) this);
		}
	}

	@CallSuper
	@MainThread
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
		// Once a wrapper exists, attaching to a different activity fails here; the wrapper is
		// never rebuilt, so it would still point at the old activity.
		dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((SettingFragmentInjector) generatedComponent()).injectDranoTroSettingFragment((DranoTroSettingFragment) this);
		}
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the volatile field lets the first read skip the lock once the
		// manager is published, and the second check stops two threads from each creating one.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	public final void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// Read once, together with the wrapper's creation; later calls leave it unchanged.
			hasContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so Hilt-injected view models can be created, with the
		// fragment's own default factory as the fallback.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}
}
