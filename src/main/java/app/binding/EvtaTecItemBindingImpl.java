/*
 * setItem records the model, marks bit 0 dirty and schedules a rebind, and executeBindings copies
 * the model's image and texts into the views. The button shows the induction title and, once its
 * listener is attached on a full rebind, runs the model's induction click action. Flags are read
 * and cleared under the object's lock, so a concurrent setItem leaves its bit for the next pass.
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

import com.google.android.material.button.MaterialButton;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui.image.DrawableValue;
import app.listener.IndexClickListener;
import app.mypage.card.MyPageInductionCardUiModel;
import app.style.TextValue;

public final class EvtaTecItemBindingImpl extends EvtaTecItemBinding implements IndexClickListener.IndexCallback {
   // bit 0: item changed, bit 1: full rebind
   public long mDirtyFlags = -1L;
   @Nullable
   public final IndexClickListener clickCallback;

   public EvtaTecItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
      this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
   }

   private EvtaTecItemBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
      // Slots map as icon 2, title 3, button 5, subtitle 4 and description 1, with slot 0 the root
      // layout.
      super(bindingComponent, root, (ImageView)bindings[2], (TextView)bindings[3], (MaterialButton)bindings[5], (TextView)bindings[4], (TextView)bindings[1]);
      this.icon.setTag(null);
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.title.setTag(null);
      this.button.setTag(null);
      this.subtitle.setTag(null);
      this.description.setTag(null);
      this.setRootTag(root);
      // The listener id is 1; onIndexSelected does not look at the index it receives.
      this.clickCallback = new IndexClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onIndexSelected(int index) {
      MyPageInductionCardUiModel item = this.item;
      // A missing item or a null action leaves the click without effect.
      if (item != null) {
         Function0<Unit> onClick = item.getOnClickInduction();
         if (onClick != null) {
            Unit result = onClick.invoke();
         }
      }
   }

   @Override
   public final void setItem(@Nullable MyPageInductionCardUiModel item) {
      this.item = item;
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

      MyPageInductionCardUiModel item = this.item;
      // Either a new item or a full rebind refreshes all views; with a null item they are given
      // null values and the subtitle is hidden.
      long changed = 3L & dirtyFlags;
      TextValue cardTitle = null;
      TextValue inductionTitle = null;
      boolean hasSecondaryMessage = false;
      DrawableValue image = null;
      TextValue message = null;
      TextValue secondaryMessage = null;
      if (changed != 0L && item != null) {
         cardTitle = item.getCardTitle();
         inductionTitle = item.getInductionTitle();
         hasSecondaryMessage = item.getHasSecondaryMessage();
         image = item.getImage();
         message = item.getMessage();
         secondaryMessage = item.getSecondaryMessage();
      }

      if (changed != 0L) {
         ImageBindingsKt.bindDrawableValue(this.icon, image);
         // The title view shows the message, while the description view gets the card title.
         TextBindingsKt.bindText(this.title, message);
         TextBindingsKt.bindText(this.button, inductionTitle);
         // Visibility is set before the text, and the secondary message is bound even while the
         // subtitle is gone.
         ViewBindingsKt.setGoneUnless(this.subtitle, hasSecondaryMessage);
         TextBindingsKt.bindText(this.subtitle, secondaryMessage);
         TextBindingsKt.bindText(this.description, cardTitle);
      }

      if ((dirtyFlags & 2L) != 0L) {
         // Attached only on a full rebind, because the callback object is fixed for the binding's
         // lifetime.
         this.button.setOnClickListener(this.clickCallback);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // Any set bit, including the initial -1, counts as pending.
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
      // Only variable id 24 is accepted, the same id that notifyPropertyChanged reports in
      // setItem.
      if (24 == variableId) {
         this.setItem((MyPageInductionCardUiModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }
}
