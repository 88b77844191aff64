/*
 * Binds a clickable cell layout: the constructor maps three views, wraps itself in a ClickHandler
 * and marks all bindings dirty, and executeBindings later applies the pending work. The dirty bits
 * are shared state guarded by synchronized(this): bit 1 marks a new model from setVariable and bit
 * 2 marks invalidateAll. Each pass snapshots and clears the bits, sets the root click listener
 * only on bit 2, and rebinds the title on either bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingsKt;
import app.calendar.ui.EditableCellUiModel;
import app.callback.ClickHandler;
import com.lanretix.naviwalkplus.uicommon.R;

public final class ItemClickBinding extends ClickableBindingBase implements ClickHandler.ClickCallback {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ClickHandler clickListener;
    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll sets it to
     * 2.
     */
    public long mDirtyFlags = -1L;

    static {
        // Only the delete image is mapped by id, to index 2; the root layout and the title fill
        // indices 0 and 1.
        viewIds.put(R.id.imgDeleteTicket, 2);
    }

    public ItemClickBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 3, (ViewDataBinding.IncludedLayouts)null, viewIds));
    }

    // Views are mapped once and then handed on to the base constructor
    private ItemClickBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (TextView)bindings[1]);
        ImageView deleteButton = (ImageView)bindings[2];
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.setRootTag(root);
        this.clickListener = new ClickHandler((ClickHandler.ClickCallback)this);
        this.invalidateAll();
    }

    @Override
    public void onClick(int callbackId) {
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EditableCellUiModel currentModel = this.model;
        // For example, after only setVariable the flags are 1, so the listener is left as it is
        // and only the title is rebound.
        long dirty = dirtyFlags & 3;
        if ((dirtyFlags & 2) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }

        if (dirty != 0) {
            TextBindingsKt.bindText(this.titleView, null);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, dropping a pending bit 1; bit 2 alone still rebinds the
            // title.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
      boolean variableSet = true;
      // 24 is the only accepted id; any other id leaves model unchanged and returns false.
      if (24 == variableId) {
         model = (EditableCellUiModel)value;
         synchronized(this) {
            mDirtyFlags |= 1L;
         }
         notifyPropertyChanged(24);
         super.requestRebind();
      }
      else {
         variableSet = false;
      }
      return variableSet;
   }


}
