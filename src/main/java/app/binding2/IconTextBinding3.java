/*
 * Holds the icon and label of one tab item layout. Its inflate method hands the work to
 * DataBindingUtil, so the data binding mapper chooses the concrete binding class for
 * route_search_mode_tab_item.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding3 extends ViewDataBinding {
  public IconTextBinding3(View _root, ImageView icon, TextView label, Object _bindingComponent) {
    // Zero observable local fields, so nothing in this layout is watched for changes.
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.label = label;
  }

  public static final int ROOT_INDEX = 0;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Inflates route_search_mode_tab_item, one search method tab of the NAVI top.
   */
  @NonNull
  public static IconTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: with true the inflated view is added to root.
    // With a null root, the layout_ attributes of the item's root element are not turned into
    // layout params at inflate time.
    return DataBindingUtil.inflate(inflater, com.lanretix.naviwalkplus.route.R.layout.route_search_mode_tab_item, root, attachToRoot);
  }
}
