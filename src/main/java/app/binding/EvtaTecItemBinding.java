/*
 * Abstract binding for the induction card on the my page screen. It exposes an icon, a button and
 * three text views, along with the bound MyPageInductionCardUiModel. The concrete subclass fills
 * these views and wires the button. With zero observable local fields declared, the views change
 * only after setItem is called again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.mypage.card.MyPageInductionCardUiModel;

public abstract class EvtaTecItemBinding extends ViewDataBinding {
   public static final int stable;
   @NonNull
   public final ImageView icon;
   @NonNull
   public final TextView title;
   @NonNull
   public final MaterialButton button;
   @NonNull
   public final TextView subtitle;
   @NonNull
   public final TextView description;
   @Bindable
   public MyPageInductionCardUiModel item;

   static {
      stable = 0;
   }

   public EvtaTecItemBinding(Object _bindingComponent, View _root, ImageView icon, TextView title, MaterialButton button, TextView subtitle, TextView description) {
      super(_bindingComponent, _root, 0);
      this.icon = icon;
      this.title = title;
      this.button = button;
      this.subtitle = subtitle;
      this.description = description;
   }

   /**
    * Setting null clears the views on the next rebind.
    */
   public abstract void setItem(@Nullable MyPageInductionCardUiModel item);
}
