/*
 * Fills an operation information row from a MinoToDetailListItemUiModel. setOperationInfo stores
 * the model, sets dirty bit 0x1, notifies property 24 and schedules a rebind. executeBindings then
 * reads eight values through the model's getters and writes them to the root background, the
 * title, note, status and time texts, the status colour, and the icon's drawable and content
 * description. Bit 0x2 marks a full invalidation and leads to the same writes. With a null model,
 * every value passed on is null.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.image.DrawableValue;

import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailListItemUiModel;

public final class OperationInfoBindingImpl extends OperationInfoBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Three views are located by id into slots 6 to 8. Of these, only slot 8 is passed to the
        // constructor.
        sViewsWithIds.put(2131297071, 6);
        sViewsWithIds.put(2131297072, 7);
        sViewsWithIds.put(2131297069, 8);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public OperationInfoBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // There are nine slots: 0 is the root, 1 to 5 are tagged views, and 6 to 8 are views found
        // by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private OperationInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The six slots go to the base constructor in its parameter order, not index order.
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (View) bindings[8]
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // The root is kept in its own field because its background is bound in executeBindings.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.noteText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the full-invalidation bit only. The 0x3 mask in
                // executeBindings treats it like a model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 24 is accepted. The value must be a MinoToDetailListItemUiModel or
        // null, or the cast throws ClassCastException.
        if (24 == variableId) {
            setOperationInfo((MinoToDetailListItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setOperationInfo(@Nullable MinoToDetailListItemUiModel operationInfo) {
        this.operationInfo = operationInfo;
        synchronized(this) {
            // ORs in 0x1, so a pending invalidate-all bit survives.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that property 24 changed before the rebind is scheduled.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The row observes no local fields, so a field change never marks it dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and resets them under the lock. Bits set by a later setOperationInfo go
        // to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextValue operationInfoCheckedLabel = null;
        String operationInfoSectionText = null;
        TextValue operationInfoTimeLabel = null;
        ColorValue operationInfoStatusColor = null;
        ColorValue operationInfoSelectedBackground = null;
        DrawableValue operationInfoStatusIcon = null;
        String operationInfoStatusText = null;
        MinoToDetailListItemUiModel operationInfo = this.operationInfo;
        String operationInfoDetailText = null;

        // Example: a pass after setOperationInfo sees 0x1, and a pass after invalidateAll sees
        // 0x2. Both give a nonzero result with 0x3, so every view is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
                // Skipping the reads for a null model leaves all eight locals null, and those
                // nulls are still applied below.
                if (operationInfo != null) {
                    // read operationInfo.checkedLabel
                    operationInfoCheckedLabel = operationInfo.getCheckedLabel();
                    // read operationInfo.sectionText
                    operationInfoSectionText = operationInfo.getSectionText();
                    // read operationInfo.timeLabel
                    operationInfoTimeLabel = operationInfo.getTimeLabel();
                    // read operationInfo.statusColor
                    operationInfoStatusColor = operationInfo.getStatusColor();
                    // read operationInfo.selectedBackground
                    operationInfoSelectedBackground = operationInfo.getSelectedBackground();
                    // read operationInfo.statusIcon
                    operationInfoStatusIcon = operationInfo.getStatusIcon();
                    // read operationInfo.detailText
                    operationInfoDetailText = operationInfo.getDetailText();
                    // read operationInfo.statusText
                    operationInfoStatusText = operationInfo.getStatusText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The root background comes from the model's selected background.
            ViewBindingsKt.bindBackgroundColor(this.mboundView0, operationInfoSelectedBackground);
            // titleText shows the detail text, and noteText below shows the section text.
            TextViewBindingAdapter.setText(this.titleText, operationInfoDetailText);
            // The icon gets both a content description from the checked label and a drawable from
            // the status icon.
            ImageBindingsKt.bindContentDescription(this.iconView, operationInfoCheckedLabel);
            ImageBindingsKt.bindDrawableValue(this.iconView, operationInfoStatusIcon);
            TextViewBindingAdapter.setText(this.noteText, operationInfoSectionText);
            TextViewBindingAdapter.setText(this.statusText, operationInfoStatusText);
            // statusText gets the status string and the status colour.
            TextBindingsKt.bindTextColor(this.statusText, operationInfoStatusColor);
            // timeText takes a TextValue through bindText, not a plain String through
            // TextViewBindingAdapter.
            TextBindingsKt.bindText(this.timeText, operationInfoTimeLabel);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): operationInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
