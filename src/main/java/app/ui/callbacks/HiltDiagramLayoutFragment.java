package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Same attach and context handling as the detail base, but with a fixed layout and no field
 * injection.
 */
public abstract class HiltDiagramLayoutFragment extends Fragment implements Yc.b_2 {
    public Vc.i.a_2 contextWrapper;
    public boolean hasBaseContext;
    public volatile Vc.f componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltDiagramLayoutFragment() {
        // layout resource of this fragment
        super(2131492927);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Vc.i.a_2 contextWrapper = this.contextWrapper;
        // A retained fragment reattached to another activity would reuse the old wrapper, so it is
        // rejected here.
        La.c.b(contextWrapper == null || Vc.f.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Guards against both onAttach overloads running the component lookup twice.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; the casts still check the component and fragment types
        DiagramDetailEntryPoint entryPoint = (DiagramDetailEntryPoint) j();
        // Only DiagramDayFragment may extend this class. Any other subclass fails this cast when
        // attached.
        DiagramDayFragment fragment = (DiagramDayFragment) this;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; the casts still check the component and fragment types
        DiagramDetailEntryPoint entryPoint = (DiagramDetailEntryPoint) j();
        DiagramDayFragment fragment = (DiagramDayFragment) this;
    }

    @Override
    public final Context getContext() {
        // Without a base context and before attach, this returns null rather than a wrapper around
        // null.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Uc.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object j() {
        // Volatile field plus lock ensures a single component manager when first used from several
        // threads.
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
        // Inflated views receive the wrapped context instead of the host's plain one.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new Vc.i.a_2(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        // Created only on first use. Later calls keep this wrapper and the hasBaseContext value
        // captured with it.
        if (this.contextWrapper == null) {
            this.contextWrapper = new Vc.i.a_2(super.getContext(), this);
            this.hasBaseContext = Rc.a_2.a(super.getContext());
        }
    }
}
