/*
 * Shows a MyStationInformationCardUiModel's timestamp in the value view and uses the title view as
 * a see-more control. setDetail sets dirty bit 0 and requests a rebind. executeBindings snapshots
 * and clears the flags, then updates the views when either bit is set. The click listener goes on
 * the title only during a full rebind, and a click runs the model's see-more action if present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.listener.IndexClickListener;
import app.ui.mystation.MyStationInformationCardUiModel;
import app.style.TextValue;

public final class DetailRowBindingImpl extends DetailRowBinding implements IndexClickListener.IndexCallback {
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   // bit 0: detail changed, bit 1: full rebind
   public long mDirtyFlags = -1L;
   @Nullable
   public final IndexClickListener clickCallback;

   static {
      sViewsWithIds.put(2131297440, 3);
      sViewsWithIds.put(2131297080, 4);
   }

   public DetailRowBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
      this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   private DetailRowBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
      // Slot 4 is the container, slot 2 the title and slot 1 the value.
      super(bindingComponent, root, (LinearLayout)bindings[4], (TextView)bindings[2], (TextView)bindings[1]);
      TextView labelView = (TextView)bindings[3];
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.title.setTag(null);
      this.value.setTag(null);
      this.setRootTag(root);
      this.clickCallback = new IndexClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onIndexSelected(int index) {
      // The model is read at click time; a null model or a null see-more action makes the click a
      // no-op.
      MyStationInformationCardUiModel detail = this.detail;
      if (detail != null) {
         Function0<Unit> onClick = detail.getOnClickSeeMore();
         if (onClick != null) {
            Unit result = onClick.invoke();
         }
      }
   }

   @Override
   public final void setDetail(@Nullable MyStationInformationCardUiModel detail) {
      this.detail = detail;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(24);
      super.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      MyStationInformationCardUiModel detail = this.detail;
      long changed = 3L & dirtyFlags;
      TextValue timeStamp = null;
      boolean showSeeMore = false;
      if (changed != 0L && detail != null) {
         timeStamp = detail.getTimeStamp();
         showSeeMore = detail.getShowSeeMore();
      }

      // This runs before the visibility update, and the same listener stays valid for every later
      // model.
      if ((dirtyFlags & 2L) != 0L) {
         this.title.setOnClickListener(this.clickCallback);
      }

      if (changed != 0L) {
         // The title is gone unless showSeeMore is true, so with a null detail it is hidden and
         // cannot be clicked.
         ViewBindingsKt.setGoneUnless(this.title, showSeeMore);
         // The timestamp goes to the value view, or null when no detail is set.
         TextBindingsKt.bindText(this.value, timeStamp);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, so field changes never trigger a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (24 == variableId) {
         this.setDetail((MyStationInformationCardUiModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }
}
