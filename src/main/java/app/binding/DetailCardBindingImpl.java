/*
 * Copies a MyStationInformationViewUiModel into the icon, title, subtitle and trailing text, and
 * routes clicks on the root layout to the model's click action. setCard marks bit 0 dirty and
 * schedules a rebind. executeBindings later takes and clears the flags under the lock and pushes
 * the model values to the views. A full rebind, set by invalidateAll, also refreshes every view
 * and is the only time the click listener is attached.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.listener.IndexClickListener;
import app.ui.mystation.MyStationInformationViewUiModel;
import app.ui.routemodel.TransportIconUiModel;
import app.style.ColorValue;
import app.style.TextValue;

public final class DetailCardBindingImpl extends DetailCardBinding implements IndexClickListener.IndexCallback {
   // bit 0: card changed, bit 1: full rebind
   public long mDirtyFlags = -1L;
   @NonNull
   public final ConstraintLayout rootLayout;
   @Nullable
   public final IndexClickListener clickCallback;

   public DetailCardBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
      this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
   }

   private DetailCardBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
      // Slots come from the layout's tagged views: slot 4 becomes subtitle and slot 3 becomes
      // trailing, so the argument order here does not follow the slot order.
      super(root, (ImageView)bindings[1], (TextView)bindings[2], (TextView)bindings[4], (TextView)bindings[3], bindingComponent);
      this.icon.setTag(null);
      this.title.setTag(null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.subtitle.setTag(null);
      this.trailing.setTag(null);
      this.setRootTag(root);
      // One listener object serves the whole card, and onIndexSelected ignores the index it
      // reports.
      this.clickCallback = new IndexClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onIndexSelected(int index) {
      // The model is read at click time, so a click after setCard(null), or on a model with no
      // action, does nothing.
      MyStationInformationViewUiModel card = this.card;
      if (card != null) {
         Function0<Unit> onClick = card.getClickAction();
         if (onClick != null) {
            Unit result = onClick.invoke();
         }
      }
   }

   @Override
   public final void setCard(@Nullable MyStationInformationViewUiModel card) {
      this.card = card;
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

      MyStationInformationViewUiModel card = this.card;
      // Either bit 0 or bit 1 refreshes all views; when the card is null they receive null values
      // and false, which for example hides the subtitle.
      long changed = 3L & dirtyFlags;
      TextValue lineName = null;
      boolean hasClickAction = false;
      TextValue status = null;
      TextValue subText = null;
      ColorValue statusColor = null;
      TransportIconUiModel icon = null;
      boolean hasSubText = false;
      if (changed != 0L && card != null) {
         lineName = card.getLineName();
         statusColor = card.getStatusColor();
         hasClickAction = card.getHasClickAction();
         status = card.getStatus();
         hasSubText = card.getHasSubText();
         subText = card.getSubText();
         icon = card.getIcon();
      }

      if (changed != 0L) {
         ImageBindingsKt.bindTransportIcon(this.icon, icon);
         TextBindingsKt.bindText(this.title, lineName);
         ViewBindingsKt.bindSelectableItemBackground(this.rootLayout, hasClickAction);
         // Subtitle and trailing text share the status color.
         TextBindingsKt.bindTextColor(this.subtitle, statusColor);
         ViewBindingsKt.setGoneUnless(this.subtitle, hasSubText);
         TextBindingsKt.bindText(this.subtitle, subText);
         TextBindingsKt.bindTextColor(this.trailing, statusColor);
         TextBindingsKt.bindText(this.trailing, status);
      }

      // The callback never changes, so attaching it once on the full rebind is enough.
      if ((dirtyFlags & 2L) != 0L) {
         this.rootLayout.setOnClickListener(this.clickCallback);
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
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // 24 is the variable id that setCard also reports through notifyPropertyChanged; any other
      // id is rejected with false.
      if (24 == variableId) {
         this.setCard((MyStationInformationViewUiModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }
}
