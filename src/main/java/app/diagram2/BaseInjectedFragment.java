/*
 * Makes a fragment Hilt-aware: it wraps the fragment's context in a FragmentContextWrapper, builds
 * one FragmentComponentManager on demand, and routes ViewModel factories and layout inflation
 * through Hilt. Either onAttach overload first builds the wrapper through initContext. Then, on
 * the first attach only, it casts the generated component to FragmentInjector and this fragment to
 * DiagramTopFragment, so a mismatched component or subclass fails with ClassCastException at
 * attach time.
 */
package app.diagram2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment;

/**
 * フラグメントの共通処理は基底クラスに実装。
 * onAttach()のシグネチャはactivity版とcontext版の両方必要
 */
public abstract class BaseInjectedFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked null check in generatedComponent() sees a fully assigned manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Lock object for the one-time creation of componentManager in generatedComponent.
     */
    public final Object componentLock = new Object();
    /**
     * Never reset once set, so later attaches and getContext calls reuse the wrapper built on
     * first use.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Holds the isFragmentGetContextFixDisabled flag; when true, getContext does not return null
     * just because super.getContext() is null.
     */
    public boolean contextInjected;
    /**
     * Flipped on the first attach, so the injection step runs once per instance even when both
     * onAttach overloads are called.
     */
    public boolean injected;

    public final void initContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public BaseInjectedFragment() {
        this.injected = false;
    }

    public BaseInjectedFragment(int layoutId) {
        super(layoutId);
        this.injected = false;
    }

    @MainThread
    @CallSuper
    @Override
    public final void onAttach(Activity activity) {
        // Starts true so a first attach, with no wrapper yet, passes the check below.
        boolean sameActivity = true;
        super.onAttach(activity);
        // A wrapper whose activity differs from the one now attached means the instance was
        // retained across activities; checkState then throws IllegalStateException with the
        // message below.
        if (this.componentContext != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentContext) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            // コンポーネントとフラグメントの型を確認する
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            DiagramTopFragment fragment = (DiagramTopFragment) this;
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // This overload omits the same-activity check made by the Activity overload.
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            // コンポーネントとフラグメントの型を確認する
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            DiagramTopFragment fragment = (DiagramTopFragment) this;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps superFactory, so ViewModels known to Hilt are built by it
        // and others fall back to the default factory.
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, superFactory);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through a clone bound to a Hilt wrapper gives inflated views the fragment's
        // component context.
        return baseInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final Context getContext() {
        // While detached, null is returned unless contextInjected is set.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: at most one dagger.hilt.android.internal.managers.FragmentComponentManager is ever created per fragment.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

}
