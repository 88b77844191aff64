/*
 * Holds the views of the countdown setting screen for data binding and declares the setter that a
 * concrete binding implements to attach the view model. The toolbar is kept as its own nested
 * binding rather than as a plain view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel;

import app.databinding2.ToolbarBinding;

/**
 * The countdown setting screen: a list, a button and an included toolbar, bound to
 * NorvoRioSettingViewModel.
 */
public abstract class CountdownSettingListBinding extends ViewDataBinding {
   @NonNull
   public final RecyclerView list;
   @NonNull
   public final MaterialButton button;
   @NonNull
   public final ToolbarBinding loadingBinding;
   @Bindable
   public NorvoRioSettingViewModel countdownSetting;

   public CountdownSettingListBinding(ToolbarBinding loadingBinding, View _root, RecyclerView list, MaterialButton button, Object _bindingComponent) {
      // The 2 passed to ViewDataBinding is the count of observable local fields the concrete
      // binding may watch.
      super(_bindingComponent, _root, 2);
      this.list = list;
      this.button = button;
      this.loadingBinding = loadingBinding;
   }

   public abstract void setCountdownSetting(@Nullable NorvoRioSettingViewModel countdownSetting);
}
