package app.di;

import Vc.f;
import Vc.i;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabFragment;

/**
 * Base fragment that injects its fields once and hands out a wrapped context. Subclasses must be
 * SydeLiaCongestionTabFragment, because both attach methods cast to it.
 */
public abstract class HiltFragment extends Fragment implements Yc.b_2 {

    public i.a_2 contextWrapper;
    public boolean isLocaleAware;
    public volatile f componentManager;
    // Holds a lock for ensuring the {@code componentManager} is initialized only once.
    public final Object componentLock = new Object();
    // Flag to track if field injection has occurred.
    public boolean injected = false;

    public HiltFragment() {
        super();
    }

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i.a_2 wrapper = contextWrapper;
        La.c.b(wrapper == null || f.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Either onAttach overload can run, possibly more than once, so this flag limits injection
        // to a single time.
        if (!injected) {
            injected = true;
            ((FragmentInjector) j()).inject((SydeLiaCongestionTabFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentInjector) j()).inject((SydeLiaCongestionTabFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, and unless isLocaleAware is set, this returns null instead of building a
        // wrapper around a null base context.
        if (super.getContext() == null && !isLocaleAware) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Uc.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object j() {
        // Double-checked locking creates the component manager only once. The field is volatile,
        // so other threads see it only after it is fully built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f(this);
                }
            }
        }
        return componentManager.j();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapper tied to this fragment.
        return inflater.cloneInContext(
                new i.a_2(inflater, this));
    }

    /**
     * The wrapper is built only once, and later calls keep it even if the base context changes.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    new i.a_2(super.getContext(), this);
            isLocaleAware = Rc.a_2.a(super.getContext());
        }
    }
}
