/*
 * Exposes the views of the bicycle move row in the route detail list and two bindable inputs, the
 * route section move and its bicycle section UI model, each with an abstract setter. The
 * constructor stores the views in the order given. bind asks the data binding mapper for the
 * concrete binding of an inflated view.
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

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection;

import app.route.detail2.RouteDetailMoveBicycleUiModel;

public abstract class MoveBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final TextView title;

  @NonNull
  public final View indicatorStart;

  @NonNull
  public final View indicatorEnd;

  @NonNull
  public final View indicatorBar;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView noteLabel;

  /**
   * Supplies the indicator color and line background; each setter marks its own dirty bit in
   * MoveBindingImpl, so one input can change without re-reading the other.
   */
  @Bindable
  public RouteSection.Move mMove;

  @Bindable
  public RouteDetailMoveBicycleUiModel mSectionInfo;

  static {
    ZERO = 0;
  }

  public MoveBinding(Object _bindingComponent, View _root, TextView title,
      View indicatorStart, View indicatorEnd, View indicatorBar, TextView timeLabel,
      MaterialButton actionButton, TextView detailLabel, TextView noteLabel) {
    // Zero local fields means neither input is observed, and only calling a setter refreshes the
    // views.
    super(_bindingComponent, _root, 0);
    this.title = title;
    this.indicatorStart = indicatorStart;
    this.indicatorEnd = indicatorEnd;
    this.indicatorBar = indicatorBar;
    this.timeLabel = timeLabel;
    this.actionButton = actionButton;
    this.detailLabel = detailLabel;
    this.noteLabel = noteLabel;
  }

  public abstract void setMove(@Nullable RouteSection.Move move);

  public abstract void setSectionInfo(@Nullable RouteDetailMoveBicycleUiModel sectionInfo);

  /**
   * Binds an inflated route_list_item_detail_move_bicycle view through the data binding mapper.
   */
  @NonNull
  public static MoveBinding bind(@NonNull View view) {
    // The result is cast without a check, so a view whose layout maps to another binding class
    // throws ClassCastException.
    return (MoveBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_list_item_detail_move_bicycle);
  }
}
