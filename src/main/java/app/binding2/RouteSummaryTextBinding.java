/*
 * Typed holder for the route summary header row: five TextViews and a summaryItem header model set
 * through setSummaryItem. The static bind wraps an already inflated view by asking ViewDataBinding
 * for the concrete class mapped to route_list_item_summary_header. RouteSummaryTextBindingImpl in
 * this package is a concrete subclass that fills the five views from the model.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;
import com.lanretix.naviwalkplus.route.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListHeaderItemUiModel;

public abstract class RouteSummaryTextBinding extends ViewDataBinding {
  public RouteSummaryTextBinding(Object _bindingComponent, View _root,
      TextView startText, TextView endText, TextView lengthText, TextView labelText,
      TextView detailText) {
    // Zero local fields, so no observable values are reserved.
    super(_bindingComponent, _root, 0);
    this.startText = startText;
    this.endText = endText;
    this.lengthText = lengthText;
    this.labelText = labelText;
    this.detailText = detailText;
  }

  public static final int INCLUDE_INDEX = 0;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView detailText;

  @Bindable
  public RouteSummaryListHeaderItemUiModel summaryItem;

  public abstract void setSummaryItem(@Nullable RouteSummaryListHeaderItemUiModel summaryItem);

  /**
   * Binds an inflated route_list_item_summary_header view through the data binding mapper.
   */
  @NonNull
  public static RouteSummaryTextBinding bind(@NonNull View view) {
    // The view must be the root of a route_list_item_summary_header layout. The cast relies on the
    // mapper returning a RouteSummaryTextBinding for that layout id.
    return (RouteSummaryTextBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_list_item_summary_header);
  }
}
