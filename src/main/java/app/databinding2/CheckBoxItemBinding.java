/*
 * Binds a checkable list row to a CommonListCheckUiModel: the model's fields fill the icon, label,
 * subtitle and checkbox, and its checked LiveData is observed so the checkbox follows it.
 * Replacing the model, a change of that LiveData and invalidateAll each OR a bit into dirtyFlags
 * and request a rebind. executeBindings then takes and clears the bits under the lock and writes
 * only the views those bits cover. A click on the root flips the LiveData and calls the model's
 * change action, and the flip itself comes back as a LiveData change that rebinds the checkbox.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.callback.ClickHandler;
import app.commonlist.CommonListCheckUiModel;
import app.style.TextValue;
import app.util.CommonUtils;

public final class CheckBoxItemBinding extends CheckableItemBinding implements ClickHandler.ClickCallback {
    @Nullable
    public final ClickHandler clickListener;
    /**
     * Dirty bits: 1 means the observed checked LiveData changed, 2 means the model was replaced, 4
     * means every view must be rebound. It is read and cleared in one locked step, so a bit set
     * while a pass runs is kept for the next pass.
     */
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout root;

    public CheckBoxItemBinding(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 5, null, null));
    }

    /**
     * mapBindings fills five slots: slot 0 is the root layout, and slots 1 to 4 are the icon,
     * label, subtitle and checkbox, which the base constructor takes in checkbox-first order.
     */
    private CheckBoxItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(
                bindingComponent, rootView,
                (MaterialCheckBox) bindings[4],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]
        );
        this.dirtyFlags = -1;
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.checkBox.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(rootView);
        this.clickListener = new ClickHandler(this);
        // invalidateAll replaces the -1 with bit 4, so the first pass writes every view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        CommonListCheckUiModel commonListCheckUiModel = this.checkableState;
        // A missing or disabled model ignores the click entirely.
        if (commonListCheckUiModel != null && commonListCheckUiModel.isEnabled()) {
            // The new value is the negation of the stored one: stored true gives false, which is
            // written back and then passed to the change action.
            boolean checked = !((Boolean) livedata.RequireLiveValueKt.requireLiveValue(commonListCheckUiModel.getCheckedState())).booleanValue();
            // Writing before invoking the action means the action already sees the flipped value;
            // the write also reaches onFieldChange, which marks bit 1.
            commonListCheckUiModel.getCheckedState().setValue(Boolean.valueOf(checked));
            commonListCheckUiModel.getOnCheckedChangeAction().invoke(Boolean.valueOf(checked));
        }
    }

    @Override
    public final void setCheckableState(@Nullable CommonListCheckUiModel commonListCheckUiModel) {
        this.checkableState = commonListCheckUiModel;
        synchronized (this) {
            // Bit 2 makes the next pass reread every model field and move the LiveData
            // registration to the new model.
            this.dirtyFlags |= 2;
        }
        // 24 is the data binding id of the bound variable
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        boolean enabled;
        boolean hidden;
        boolean locked;
        TextValue subtext;
        TextValue mainText;
        Integer iconId;
        boolean checked;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonListCheckUiModel commonListCheckUiModel = this.checkableState;
        // Bits 1, 2 and 4 all need the checked value, and bits 2 and 4 may bring a different
        // LiveData to register.
        if ((flags & 7) != 0) {
            // Only bits 2 and 4 need the plain fields; with flags = 1 they keep their defaults,
            // which the later bit 6 test never writes to a view.
            if ((flags & 6) != 0 && commonListCheckUiModel != null) {
                locked = commonListCheckUiModel.getLocked();
                enabled = commonListCheckUiModel.isEnabled();
                mainText = commonListCheckUiModel.getMainText();
                hidden = commonListCheckUiModel.getHidden();
                iconId = commonListCheckUiModel.getIconId();
                subtext = commonListCheckUiModel.getSubtext();
            } else {
                subtext = null;
                mainText = null;
                enabled = false;
                iconId = null;
                locked = false;
                hidden = false;
            }
            LiveData<Boolean> checkedData = commonListCheckUiModel != null ? commonListCheckUiModel.getCheckedState() : null;
            // Slot 0 is the one observed field; registering null when there is no model drops
            // observation of the previous LiveData.
            updateLiveDataRegistration(0, checkedData);
            // safeUnbox turns a null model, null LiveData or null value into false, so the box is
            // then unchecked.
            checked = ViewDataBinding.safeUnbox(checkedData != null ? (Boolean) checkedData.getValue() : null);
        } else {
            checked = false;
            subtext = null;
            hidden = false;
            iconId = null;
            enabled = false;
            locked = false;
            mainText = null;
        }
        if ((flags & 7) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
        if ((flags & 6) != 0) {
            this.checkBox.setEnabled(enabled);
            ImageBindingsKt.bindSrc(this.icon, iconId);
            ViewBindingsKt.setGoneUnless(this.icon, !hidden);
            TextBindingsKt.bindText(this.label, mainText);
            ViewBindingsKt.setGoneUnless(this.subtitle, locked);
            TextBindingsKt.bindText(this.subtitle, subtext);
        }
        // The listener is attached only on the full pass; onClick reads checkableState when the
        // click happens, so a later model needs no new listener.
        if ((flags & 4) != 0) {
            this.root.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a rebind was requested that executeBindings has not yet run.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 4 alone is enough because every test in
            // executeBindings includes it.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the checked LiveData registered in executeBindings, is observed; any
        // other id reports no change and so schedules no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeChecked((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeChecked(LiveData<Boolean> liveData, int fieldId) {
        // 0 stands for a change of the whole observed value
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 alone makes executeBindings refresh only the checkbox; returning true lets
            // ViewDataBinding schedule that rebind.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 24 is refused with false, telling the caller the variable was not
        // applied.
        if (24 != variableId) {
            return false;
        }
        setCheckableState((CommonListCheckUiModel) variable);
        return true;
    }
}
