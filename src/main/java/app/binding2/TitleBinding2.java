package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding2 extends ViewDataBinding {
  /**
   * Each subclass chooses the local field count, and TitleBindingImpl2 passes 0.
   */
  public TitleBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static final int ROOT_INDEX = 0;

  @Bindable
  public String title;

  public abstract void setTitle(@Nullable String title);
}
