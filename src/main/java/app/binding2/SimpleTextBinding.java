/*
 * Abstract binding for a layout with one TextView, with a static inflate helper that builds
 * route_date_pager_item through DataBindingUtil and returns the typed binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final TextView text;

  public SimpleTextBinding(Object _bindingComponent, View _root, TextView text) {
    super(_bindingComponent, _root, 0);
    this.text = text;
  }

  /**
   * Inflates route_date_pager_item, one day of the date picker's pager.
   */
  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.inflate returns a generic binding, so the SimpleTextBinding type is inferred
    // here without a cast; root and attachToRoot go straight to the inflater.
    return DataBindingUtil.inflate(inflater, com.lanretix.naviwalkplus.route.R.layout.route_date_pager_item, root, attachToRoot);
  }
}
