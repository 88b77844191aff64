/*
 * Connects the map controls layout to an AroundSpotMapViewModel. Setters and change callbacks set
 * bits in dirtyFlags and request a rebind, and executeBindings later reads and clears those bits
 * to decide which views to update. The included setting-button binding gets its controller from
 * the view model's subscriptions and is executed on each pass. Clicks on the button and the label
 * come back through onItemClick with ids 1 and 2, and become close and touch events on the view
 * model.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.ViewBindingsKt;
import app.ui.binding2.PageHolder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.lanretix.naviwalkplus.map.AroundSpotMapViewModel;
import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;
import app.currentlocation.EventChannelHolder;
import ui.click.PositionClickListener;

/**
 * レイアウトバインド実装
 */
public final class MapControlsBindingImpl extends MapControlsBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // There are 9 binding slots. The one include takes the setting-button layout found under
        // slot 0 and stores it in slot 4, where the constructor reads it as settingButtonBinding.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(0, new String[] {"mapui_setting_button"}, new int[] {4}, new int[] {2131492995});
        // Maps the ids of views that carry no binding expression to slots 5 to 8, so mapBindings
        // can collect those views as well.
        viewIds = new SparseIntArray();
        viewIds.put(2131296493, 5);
        viewIds.put(2131296481, 6);
        viewIds.put(2131297291, 7);
        viewIds.put(2131296508, 8);
    }

    @Nullable
    public final PositionClickListener labelClickListener;

    @Nullable
    public final PositionClickListener buttonClickListener;

    /**
     * Bit 1 marks a change reported by the included binding, bit 2 a new map and bit 4 a full
     * rebind. The initial -1 sets every bit until invalidateAll narrows it to 4.
     */
    public long dirtyFlags = -1L;

    public MapControlsBindingImpl(@NonNull View _root, @Nullable DataBindingComponent _bindingComponent) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, includes, viewIds));
    }

    private MapControlsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        // These slot indices must match the static tables and the layout. Slot 0 is the root
        // ConstraintLayout, slot 4 is the include, and slots 6 and 7 come from viewIds.
        super(_bindingComponent, _root, (MaterialButton) _views[1], (ChipGroup) _views[6], (ConstraintLayout) _views[0], (CurrentLocationView) _views[3], (PageHolder) _views[4], (TextView) _views[2], (FrameLayout) _views[7]);
        button.setTag(null);
        rootLayout.setTag(null);
        locationView.setTag(null);
        setContainedBinding(settingButtonBinding);
        label.setTag(null);
        setRootTag(_root);
        // Each listener carries the id that onItemClick switches on, so these numbers must match
        // the cases there.
        labelClickListener = new PositionClickListener(this, 2);
        buttonClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        // A caller sees pending work even when this binding's own flags are clear but the included
        // binding still has changes.
        return settingButtonBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        settingButtonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSettingButtonBinding((PageHolder) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSettingButtonBinding(PageHolder settingButtonBinding, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        settingButtonBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean result = true;
        // Variable id 26 is the only one accepted. Any other id returns false, which tells the
        // caller it was not handled.
        if (26 == variableId) {
            setMap((AroundSpotMapViewModel) value);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setMap(@Nullable AroundSpotMapViewModel map) {
        this.map = map;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // set new bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AroundSpotMapViewModel map = this.map;
        EventChannelHolder mapController = null;
        // Mask 6 covers bits 2 and 4, so the controller is read after setMap or invalidateAll. For
        // example, setMap leaves the flags at 2: 2 & 6 is 2, while 2 & 4 is 0, so the listeners
        // and insets are not set again.
        if ((dirtyFlags & 6L) != 0L && map != null) {
            mapController = map.subscriptions;
        }
        if ((dirtyFlags & 4L) != 0L) {
            this.button.setOnClickListener(buttonClickListener);
            ViewBindingsKt.bindInsetPadding(this.rootLayout,true, null, null, null
            );
            ViewBindingsKt.bindInsetMargins(this.locationView,null, true, true
            );
            this.label.setOnClickListener(labelClickListener);
        }
        if ((dirtyFlags & 6L) != 0L)
            settingButtonBinding.setController(mapController);
        // Runs the included binding's pending work in the same pass, whichever bits were set.
        executeBindingsOn(settingButtonBinding);
    }

    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                AroundSpotMapViewModel map = this.map;
                if (map != null)
                    map.emitEvent(AroundSpotMapViewModel.AroundSpotMapEvent.CloseEvent.INSTANCE);
                break;
            }
            case 2: {
                AroundSpotMapViewModel map = this.map;
                if (map != null)
                    map.emitEvent(AroundSpotMapViewModel.AroundSpotMapEvent.TouchEvent.INSTANCE);
                break;
            }
        }
    }

}
