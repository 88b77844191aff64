/*
 * Binds a tab screen whose only binding work is its included toolbar, held as pagerHolder.
 * Invalidation, pending checks, the lifecycle owner and execution are all forwarded to that
 * include, and its changes set bit 0x1. No view model is read, so executeBindings only clears the
 * flags and runs the include.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;

public final class TabLayoutBindingImpl extends TabsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Layout table: the toolbar include is at index 1, tab_layout at 2 and
        // container_margin_bottom at 3. This constructor takes its views as arguments rather than
        // through mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"uicommon_component_toolbar"},
            new int[] {1},
            new int[] {app.R.layout.uicommon_component_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.R.id.tab_layout, 2);
        sViewsWithIds.put(app.R.id.container_margin_bottom, 3);
    }
    
    
    public TabLayoutBindingImpl(java.lang.Object bindingComponent, View root, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager, app.databinding2.ToolbarBinding pagerHolder) {
        super(bindingComponent, root, tabLayout, viewPager, pagerHolder);
    }
    
    
    /**
     * Starts at 0, and this constructor does not call invalidateAll, so nothing is pending until
     * invalidateAll runs or the toolbar changes.
     */
    public long mDirtyFlags;
    
    
    /**
     * 0x2 is the full-rebind bit. executeBindings never reads it, so its effect is to keep
     * hasPendingBindings true until the next pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        pagerHolder.invalidateAll();
        requestRebind();
    }
    
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (pagerHolder.hasPendingBindings()) {
            return true;
        }
    
        return false;
    }
    
    
    /**
     * Stores nothing and returns true for every id.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        
        return true;
    }
    
    
    /**
     * Only slot 0, the toolbar include, is handled, and only fieldId 0 marks bit 0x1.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePagerHolder((app.databinding2.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    
    
    private boolean onChangePagerHolder(app.databinding2.ToolbarBinding PagerHolder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
                return false;
    }
    
    
    /**
     * Clears all bits without reading them; the include is executed on every pass.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(pagerHolder);
    }


    /* flag mapping
        flag 0 (0x1L): pagerHolder
        flag 1 (0x2L): null
    flag mapping end*/
    
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner)
    {
        // The owner is forwarded to the toolbar include so the include can observe its LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        pagerHolder.setLifecycleOwner(lifecycleOwner);
    }
    
    
}
