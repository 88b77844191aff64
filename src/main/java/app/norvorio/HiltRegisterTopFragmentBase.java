package app.norvorio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.diagram.register.DiagramRegisterTopFragment;

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioRegisterTopFragment;

/**
 * Base for the register-top fragment. It builds its component lazily, injects on the first attach,
 * and wraps the context and inflater so that lookups go through this fragment.
 */
public abstract class HiltRegisterTopFragmentBase extends DiagramRegisterTopFragment implements Yc.b_2 {
    public boolean contextReady;
    public Vc.i.a_2 componentContextWrapper;
    public volatile Vc.f componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initInjector();
        // Both onAttach overloads can run for a single attach, so this flag keeps injection to one
        // call.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) j()).injectFragment((NorvoRioRegisterTopFragment) this);
        }
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Vc.i.a_2 componentContextWrapper = this.componentContextWrapper;
        // Fails if the fragment is attached to a different activity than the one the wrapper was
        // built from; such fragments must not be retained.
        La.c.b(componentContextWrapper == null || Vc.f.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjector();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) j()).injectFragment((NorvoRioRegisterTopFragment) this);
        }
    }

    public final void initInjector() {
        // The wrapper is built once, and contextReady keeps the result of the check on the first
        // base context.
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = new Vc.i.a_2(super.getContext(), this);
            this.contextReady = Rc.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the ready flag is unset; otherwise
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initInjector();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Uc.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object j() {
        // Double-checked locking. componentManager is volatile, so the single instance is visible
        // to all threads once created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Vc.f(this);
                }
            }
        }
        return this.componentManager.j();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned over a wrapping context, so views inflated by this fragment
        // resolve through it.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new Vc.i.a_2(layoutInflaterOnGetLayoutInflater, this));
    }
}
