/*
 * Binds the search-condition view model to a list, a search button and an included toolbar. Two
 * LiveData values are observed: withBottomNavigation sets the insets on the list and the button,
 * and reSearchFlagView picks the button's label. Changes set bits in mDirtyFlags and request a
 * rebind; executeBindings clears the bits and updates only the matching views. The search button
 * is wired to a listener whose callback is accept, which launches the apply-condition action in
 * the view model's coroutine scope.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

public final class SearchConditionBindingImpl extends SearchConditionBinding implements app.picker.PositionClickListener.PositionCallback {

    /**
     * Created with this binding as its callback and id 1, and attached to searchButton only in the
     * full-rebind pass.
     */
    @Nullable
    public final app.picker.PositionClickListener mbindingInnerRefClick;
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Four slots: the root at 0, the list at 1, the button at 2 and the toolbar include at 3.
        // There is no id-only view table, so null is passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"uicommon_component_toolbar"},
            new int[] {3},
            new int[] {R.layout.uicommon_component_toolbar});
    }
    /**
     * Bits: 0x1 toolbar, 0x2 withBottomNavigation, 0x4 reSearchFlagView, 0x8 view model, 0x10 full
     * rebind. It starts with all bits set, and the constructor's invalidateAll then sets it to
     * 0x10.
     */
    public long mDirtyFlags = -1L;
    
    
    public SearchConditionBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private SearchConditionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match the layout; the casts fail with ClassCastException if a slot holds
        // another type.
        super((app.databinding2.ToolbarBinding) bindings[3], root,
            (androidx.recyclerview.widget.RecyclerView) bindings[1],
            (com.google.android.material.button.MaterialButton) bindings[2],
            bindingComponent
            );
        this.recyclerView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.searchButton.setTag(null);
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // listeners
        mbindingInnerRefClick = new app.picker.PositionClickListener(this, 1);
        invalidateAll();
    }
    
    /**
     * 0x10 is part of every mask in executeBindings (0x1a, 0x1c, 0x10), so this single bit makes
     * the next pass refresh everything.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    /**
     * Only id 26 is handled, and it is cast to RouteSearchConditionViewModel; any other id returns
     * false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setSearchCondition((com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only 0x8. Because 0x1a and 0x1c both contain 0x8, the next pass reads both LiveData
     * values again and re-registers them from the new model.
     */
    @Override
    public final void setSearchCondition(@Nullable com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel SearchCondition) {
        this.mSearchCondition = SearchCondition;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    
    /**
     * Slots 1 and 2 are the LiveData registrations made in executeBindings, and slot 0 is the
     * toolbar. Only fieldId 0 (the whole value changed) sets a bit; anything else returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((app.databinding2.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeSearchConditionWithBottomNavigation((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSearchConditionReSearchFlagView((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    
    private boolean onChangeToolbarBinding(app.databinding2.ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeSearchConditionWithBottomNavigation(androidx.lifecycle.LiveData<java.lang.Boolean> SearchConditionWithBottomNavigation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeSearchConditionReSearchFlagView(androidx.lifecycle.LiveData<java.lang.Boolean> SearchConditionReSearchFlagView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
                return true;
        }
                return false;
    }
    
    /**
     * Copies and clears the flags under the lock, so updates that arrive mid-pass schedule another
     * pass.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean withBottomNavigationGet = null;
        com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel searchCondition = mSearchCondition;
        java.lang.Boolean reSearchFlagViewGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> searchConditionWithBottomNavigation = null;
        java.lang.String searchButtonAndroidStringReSearch = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> searchConditionReSearchFlagView = null;

        // 0x1e covers both LiveData bits, the model bit and the full-rebind bit; 0x1 (the toolbar)
        // on its own does no work here.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (searchCondition != null) {
                        // read searchCondition.withBottomNavigation
                        searchConditionWithBottomNavigation = searchCondition.getWithBottomNavigation();
                    }
                    // A null model leaves the LiveData null, which drops the observer on slot 1.
                    updateLiveDataRegistration(1, searchConditionWithBottomNavigation);


                    if (searchConditionWithBottomNavigation != null) {
                        // read searchCondition.withBottomNavigation.getValue()
                        withBottomNavigationGet = searchConditionWithBottomNavigation.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (searchCondition != null) {
                        // read searchCondition.reSearchFlagView
                        searchConditionReSearchFlagView = searchCondition.getReSearchFlagView();
                    }
                    updateLiveDataRegistration(2, searchConditionReSearchFlagView);


                    if (searchConditionReSearchFlagView != null) {
                        // read searchCondition.reSearchFlagView.getValue()
                        reSearchFlagViewGet = searchConditionReSearchFlagView.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(searchCondition.reSearchFlagView.getValue())
                    boolean reSearchFlagViewSafeUnboxSearchConditionReSearchFlagViewBooleanTrueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(reSearchFlagViewGet);
                    // These bits change only the local copy, after mDirtyFlags was already
                    // cleared, and they record which label branch is taken.
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(reSearchFlagViewSafeUnboxSearchConditionReSearchFlagViewBooleanTrueBooleanFalse) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                // True picks re_search. False picks search, and so does a null model, LiveData or
                // value, since each unboxes to false. Example: reSearchFlagView becomes true, bit
                // 0x4 is set, 0x1c matches, and the button text becomes the re_search string.
                if(reSearchFlagViewSafeUnboxSearchConditionReSearchFlagViewBooleanTrueBooleanFalse) {
                        // read @string/re_search
                        searchButtonAndroidStringReSearch = searchButton.getResources().getString(R.string.re_search);
                }
                else {
                        // read @string/search
                        searchButtonAndroidStringReSearch = searchButton.getResources().getString(R.string.search);
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // withBottomNavigationGet is passed through as a Boolean and can be null when the
            // model or its value is absent.
            app.adapters.ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, withBottomNavigationGet, null);
            app.adapters.ViewBindingsKt.bindInsetMargins(this.searchButton, null, true, withBottomNavigationGet);
        }
        // The listener does not depend on the model, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.searchButton.setOnClickListener(mbindingInnerRefClick);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchButton, searchButtonAndroidStringReSearch);
        }
        // The toolbar include runs on every pass, after this layout's own views.
        executeBindingsOn(toolbarBinding);
    }

    /**
     * Ignores position, and does nothing when there is no model. Otherwise it starts a coroutine
     * in viewModelScope, which is cancelled when the view model is cleared; EmptyCoroutineContext
     * adds nothing to that scope's context. The model is captured at tap time, so the action runs
     * against that instance even if the binding's variable is replaced later.
     */
    @Override
    public final void accept(int position) {
        // searchCondition != null
        boolean searchConditionJavaLangObjectNull = false;
        // searchCondition
        com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel searchCondition = mSearchCondition;
        // searchCondition != null
        searchConditionJavaLangObjectNull = (searchCondition) != (null);



        if (searchConditionJavaLangObjectNull) {


            final com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel viewModel = searchCondition;
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(searchCondition), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new app.route.actions.ApplyConditionSuspend(viewModel).invoke(continuation));
        }
    }
    /**
     * Passes the owner to the toolbar too, so the toolbar's LiveData bindings can observe.
     */
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner)
    {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }
}
