/*
 * Abstract binding for a car move row in the route detail list: it exposes the title, time,
 * distance and travel minute texts, a color bar, a move container, a divider and an action button,
 * holds the move and its summary model as bindable variables, and offers a static bind call that
 * asks the mapper for the binding of an inflated route_list_item_detail_move_car view.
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

import app.route.detail2.RouteDetailMoveCarUiModel;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection;

public abstract class MoveDetailBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final View colorBar;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final View moveContainer;

  @NonNull
  public final TextView travelMinuteText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Neither model field is assigned here; both start null until a subclass setter stores a value.
   */
  @Bindable
  public RouteSection.Move mMove;

  @Bindable
  public RouteDetailMoveCarUiModel mSummary;

  public MoveDetailBinding(Object _bindingComponent, View _root, TextView titleText, View divider,
      View moveContainer, View colorBar, TextView distanceText, MaterialButton actionButton,
      TextView timeText, TextView travelMinuteText) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.colorBar = colorBar;
    this.divider = divider;
    this.distanceText = distanceText;
    this.moveContainer = moveContainer;
    this.travelMinuteText = travelMinuteText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setMove(@Nullable RouteSection.Move move);

  public abstract void setSummary(@Nullable RouteDetailMoveCarUiModel summary);

  /**
   * Binds an inflated route_list_item_detail_move_car view through the data binding mapper.
   */
  @NonNull
  public static MoveDetailBinding bind(@NonNull View view) {
    // The cast throws ClassCastException if the mapper hands back a binding of another type.
    return (MoveDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_list_item_detail_move_car);
  }
}
