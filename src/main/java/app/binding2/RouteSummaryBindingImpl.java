/*
 * Connects a route summary screen's views to one view model. Setting the model, or a change in any
 * of its eight observed LiveData values, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then copies and clears those bits under the lock and updates only the views
 * whose mask matches. The toolbar and loading layouts are included bindings, so invalidation,
 * pending checks, the lifecycle owner and execution are passed on to them. A tap on iconView is
 * wired to a listener that has this binding's accept as its callback; accept asks the model to
 * show the clear-detour dialog.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;

public final class RouteSummaryBindingImpl extends RouteSummaryBinding implements app.picker.PositionClickListener.PositionCallback {

    /**
     * Built once in the constructor with this binding as its callback and id 1, and attached to
     * iconView only in the full-rebind pass.
     */
    @Nullable
    public final app.picker.PositionClickListener mbindingInnerRefClick;
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 slots, one for each index that mapBindings fills; slot 0 is the root, whose includes
        // land at index 8 (toolbar) and index 9 (loading layout).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"uicommon_component_toolbar", "loading_layout"},
            new int[] {8, 9},
            new int[] {R.layout.uicommon_component_toolbar, R.layout.loading_layout});
        // Views that have an id but no binding expression; of these, only transit_divider (index
        // 12) is handed to a field, as divider.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 10);
        sViewsWithIds.put(R.id.hooter, 11);
        sViewsWithIds.put(R.id.transit_divider, 12);
    }
    /**
     * Bits: 0x1 toolbar, 0x2 startPoi, 0x4 title, 0x8 hasUnUseSection, 0x10 loading layout, 0x20
     * isNotLoading, 0x40 isLoading, 0x80 goalPoi, 0x100 viaPois, 0x200 the view model itself,
     * 0x400 full rebind. It starts at -1 (all bits set), and the constructor's invalidateAll
     * narrows it to 0x400. Every read or write of it happens under synchronized(this).
     */
    public long mDirtyFlags = -1L;
    
    
    public RouteSummaryBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated tree and returns the 13-entry array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RouteSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the layout: for example, 6 is distanceText and 9 is the loading
        // include. A mismatch shows up as a ClassCastException in these casts.
        super(bindingComponent, root,
            (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (app.databinding2.DetailViewBinding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[12]
            , (app.databinding2.ToolbarBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Drops the tags that the mapping step read from these views once they are held in fields.
        this.distanceText.setTag(null);
        this.timeText.setTag(null);
        setContainedBinding(this.loadingLayout);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.container.setTag(null);
        this.iconView.setTag(null);
        this.statusText.setTag(null);
        this.routeList.setTag(null);
        setContainedBinding(this.toolbarBinding);
        this.footer.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mbindingInnerRefClick = new app.picker.PositionClickListener(this, 1);
        // Makes the first executeBindings fill every view, not only the ones touched by later
        // changes.
        invalidateAll();
    }
    
    /**
     * Assigns 0x400 rather than ORing it in. Every mask in executeBindings contains 0x400, so this
     * one bit makes every block run, and any older bits would add nothing. Both includes are
     * invalidated too, so their first pass is also complete.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        toolbarBinding.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }
    
    /**
     * True if this binding or either include still has work. Its own flags are checked under the
     * same lock the setters use.
     */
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
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    /**
     * Only variable id 26 belongs to this layout; any other id returns false, so the caller knows
     * the value was not taken. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setRouteSummary((com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model and sets bit 0x200; the views change on the next executeBindings.
     * Example: replacing the model sets 0x200. Every data mask (0x602, 0x604, 0x608, 0x620, 0x640,
     * 0x680, 0x700) contains 0x200, so every LiveData is read again and re-registered against the
     * new model.
     */
    @Override
    public final void setRouteSummary(@Nullable com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel RouteSummary) {
        this.mRouteSummary = RouteSummary;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    
    /**
     * localFieldId is either the slot passed to updateLiveDataRegistration (1 to 8) or an include
     * slot (0 or 4). A handler returns true when it marks a bit, which tells the base class that a
     * rebind is needed. Any other slot returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((app.databinding2.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeRouteSummaryStartPoi((androidx.lifecycle.LiveData<app.style.TextValue>) object, fieldId);
            case 2 :
                return onChangeRouteSummaryTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeRouteSummaryHasUnUseSection((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeLoadingLayout((app.databinding2.DetailViewBinding) object, fieldId);
            case 5 :
                return onChangeRouteSummaryIsLoadingFlow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeRouteSummaryIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeRouteSummaryGoalPoi((androidx.lifecycle.LiveData<app.style.TextValue>) object, fieldId);
            case 8 :
                return onChangeRouteSummaryViaPois((androidx.lifecycle.LiveData<java.util.List<app.style.TextValue>>) object, fieldId);
        }
        return false;
    }
    
    /**
     * fieldId 0 means the whole observed object changed. Other field ids are ignored and return
     * false, so no rebind is asked for; each handler below follows this pattern with its own bit.
     */
    private boolean onChangeToolbarBinding(app.databinding2.ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeRouteSummaryStartPoi(androidx.lifecycle.LiveData<app.style.TextValue> RouteSummaryStartPoi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeRouteSummaryTitle(androidx.lifecycle.LiveData<java.lang.String> RouteSummaryTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeRouteSummaryHasUnUseSection(androidx.lifecycle.LiveData<java.lang.Boolean> RouteSummaryHasUnUseSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
                return true;
        }
                return false;
    }
    /**
     * Bits 0x10 and 0x1 lie outside the 0x7ee mask, so they trigger no view update in this layout;
     * the include's own bindings run through executeBindingsOn.
     */
    private boolean onChangeLoadingLayout(app.databinding2.DetailViewBinding LoadingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeRouteSummaryIsLoadingFlow(androidx.lifecycle.LiveData<java.lang.Boolean> RouteSummaryIsLoadingFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeRouteSummaryIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> RouteSummaryIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeRouteSummaryGoalPoi(androidx.lifecycle.LiveData<app.style.TextValue> RouteSummaryGoalPoi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
                return true;
        }
                return false;
    }
    private boolean onChangeRouteSummaryViaPois(androidx.lifecycle.LiveData<java.util.List<app.style.TextValue>> RouteSummaryViaPois, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
                return true;
        }
                return false;
    }
    
    /**
     * Copies and clears the flags under the lock before doing anything else. A change that arrives
     * while the views are being updated then sets a fresh bit and gets its own pass instead of
     * being wiped.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.style.TextValue routeSummaryStartPoiGet = null;
        java.lang.String routeSummaryTitleGet = null;
        boolean routeSummaryHasUnUseSectionGetValue = false;
        app.route.ui.ErrorDialogViewModel loadingLayoutViewModel = null;
        boolean routeSummaryIsLoadingFlowGetValue = false;
        boolean routeSummaryIsLoadingGetValue = false;
        app.style.TextValue routeSummaryGoalPoiGet = null;
        java.util.List<app.style.TextValue> routeSummaryViaPoisGet = null;
        androidx.lifecycle.LiveData<java.util.List<app.style.TextValue>> routeSummaryViaPois = null;
        androidx.lifecycle.LiveData<app.style.TextValue> routeSummaryGoalPoi = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> routeSummaryHasUnUseSection = null;
        com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel routeSummary = mRouteSummary;
        androidx.lifecycle.LiveData<java.lang.Boolean> routeSummaryIsLoadingFlow = null;
        androidx.lifecycle.LiveData<java.lang.String> routeSummaryTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> routeSummaryIsLoading = null;
        androidx.lifecycle.LiveData<app.style.TextValue> routeSummaryStartPoi = null;

        // 0x7ee covers every bit that leads to a read. 0x1 and 0x10 (the includes) are left out
        // because nothing in this layout reads from them.
        if ((dirtyFlags & 0x7eeL) != 0) {


            // Runs when startPoi changed (0x2), when the model changed (0x200), or when a full
            // rebind is due (0x400).
            if ((dirtyFlags & 0x602L) != 0) {


                    if (routeSummary != null) {
                        // read routeSummary.startPoi
                        routeSummaryStartPoi = routeSummary.getStartPoi();
                    }
                    // Points slot 1 at the current LiveData. With a null model the LiveData is
                    // null and the slot stops observing, so the old model's values no longer
                    // trigger rebinds.
                    updateLiveDataRegistration(1, routeSummaryStartPoi);


                    if (routeSummaryStartPoi != null) {
                        // read routeSummary.startPoi.getValue()
                        routeSummaryStartPoiGet = routeSummaryStartPoi.getValue();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {


                    if (routeSummary != null) {
                        // read routeSummary.title
                        routeSummaryTitle = routeSummary.getTitle();
                    }
                    updateLiveDataRegistration(2, routeSummaryTitle);


                    if (routeSummaryTitle != null) {
                        // read routeSummary.title.getValue()
                        routeSummaryTitleGet = routeSummaryTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {


                    if (routeSummary != null) {
                        // read routeSummary.hasUnUseSection
                        routeSummaryHasUnUseSection = routeSummary.getHasUnUseSection();
                    }
                    // safeUnbox turns a null model, a null LiveData or an unset value into false,
                    // so container is hidden in all of those cases.
                    updateLiveDataRegistration(3, routeSummaryHasUnUseSection);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(routeSummary.hasUnUseSection.getValue())
                    routeSummaryHasUnUseSectionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(routeSummaryHasUnUseSection != null ? routeSummaryHasUnUseSection.getValue() : null);
            }
            // dialogHolder is read only when the model changes or a full rebind runs. It is not
            // observed, so later changes to what the model returns there are not picked up.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (routeSummary != null) {
                        // read routeSummary.dialogHolder
                        loadingLayoutViewModel = routeSummary.getDialogHolder();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {


                    // The isLoadingFlow slot is filled from isNotLoading(); further down, its
                    // unboxed value decides whether routeList is shown.
                    if (routeSummary != null) {
                        // read routeSummary.isLoadingFlow
                        routeSummaryIsLoadingFlow = routeSummary.isNotLoading();
                    }
                    updateLiveDataRegistration(5, routeSummaryIsLoadingFlow);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(routeSummary.isLoadingFlow.getValue())
                    routeSummaryIsLoadingFlowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(routeSummaryIsLoadingFlow != null ? routeSummaryIsLoadingFlow.getValue() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {


                    if (routeSummary != null) {
                        // read routeSummary.isLoading
                        routeSummaryIsLoading = routeSummary.isLoading();
                    }
                    updateLiveDataRegistration(6, routeSummaryIsLoading);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(routeSummary.isLoading.getValue())
                    routeSummaryIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(routeSummaryIsLoading != null ? routeSummaryIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x680L) != 0) {


                    if (routeSummary != null) {
                        // read routeSummary.goalPoi
                        routeSummaryGoalPoi = routeSummary.getGoalPoi();
                    }
                    updateLiveDataRegistration(7, routeSummaryGoalPoi);


                    if (routeSummaryGoalPoi != null) {
                        // read routeSummary.goalPoi.getValue()
                        routeSummaryGoalPoiGet = routeSummaryGoalPoi.getValue();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {


                    if (routeSummary != null) {
                        // read routeSummary.viaPois
                        routeSummaryViaPois = routeSummary.getViaPois();
                    }
                    // When the model is absent, slot 8 is cleared and footer receives a null list.
                    updateLiveDataRegistration(8, routeSummaryViaPois);


                    if (routeSummaryViaPois != null) {
                        // read routeSummary.viaPois.getValue()
                        routeSummaryViaPoisGet = routeSummaryViaPois.getValue();
                    }
            }
        }
        // Each view update below uses the same mask that gated its read, so a view is touched only
        // when its input could have changed. Example: goalPoi emits and sets 0x80; both 0x7ee and
        // 0x680 match, goalPoi is read, and only distanceText is rebound below.
        if ((dirtyFlags & 0x600L) != 0) {

            this.loadingLayout.setViewModel(loadingLayoutViewModel);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            app.ui.view.TransitBindingAdapters.bindViaList(this.footer, routeSummaryViaPoisGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // distanceText shows goalPoi, while timeText, two lines further down, shows startPoi.
            app.adapters.TextBindingsKt.bindText(this.distanceText, routeSummaryGoalPoiGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            app.adapters.TextBindingsKt.bindText(this.timeText, routeSummaryStartPoiGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            app.adapters.ViewBindingsKt.setGoneUnless(this.container, routeSummaryHasUnUseSectionGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // routeList stays visible only while the isNotLoading value is true; a missing model
            // or value hides it.
            app.adapters.ViewBindingsKt.setGoneUnless(this.routeList, routeSummaryIsLoadingFlowGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Visibility is applied to the include's root view, because loadingLayout is a binding
            // and not a view.
            app.adapters.ViewBindingsKt.setGoneUnless(this.loadingLayout.getRoot(), routeSummaryIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, routeSummaryTitleGet);
        }
        // Runs only on a full rebind. Neither the click listener nor routeList's inset padding
        // depends on a model value, so both are set once per invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {

            this.iconView.setOnClickListener(mbindingInnerRefClick);
            app.adapters.ViewBindingsKt.bindInsetPadding(this.routeList, null, true, true, null);
        }
        // The included bindings run after this layout's own updates, on every pass, whatever bits
        // were set.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(loadingLayout);
    }

    /**
     * Ignores position. Reads the model at tap time, so a model set after the listener was
     * attached is the one used; while the model is null, the tap does nothing.
     */
    @Override
    public final void accept(int position) {
        // routeSummary
        com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel routeSummary = mRouteSummary;
        // routeSummary != null
        boolean routeSummaryJavaLangObjectNull = false;
        // routeSummary != null
        routeSummaryJavaLangObjectNull = (routeSummary) != (null);
        if (routeSummaryJavaLangObjectNull) {
            routeSummary.emitEvent(((com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel.RouteSummaryEvent)(com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel.RouteSummaryEvent.ShowClearDetourDialog.INSTANCE)));
        }
    }
    /**
     * The owner is passed on to both includes as well, because LiveData observation in each
     * binding depends on having one.
     */
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner)
    {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }
}
