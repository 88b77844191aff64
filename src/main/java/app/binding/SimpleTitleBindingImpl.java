/*
 * Puts the model's title into the text view and hands the model's loader to an included layout's
 * binding. Pending-bindings checks, invalidation, the lifecycle owner and each execution pass are
 * all forwarded to that included binding, so both refresh together. No click listener exists here;
 * bit 1 only forces a full refresh.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.TextBindingsKt;
import app.route.ui.ErrorDialogViewModel;
import app.databinding2.DetailViewBinding;
import app.mypage.card.MyPageLoadingCardUiModel;
import app.style.TextValue;

public final class SimpleTitleBindingImpl extends SimpleTitleBinding {
   @Nullable
   public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
   // bit 0: item changed, bit 1: full rebind
   public long mDirtyFlags = -1L;
   @Nullable
   public final DetailViewBinding loadingBinding;

   static {
      sIncludes.setIncludes(0, new String[]{"loading_layout"}, new int[]{2}, new int[]{2131492978});
   }

   public SimpleTitleBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
      this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
   }

   private SimpleTitleBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
      super(bindingComponent, root, (TextView)bindings[1]);
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.loadingBinding = (DetailViewBinding)bindings[2];
      this.setContainedBinding(this.loadingBinding);
      this.title.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void setItem(@Nullable MyPageLoadingCardUiModel item) {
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

      MyPageLoadingCardUiModel item = this.item;
      long changed = dirtyFlags & 3L;
      TextValue title = null;
      ErrorDialogViewModel loader = null;
      // With a null item both the title and the loader stay null, which clears the text and passes
      // null to the included binding.
      if (changed != 0L && item != null) {
         title = item.getTitle();
         loader = item.getLoader();
      }

      if (changed != 0L) {
         // The loader is set on the included binding before it executes below, so it sees the new
         // value in the same pass.
         this.loadingBinding.setViewModel(loader);
         TextBindingsKt.bindText(this.title, title);
      }

      // Runs even when this binding had no dirty bits, so pending changes inside the included
      // layout are still applied.
      ViewDataBinding.executeBindingsOn(this.loadingBinding);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }
      // The card counts as pending when the included layout has work, even if its own flags are
      // clear.
      if (this.loadingBinding.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 2L;
      }
      // Invalidating the child too keeps a full rebind covering the loader views.
      this.loadingBinding.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      // Forwarded so the included layout observes with the same lifecycle owner.
      this.loadingBinding.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (24 == variableId) {
         this.setItem((MyPageLoadingCardUiModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }
}
