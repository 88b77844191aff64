/*
 * Abstract binding for a station information row. It exposes a container, a title view and a value
 * view, plus the bound card model. Its constructor declares no observable local fields, so updates
 * arrive only through setDetail in the concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.mystation.MyStationInformationCardUiModel;

public abstract class DetailRowBinding extends ViewDataBinding {
   public static final int stable;
   @NonNull
   public final LinearLayout container;
   @NonNull
   public final TextView title;
   @NonNull
   public final TextView value;
   @Bindable
   public MyStationInformationCardUiModel detail;

   static {
      stable = 0;
   }

   public DetailRowBinding(Object _bindingComponent, View _root, LinearLayout container, TextView title, TextView value) {
      super(_bindingComponent, _root, 0);
      this.container = container;
      this.title = title;
      this.value = value;
   }

   /**
    * Implementations store the model, mark it dirty and schedule a rebind.
    */
   public abstract void setDetail(@Nullable MyStationInformationCardUiModel detail);
}
