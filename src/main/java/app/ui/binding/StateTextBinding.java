/*
 * Binds the text of the layout's single TextView to the current value of the state's linesFlow.
 * Replacing the state, or an emission from that flow, sets dirty bits and requests a rebind.
 * executeBindings then re-points the flow observer and copies the value into the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.flow4.MessageLog;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateTextBinding extends StateBinding {
    /**
     * Dirty bits: 1 when linesFlow emits, 2 when the state is replaced, 4 for a full rebind; it
     * starts at -1 until invalidateAll sets it to 4.
     */
    public long mDirtyFlags;
    @NonNull
    public final TextView mboundView0;

    public StateTextBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        // Only one view is bound: the root TextView at index 0.
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null);
        TextView textView = (TextView) bindings[0];
        this.mboundView0 = textView;
        textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setState(@Nullable MessageLog state) {
        this.state = state;
        synchronized (this) {
            // Bit 2 plus the rebind request leaves the text update to executeBindings.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so changes that arrive during binding set new
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MessageLog messageLog = this.state;
        String value = null;
        // Any of bits 1, 2 or 4 triggers an update; for example, flags of 2 from setState pass,
        // because 2 & 7 is 2.
        if ((dirtyFlags & 7) != 0) {
            MutableStateFlow linesFlow = messageLog != null ? messageLog.linesFlow : null;
            // Observation moves to the current state's flow, or stops when the state is null, so a
            // replaced flow no longer marks this binding dirty.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, linesFlow);
            if (linesFlow != null) {
                value = (String) linesFlow.getValue();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            // A null state or flow leaves value null, which clears the text.
            TextViewBindingAdapter.setText(this.mboundView0, value);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        StateFlow flow = (StateFlow) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 21 is the state variable; any other id is refused by returning false.
        if (21 != variableId) {
            return false;
        }
        setState((MessageLog) variable);
        return true;
    }
}
