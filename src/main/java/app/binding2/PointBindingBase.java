/*
 * Binds a route detail point row. The constructor stores seven views in public final fields: three
 * connecting line Views, the name and time texts, the station map button and the icon. Two
 * bindable protected fields hold the point and its neighbor state, and subclasses implement both
 * setters. The static bind attaches an already inflated row view.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.route.detail2.RouteDetailPointItemUiModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection;

/**
 * Base of the route detail point row (item_route_detail_point): the point's connecting lines,
 * name, time, station map button and icon, with the point and its button state as variables.
 */
public abstract class PointBindingBase extends ViewDataBinding {
  @NonNull
  public final View itemPointLine;

  @NonNull
  public final View itemPointLineNext;

  @NonNull
  public final TextView itemPointName;

  @NonNull
  public final TextView itemPointTime;

  @NonNull
  public final View itemPointLinePrev;

  @NonNull
  public final MaterialButton itemPointButton;

  @NonNull
  public final ShapeableImageView itemPointIcon;

  @Bindable
  protected RouteSection.Point mPoint;

  @Bindable
  protected RouteDetailPointItemUiModel mNeighborState;

  protected PointBindingBase(Object _bindingComponent, View _root, View itemPointLine,
      View itemPointLineNext, TextView itemPointName, TextView itemPointTime,
      View itemPointLinePrev, MaterialButton itemPointButton, ShapeableImageView itemPointIcon) {
    // No local fields are observed (count zero).
    super(_bindingComponent, _root, 0);
    this.itemPointLine = itemPointLine;
    this.itemPointLineNext = itemPointLineNext;
    this.itemPointName = itemPointName;
    this.itemPointTime = itemPointTime;
    this.itemPointLinePrev = itemPointLinePrev;
    this.itemPointButton = itemPointButton;
    this.itemPointIcon = itemPointIcon;
  }

  public abstract void setPoint(@Nullable RouteSection.Point point);

  public abstract void setNeighborState(@Nullable RouteDetailPointItemUiModel neighborState);

  /**
   * Binds an inflated item_route_detail_point view through the data binding mapper.
   */
  @NonNull
  public static PointBindingBase bind(@NonNull View view) {
    // Uses the default binding component and the item_route_detail_point layout id, then casts;
    // the cast holds only if the binding for that layout extends this class, otherwise it throws
    // ClassCastException.
    return (PointBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_route_detail_point);
  }
}
