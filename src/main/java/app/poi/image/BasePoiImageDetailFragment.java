package app.poi.image;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.poi.result.image.PoiImageDetailFragment;

public abstract class BasePoiImageDetailFragment extends Fragment implements Yc.b_2 {
    public volatile Vc.f componentManager;
    public Vc.i.a_2 contextWrapper;
    public boolean contextInjected;

    public BasePoiImageDetailFragment() {
        componentLock = new Object();
        injected = false;
    }

    public BasePoiImageDetailFragment(int i) {
        super(i);
        componentLock = new Object();
        injected = false;
    }

    public final Object componentLock;

    public boolean injected;

    /**
     * Double-checked locking creates the component manager only once. The volatile field makes
     * sure an unlocked reader sees a fully built manager.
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
        // If the fragment were attached again to a different activity, it would keep a wrapper for
        // the old one, so that case fails here.
        La.c.b(componentContextWrapper == null || Vc.f.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // The injected flag makes the lookup run only once, even when both onAttach overloads run
        // for one attach.
        if (!injected) {
            injected = true;
            PoiImageDetailEntryPoint entryPoint = (PoiImageDetailEntryPoint) j();
            // fails early if this is not the concrete detail fragment
            PoiImageDetailFragment fragment = (PoiImageDetailFragment) this;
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
            PoiImageDetailEntryPoint entryPoint = (PoiImageDetailEntryPoint) j();
            // fails early if this is not the concrete detail fragment
            PoiImageDetailFragment fragment = (PoiImageDetailFragment) this;
            entryPoint.getClass();
        }
    }

    /**
     * The wrapper is built once, and later calls keep the first context.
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
        // Before attachment this returns null, unless contextInjected was set when the wrapper was
        // built.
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
        // Inflated views get a context wrapped around this fragment, not the bare inflater
        // context.
        return inflater.cloneInContext(new Vc.i.a_2(inflater, this));
    }
}
