/*
 * Generated data-binding class that connects a MyPoiEditViewModel to the POI edit screen: two
 * buttons, a Flow, a RecyclerView, and two included layouts (a toolbar and a loading layout).
 * Model changes, LiveData changes and full invalidations set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views each bit
 * touches. Button clicks arrive through two PositionClickListener instances as ids 1 and 2 and
 * launch a completion or deletion coroutine in the model's viewModelScope. The included bindings
 * are invalidated, rebound and given the lifecycle owner together with this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.homeoffice.OnClickCompleteButtonCoroutine;
import app.homeoffice.OnClickDeleteButtonCoroutine;
import app.route.ui.ErrorDialogViewModel;
import app.coroutines.CoroutineLauncher;
import app.ui.listener2.PositionClickListener;
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel;

/**
 * Binds the POI edit screen. Buttons 1 and 2 route to onSelected through PositionClickListener,
 * and the view model's LiveData drives button visibility and the included loading layout.
 */
public final class MyPoiBindingImpl2 extends MyPoiBinding2 implements PositionClickListener.Callback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public final DetailViewBinding mboundView0;
    @Nullable
    public final PositionClickListener mCallback1;
    @Nullable
    public final PositionClickListener mCallback2;
    // Dirty bits: 1 toolbar, 2 isEditable, 4 isLoading, 8 model, 16 full rebind.
    public long mDirtyFlags;

    static
    {
        ViewDataBinding.IncludedLayouts localIncludedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = localIncludedLayouts;
        // Declares that the root view (slot 0) includes two layouts whose bindings land in slots 5
        // and 6 of the seven-entry mapBindings array.
        localIncludedLayouts.setIncludes(0, new String[] { "uicommon_component_toolbar", "loading_layout" }, new int[] { 5, 6 }, new int[] { 2131493174, 2131492978 });
    }

    public MyPoiBindingImpl2(@NonNull View paramView, @Nullable DataBindingComponent paramDataBindingComponent)
    {
        this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 7, sIncludes, null));
    }

    private MyPoiBindingImpl2(View paramView, DataBindingComponent paramDataBindingComponent, Object[] mapBindings)
    {
        // Slot order from mapBindings is 1 list, 2 flow, 3 firstButton, 4 secondButton and 5
        // toolbar binding; slot 6 is taken just below.
        super(paramDataBindingComponent, paramView, (MaterialButton)mapBindings[3], (MaterialButton)mapBindings[4], (Flow)mapBindings[2], (RecyclerView)mapBindings[1], (ToolbarBinding)mapBindings[5]);
        this.mDirtyFlags = -1L;
        // Setting the tags to null clears the markers mapBindings used to locate these views.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.flow.setTag(null);
        ((ConstraintLayout)mapBindings[0]).setTag(null);
        this.mboundView0 = ((DetailViewBinding)mapBindings[6]);
        setContainedBinding(this.mboundView0);
        this.list.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(paramView);
        // Ids 1 and 2 are the values onSelected receives from these listeners.
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        // Replaces the -1 set above with the full-rebind bit alone, so the first executeBindings
        // attaches the listeners and reads every value.
        invalidateAll();
    }

    @Override
    public final void onSelected(int paramInt)
    {
        // Id 1 (firstButton) launches the complete coroutine and id 2 (secondButton) the delete
        // coroutine; any other id, or a null model, does nothing.
        if (paramInt != 1)
        {
            if (paramInt == 2)
            {
                MyPoiEditViewModel paramMyPoiEditViewModel = this.model;
                if (paramMyPoiEditViewModel != null)
                {
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(paramMyPoiEditViewModel), null, null, new OnClickDeleteButtonCoroutine(paramMyPoiEditViewModel), 3);
                }
            }
        }
        else
        {
            MyPoiEditViewModel paramMyPoiEditViewModel = this.model;
            if (paramMyPoiEditViewModel != null)
            {
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(paramMyPoiEditViewModel), null, null, new OnClickCompleteButtonCoroutine(paramMyPoiEditViewModel), 3);
            }
        }
    }

    @Override
    public final void setViewModel(@Nullable MyPoiEditViewModel paramMyPoiEditViewModel)
    {
        this.model = paramMyPoiEditViewModel;
        synchronized (this)
        {
            // Bit 8 makes the next executeBindings re-read isEditable, isLoading and the loading
            // state from the new model; property id 26 is the same id setVariable accepts.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        long l;
        synchronized (this)
        {
            // Snapshot and clear under the lock, so bits set by another thread during binding
            // survive for the next pass instead of being lost.
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MyPoiEditViewModel localMyPoiEditViewModel = this.model;
        boolean bool = false;
        boolean bool1;
        ErrorDialogViewModel localErrorDialogViewModel;
        // 0x1E means any of bits 2, 4, 8 or 16, so anything except a toolbar-only change. For
        // example, after setViewModel alone l is 8: all three inner checks pass and isEditable,
        // isLoading and the loading state are re-read, while the 0x10 block below is skipped.
        if ((0x1EL & l) != 0L)
        {
            if ((l & 0x1AL) != 0L)
            {
                LiveData<Boolean> localObject1;
                if (localMyPoiEditViewModel != null)
                    localObject1 = localMyPoiEditViewModel.isEditable();
                else
                    localObject1 = null;
                // Moves the field-1 observer to the current LiveData, or drops it when that is
                // null; its changes come back through onFieldChange case 1 as bit 2.
                updateLiveDataRegistration(1, localObject1);
                // safeUnbox turns a null or unset value into false.
                bool1 = ViewDataBinding.safeUnbox(localObject1 != null ? localObject1.getValue() : null);
            }
            else
            {
                bool1 = false;
            }
            if ((l & 0x1CL) != 0L)
            {
                LiveData<Boolean> localObject2;
                if (localMyPoiEditViewModel != null)
                    localObject2 = localMyPoiEditViewModel.isLoading();
                else
                    localObject2 = null;
                updateLiveDataRegistration(2, localObject2);
                bool = ViewDataBinding.safeUnbox(localObject2 != null ? localObject2.getValue() : null);
            }
            // The loading state comes from a plain getter, not LiveData, so it is refreshed only
            // when the model changes or on a full rebind.
            if (((l & 0x18L) != 0L) && (localMyPoiEditViewModel != null))
                localErrorDialogViewModel = localMyPoiEditViewModel.getLoadingState();
            else
                localErrorDialogViewModel = null;
        }
        else
        {
            bool1 = false;
            localErrorDialogViewModel = null;
        }
        // Listeners and inset handling do not depend on the model, so they are set only on a full
        // rebind.
        if ((l & 0x10L) != 0L)
        {
            this.firstButton.setOnClickListener(this.mCallback1);
            this.secondButton.setOnClickListener(this.mCallback2);
            Flow localFlow = this.flow;
            Boolean localBoolean = Boolean.TRUE;
            ViewBindingsKt.bindInsetMargins(localFlow, null, localBoolean, null);
            ViewBindingsKt.bindInsetPadding(this.list, null, localBoolean, null, null);
        }
        // Each view is written only when its own bits are set, so the false defaults above never
        // reach a view whose value was not recomputed; with l == 2 only secondButton is updated.
        if ((l & 0x1CL) != 0L)
            ViewBindingsKt.setGoneUnless(this.firstButton, bool);
        if ((l & 0x1AL) != 0L)
            ViewBindingsKt.setGoneUnless(this.secondButton, bool1);
        if ((l & 0x18L) != 0L)
            this.mboundView0.setViewModel(localErrorDialogViewModel);
        // The included bindings run their own pending work on every pass, even when none of this
        // binding's bits were set.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.mboundView0);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        // Pending work is reported if this binding or either included binding is dirty.
        synchronized (this)
        {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        if (this.toolbar.hasPendingBindings())
            return true;
        if (this.mboundView0.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns rather than ORs, because the full-rebind bit already satisfies every mask
            // executeBindings checks for this binding's own views.
            this.mDirtyFlags = 16L;
        }
        this.toolbar.invalidateAll();
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
    {
        boolean bool2 = false;
        boolean bool1;
        // Field ids match the updateLiveDataRegistration calls: 1 isEditable sets bit 2, 2
        // isLoading sets bit 4, and id 0 (the toolbar) is handled in default and sets bit 1. A
        // change marks the binding dirty only when paramInt2 is 0, and returning true asks for a
        // rebind.
        switch (paramInt1)
        {
        default:
            bool1 = bool2;
            if (paramInt1 == 0)
            {
                paramObject = (ToolbarBinding)paramObject;
                if (paramInt2 == 0)
                    synchronized (this)
                    {
                        this.mDirtyFlags |= 1L;
                        bool1 = true;
                    }
            }
            break;
        case 2:
            paramObject = (LiveData)paramObject;
            bool1 = bool2;
            if (paramInt2 == 0)
                synchronized (this)
                {
                    this.mDirtyFlags |= 4L;
                    bool1 = true;
                }
            break;
        case 1:
            paramObject = (LiveData)paramObject;
            bool1 = bool2;
            if (paramInt2 == 0)
                synchronized (this)
                {
                    this.mDirtyFlags |= 2L;
                    bool1 = true;
                }
            break;
        }
        return bool1;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner paramLifecycleOwner)
    {
        // Passing the owner on lets the included bindings observe their LiveData on the same
        // lifecycle.
        super.setLifecycleOwner(paramLifecycleOwner);
        this.toolbar.setLifecycleOwner(paramLifecycleOwner);
        this.mboundView0.setLifecycleOwner(paramLifecycleOwner);
    }

    @Override
    public final boolean setVariable(int paramInt, @Nullable Object paramObject)
    {
        boolean bool;
        // Only variable id 26 (the view model) is accepted; returning false tells the caller the
        // variable is unknown here.
        if (26 == paramInt)
        {
            setViewModel((MyPoiEditViewModel)paramObject);
            bool = true;
        }
        else
        {
            bool = false;
        }
        return bool;
    }
}
