/*
 * Abstract binding for the loading card, holding a single title view and the bound
 * MyPageLoadingCardUiModel; the concrete subclass also owns the included loading layout and fills
 * both from setItem.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.mypage.card.MyPageLoadingCardUiModel;

public abstract class SimpleTitleBinding extends ViewDataBinding {
   public static final int stable;
   @NonNull
   public final TextView title;
   @Bindable
   public MyPageLoadingCardUiModel item;

   static {
      stable = 0;
   }

   public SimpleTitleBinding(Object _bindingComponent, View _root, TextView title) {
      super(_bindingComponent, _root, 0);
      this.title = title;
   }

   public abstract void setItem(@Nullable MyPageLoadingCardUiModel item);
}
