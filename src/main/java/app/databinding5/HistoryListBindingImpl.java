/*
 * Binds the history list layout: a constraint layout root holding a recycler view, an included
 * toolbar and an included loading layout. Setting the history view model sets dirty bit 0x2 and
 * schedules a rebind. executeBindings then reads the model's state holder and bottom navigation
 * flag, applies inset padding to the recycler view, and passes the state holder to the loading
 * layout's binding. Both included bindings are invalidated, checked for pending work, given the
 * lifecycle owner and executed along with this one, so this parent drives their updates.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.route.ui.ErrorDialogViewModel;

import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel;

public final class HistoryListBindingImpl extends HistoryListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    static {
        // The root, slot 0, includes two layouts by name. They are placed in binding slots 2 and 3
        // with the listed layout ids, so mapBindings returns bindings rather than raw views at
        // those indices.
        sIncludes.setIncludes(0,
            new String[] {"uicommon_component_toolbar", "loading_layout"},
            new int[] {2, 3},
            new int[] {2131493174,
                2131492978});
    }
    /**
     * Binding of the included loading layout, taken from slot 3. It receives the history model's
     * state holder.
     */
    @Nullable
    public final DetailViewBinding mboundView3;

    public HistoryListBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // There are four slots: 0 is the root, 1 the recycler view, 2 the toolbar binding and 3
        // the loading layout binding. No view is looked up by id, which is why the id table is
        // null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private HistoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            , (ToolbarBinding) bindings[2]
            );
        // Clears the binding tags that mapBindings matched on, so they do not stay on the views.
        this.recyclerView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView3 = (DetailViewBinding) bindings[3];
        // Links each included binding to this parent, so that their rebind requests are routed
        // through this binding.
        setContainedBinding(this.mboundView3);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone means "rebind everything", and it
                // falls inside the 0x6 mask that executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
        toolbar.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for the whole layout.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 26 is the only id accepted. Any other id returns false, so the caller knows
        // nothing was set. A value of the wrong type makes the cast throw ClassCastException.
        if (26 == variableId) {
            setHistory((DiagramHistoryListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setHistory(@Nullable DiagramHistoryListViewModel history) {
        this.mHistory = history;
        synchronized(this) {
            // ORs in bit 0x2, so a pending invalidate-all bit or toolbar bit is kept.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding learn that property 26 changed before the rebind is scheduled.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding. Any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies the dirty bits and clears them under the lock. Changes that arrive while binding
        // runs then set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean historyWithBottomNavigation = false;
        ErrorDialogViewModel historyStateHolder = null;
        DiagramHistoryListViewModel history = mHistory;

        // Example: after setHistory, dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero. After a toolbar
        // change alone it is 0x1, the mask gives 0, and only the toolbar is rebound below.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null model leaves the state holder null and the flag false. Those defaults are
                // still applied below.
                if (history != null) {
                    // read history.stateHolder
                    historyStateHolder = history.getStateHolder();
                    // read history.withBottomNavigation
                    historyWithBottomNavigation = history.getWithBottomNavigation();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Boolean.TRUE goes in the third argument and the model's bottom navigation flag in
            // the fourth. The first and last arguments are null.
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, Boolean.TRUE, historyWithBottomNavigation, null);
            // The loading layout gets the state holder as its view model. It is null when no
            // history is set.
            this.mboundView3.setViewModel(historyStateHolder);
        }
        // The included bindings run after this binding's own writes.
        executeBindingsOn(toolbar);
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): history
        flag 2 (0x4L): null
    flag mapping end*/
}
