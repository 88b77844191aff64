/*
 * Wires a POI confirmation screen in which two buttons get PositionClickListeners. Clicks call
 * back into onSelected, which turns them into a dismiss event or a result event on the
 * PoiDetailConfirmViewModel. The compass and overlay get inset handling once per invalidation.
 * onSelected reads the view model at click time, so replacing the view model needs no view
 * rebinding, and setViewModel only marks a bit and notifies listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.ui.listener2.PositionClickListener;
import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.mapui.widget.compass.EmbeddableCompassView;
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue;
import com.lanretix.naviwalkplus.poi.R;

public final class ResultPoiBindingImpl extends ResultPoiBinding implements PositionClickListener.Callback {
    // id → index の対応
    @Nullable
    public static final SparseIntArray viewIndexById;
    static{
        // Finds container and list by id for slots 5 and 6; slots 1–4 come from tagged views.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.container, 5);
        viewIndexById.put(R.id.list, 6);
    }
    // views
    @NonNull
    public final MaterialButton secondaryButton;
    // listeners
    public final @Nullable PositionClickListener firstClickListener;
    public final @Nullable PositionClickListener secondClickListener;
    /**
     * Bit 0x1 means the view model was set and 0x2 an invalidation. The field is -1 until the
     * constructor's invalidateAll sets it to 0x2.
     */
    public long dirtyFlags = -1L;

    public ResultPoiBindingImpl(
            @NonNull View root,
            @Nullable DataBindingComponent bindingComponent
    ) {
        // mapBinding処理
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIndexById));
    }

    private ResultPoiBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] _vbList
    ) {

        // Slot order is 1 compass, 2 button, 3 overlay, 4 secondaryButton, 5 container, 6 list;
        // each cast must match it.
        super(bindingComponent, root,
                (MaterialButton) _vbList[2],
                (EmbeddableCompassView) _vbList[1],
                (FrameLayout) _vbList[5],
                (FrameLayout) _vbList[3],
                (RecyclerView) _vbList[6]
        );
        // Clears the tags of views that mapBindings found by tag; container and list were found by
        // id and are left alone.
        this.button.setTag(null);
        this.compass.setTag(null);
        ((ConstraintLayout) _vbList[0]).setTag(null);
        this.secondaryButton = (MaterialButton)_vbList[4];
        this.secondaryButton.setTag(null);
        this.overlay.setTag(null);
        setRootTag(root);
        // Positions 1 and 2 are the values that onSelected branches on; any other value is ignored
        // there.
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        // Sets dirtyFlags to 0x2, so the first pass attaches the listeners and applies the insets.
        invalidateAll();
    }

    @Override
    // btnを押して呼ばれるよ
    public final void onSelected(int position) {
        // Position 1 emits a dismiss event; with no view model the click does nothing.
        if(position == 1){
            PoiDetailConfirmViewModel viewModel = this.viewModel;
            if(viewModel != null){
                viewModel.emitEvent(PoiDetailConfirmViewModel.Event.DismissEvent.INSTANCE);
            }
        }
        else if(position == 2){
            PoiDetailConfirmViewModel viewModel = this.viewModel;
            if(viewModel != null){
                // poi詳細画面に表示しているPOI情報取得
                Poi value = viewModel.poiDetailState.getValue();
                // With no POI in the detail state yet, the click is dropped and no event is
                // emitted. Otherwise the POI is paired with the route POI type from the input
                // argument.
                if (value != null) {
                    BelneLorResultValue.SinglePoiValue result;
                    result = new BelneLorResultValue.SinglePoiValue(viewModel.inputArg.getRoutePoiType(), value);
                    viewModel.emitEvent(new PoiDetailConfirmViewModel.Event.PopToCalreTia(result));
                }
            }
        }
    }

    @Override
    public final void setViewModel(@Nullable PoiDetailConfirmViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // executeBindings never tests bit 0x1; it only keeps hasPendingBindings true until the
            // next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // 変更データフラグ手動取得 → ゼロクリア
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only invalidation rebinds; the listeners are attached once and reused, because they read
        // the view model when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            // バインドメソッド呼び出し
            this.button.setOnClickListener(firstClickListener);
            ViewBindingsKt.bindInsetMargins(this.compass, true, null, null);
            this.secondaryButton.setOnClickListener(secondClickListener);
            ViewBindingsKt.bindInsetPadding(this.overlay,  null, true, null, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, which drops a pending 0x1; the pass ignores that bit anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        // No observable fields are registered, so nothing needs handling.
        return false;
    }


    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 26 maps to the view model; any other id reports false.
        if (26 == variableId) {
            setViewModel((PoiDetailConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
