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
public abstract class HiltSettingTopFragment extends DiagramRegisterTopFragment implements Yc.b_2 {

	// The component manager is created lazily, guarded by componentLock.
	public volatile Vc.f componentManager;
	public final Object componentLock = new Object();

	public Vc.i.a_2 contextWrapper;

	public boolean hasContext;

	// A boolean indicating whether we've injected.
	public boolean injected = false;

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return baseLayoutInflater.cloneInContext(new Vc.i.a_2(baseLayoutInflater, this));
	}

	@CallSuper
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		// Guards against injecting twice when both onAttach overloads run for one attach.
		if (!injected) {
			injected = true;
			((SettingTopFragmentInjector) j()).injectDranoTroSettingTopFragment(
					(DranoTroSettingTopFragment) this);
		}
	}

	@CallSuper
	@MainThread
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		Vc.i.a_2 contextWrapper = this.contextWrapper;
		La.c.b(contextWrapper == null || Vc.f.b(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((SettingTopFragmentInjector) j()).injectDranoTroSettingTopFragment(
					(DranoTroSettingTopFragment) this);
		}
	}

	@Override
	public final Object j() {
		// The second null check under componentLock stops two threads from both creating a
		// manager; volatile publishes it to unlocked readers.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new Vc.f(this);
				}
			}
		}
		return componentManager.j();
	}

	@Override
	public final Context getContext() {
		// Returns the wrapper, not the raw context, whenever one can be made or hasContext was
		// set.
		if (super.getContext() == null && !hasContext) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return Uc.a_2.a(
				this, super.getDefaultViewModelProviderFactory());
	}


	public final void ensureContextWrapper() {
		// Runs once; the first wrapper and hasContext value are kept for later calls.
		if (contextWrapper == null) {
			contextWrapper = new Vc.i.a_2(super.getContext(), this);
			hasContext = Rc.a_2.a(super.getContext());
		}
	}
}
