/*
 * Abstract binding for an icon with title and subtitle text views, holding a route map guide item
 * model that subclasses receive through setIconData.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.routeguide.mapitem.RouteMapGuideItemUiModel;

public abstract class IconTextBinding2 extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Starts null; this base class itself never assigns it.
   */
  @Bindable
  public RouteMapGuideItemUiModel mIconData;

  public IconTextBinding2(View _root, ImageView iconView, TextView subtitleText,
      TextView titleText, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Abstract, so each concrete binding decides how the model reaches the three views; null is
   * allowed.
   */
  public abstract void setIconData(@Nullable RouteMapGuideItemUiModel iconData);
}
