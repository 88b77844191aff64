package app.poi.image;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.poi.result.image.PoiImageListFragment;

public abstract class BasePoiImageListFragment extends Fragment implements Yc.b_2 {
    public volatile Vc.f componentManager;
    public Vc.i.a_2 contextWrapper;
    public boolean contextInjected;

    public BasePoiImageListFragment() {
        componentLock = new Object();
        injected = false;
    }

    public BasePoiImageListFragment(int i) {
        super(i);
        componentLock = new Object();
        injected = false;
    }

    public final Object componentLock;

    public boolean injected;

    /**
     * The component manager is created only once, under the lock. The volatile field lets the
     * unlocked check see a finished instance.
     */
    @Override
    public final Object j() {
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
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Vc.i.a_2 componentContextWrapper = this.contextWrapper;
        // A retained fragment reattached to another activity would hold a stale wrapper, so this
        // check fails on it.
        La.c.b(componentContextWrapper == null || Vc.f.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // The flag keeps the lookup to one run, since both onAttach overloads can run for the same
        // attach.
        if (!injected) {
            injected = true;
            PoiImageListEntryPoint entryPoint = (PoiImageListEntryPoint) j();
            // fails early if this is not the concrete list fragment
            PoiImageListFragment fragment = (PoiImageListFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            PoiImageListEntryPoint entryPoint = (PoiImageListEntryPoint) j();
            // fails early if this is not the concrete list fragment
            PoiImageListFragment fragment = (PoiImageListFragment) this;
            entryPoint.getClass();
        }
    }

    /**
     * The first context seen is wrapped once and kept from then on.
     */
    public final void ensureContext() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new Vc.i.a_2(context, this);
            contextInjected = Rc.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attachment this returns null, unless ensureContext had set contextInjected.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Uc.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses a context wrapped around this fragment.
        return inflater.cloneInContext(new Vc.i.a_2(inflater, this));
    }
}
