/*
 * Hilt base for a DiagramRegisterTopFragment subclass. On attach it wraps the context and injects
 * the fragment once through a FragmentComponentManager that is created lazily under a lock. The
 * layout inflater, getContext and the default ViewModel factory all expose Hilt-aware objects.
 * Both onAttach overloads create the wrapper before injecting, so the component is available to
 * the fragment from attach onwards.
 */
package app.timetable.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.diagram.register.DiagramRegisterTopFragment;

import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingTopFragment;

/**
 * Base for DranoTroSettingTopFragment only, since onAttach casts this to that class.
 */
public abstract class HiltSettingTopFragment extends DiagramRegisterTopFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

	// The component manager is created lazily, guarded by componentLock.
	public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
	/**
	 * Lock taken only while componentManager is first created.
	 */
	public final Object componentLock = new Object();

	/**
	 * Created once per fragment instance by ensureContextWrapper and never replaced.
	 */
	public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;

	/**
	 * Mirrors isFragmentGetContextFixDisabled; when true, getContext keeps returning the wrapper
	 * after the fragment has lost its context.
	 */
	public boolean hasContext;

	// A boolean indicating whether we've injected.
	public boolean injected = false;

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Cloning with the wrapper makes inflated views see the Hilt context rather than the plain
		// host context.
		return baseLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
	}

	@CallSuper
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Must follow super.onAttach, because the wrapper is built from super.getContext().
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((SettingTopFragmentInjector) generatedComponent()).injectDranoTroSettingTopFragment(
					(DranoTroSettingTopFragment) this);
		}
	}

	@CallSuper
	@MainThread
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
		// With a wrapper already built, a second attach must come from the same activity;
		// otherwise checkState throws with this message.
		dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((SettingTopFragmentInjector) generatedComponent()).injectDranoTroSettingTopFragment(
					(DranoTroSettingTopFragment) this);
		}
	}

	@Override
	public final Object generatedComponent() {
		// The volatile read avoids locking on later calls; the inner check keeps the manager to a
		// single instance under concurrent first calls.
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
	public final Context getContext() {
		// Null is returned only when there is no base context and hasContext is false; otherwise
		// the wrapper is returned, created now if absent.
		if (super.getContext() == null && !hasContext) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Returns Hilt's fragment factory over the default one, so view models for this fragment
		// can receive injected dependencies.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}


	public final void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// Evaluated only when the wrapper is first made, so a later change in the base context
			// does not update it.
			hasContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
}
