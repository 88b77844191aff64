/*
 * Abstract binding for a row that shows one String title, set through setTitle. The static inflate
 * creates an unattached route_summary_header_item_via view through the default binding component
 * and returns it as this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.route.R;

public abstract class TitleBinding2 extends ViewDataBinding {
  /**
   * The subclass chooses the local field count, and TitleBindingImpl2 passes 0.
   */
  public TitleBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static final int ROOT_INDEX = 0;

  @Bindable
  public String title;

  public abstract void setTitle(@Nullable String title);

  /**
   * Inflates a route_summary_header_item_via row, unattached, through the data binding mapper.
   */
  @NonNull
  public static TitleBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the row is not attached. Its root element's layout_
    // attributes are not turned into layout params until a container adds it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.route_summary_header_item_via, null, false, DataBindingUtil.getDefaultComponent());
  }
}
