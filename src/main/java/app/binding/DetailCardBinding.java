/*
 * Abstract binding for the station information card layout. It exposes the icon, three text views
 * and the bound card model. Its inflate method is the entry point that creates a concrete binding
 * through the data binding mapper, and subclasses push the model into the views in their setCard.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.mystation.MyStationInformationViewUiModel;

public abstract class DetailCardBinding extends ViewDataBinding {
   public static final int stable;
   @NonNull
   public final ImageView icon;
   @NonNull
   public final TextView title;
   @NonNull
   public final TextView subtitle;
   @NonNull
   public final TextView trailing;
   @Bindable
   public MyStationInformationViewUiModel card;

   static {
      stable = 0;
   }

   public DetailCardBinding(View _root, ImageView icon, TextView title, TextView subtitle, TextView trailing, Object _bindingComponent) {
      // No observable local fields are declared, so the card refreshes only when setCard is
      // called, not when the model changes on its own.
      super(_bindingComponent, _root, 0);
      this.icon = icon;
      this.title = title;
      this.subtitle = subtitle;
      this.trailing = trailing;
   }

   public abstract void setCard(@Nullable MyStationInformationViewUiModel card);

   /**
    * Inflates a my_page_my_station_information_view card through the data binding mapper.
    */
   @NonNull
   public static DetailCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.inflateInternal(inflater, com.lanretix.naviwalkplus.mypage.R.layout.my_page_my_station_information_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
}
