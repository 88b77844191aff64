/*
 * Typed holder for one route summary list row. It captures fifteen views, five ImageViews and ten
 * TextViews, in constructor order, and holds a summary UI model supplied through setSummary. The
 * base class is told to watch no observable local fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListItemUiModel;

public abstract class RouteSummaryBinding2 extends ViewDataBinding {
  /**
   * Many arguments share a type, so passing two ImageViews or two TextViews in swapped order
   * compiles but binds the wrong view to a field. The order must match the assignments below
   * exactly.
   */
  public RouteSummaryBinding2(Object _bindingComponent, View _root,
      ImageView iconStart, ImageView iconEnd, ImageView iconCenter, TextView titleText,
      TextView subtitleText, ImageView badgeIcon, TextView distanceText, TextView durationText,
      TextView timeText, ImageView arrowIcon, TextView costText, TextView noteText,
      TextView stepText, TextView pointText, TextView totalText) {
    // Zero local fields, so this row registers no observable values with the base class.
    super(_bindingComponent, _root, 0);
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.iconCenter = iconCenter;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeIcon = badgeIcon;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.timeText = timeText;
    this.arrowIcon = arrowIcon;
    this.costText = costText;
    this.noteText = noteText;
    this.stepText = stepText;
    this.pointText = pointText;
    this.totalText = totalText;
  }

  public static final int INCLUDE_INDEX = 0;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconCenter;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView costText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView totalText;

  /**
   * Null until setSummary is called, and the abstract setter accepts null.
   */
  @Bindable
  public RouteSummaryListItemUiModel summary;

  public abstract void setSummary(@Nullable RouteSummaryListItemUiModel summary);
}
