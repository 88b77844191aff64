/*
 * Abstract binding for a transport move row in the route detail list. It keeps final references to
 * twenty-five views handed in by the subclass constructor, among them five MaterialButtons,
 * thirteen text views, icon and divider views, a detail container and a spacer. It also holds
 * three bindable variables: the move, the transport detail model and an expanded flag. Binding is
 * left to subclasses through the three abstract setters.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.route.detail2.RouteDetailMoveTransportUiModel;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection;

public abstract class RouteDetailBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView costText;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View leftIcon;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final View rightIcon;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final View endDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final View startDivider;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView infoText;

  /**
   * All three bindable fields start null, since this class never assigns them.
   */
  @Bindable
  public RouteSection.Move mMove;

  @Bindable
  public RouteDetailMoveTransportUiModel mRouteDetail;

  /**
   * A boxed Boolean, so null is a third state besides true and false.
   */
  @Bindable
  public Boolean mExpanded;

  /**
   * The parameter order differs from the field order, so callers must pass views in the
   * constructor's order; swapping two views of the same type would still compile but point the
   * fields at the wrong widgets.
   */
  public RouteDetailBinding(Object _bindingComponent, View _root, TextView costText,
      View leftIcon, MaterialButton actionButton, View rightIcon, View endDivider,
      View startDivider, View middleDivider, LinearLayout detailContainer,
      MaterialButton cancelButton, MaterialButton secondaryButton, TextView hintText,
      TextView labelText, TextView noteText, TextView distanceText, TextView durationText,
      TextView stepText, TextView statusText, TextView extraText, MaterialButton tertiaryButton,
      Space spacer, TextView subtitleText, MaterialButton primaryButton, TextView timeText,
      TextView titleText, TextView infoText) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.costText = costText;
    this.cancelButton = cancelButton;
    this.hintText = hintText;
    this.labelText = labelText;
    this.leftIcon = leftIcon;
    this.noteText = noteText;
    this.rightIcon = rightIcon;
    this.secondaryButton = secondaryButton;
    this.detailContainer = detailContainer;
    this.endDivider = endDivider;
    this.middleDivider = middleDivider;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.stepText = stepText;
    this.statusText = statusText;
    this.extraText = extraText;
    this.startDivider = startDivider;
    this.tertiaryButton = tertiaryButton;
    this.spacer = spacer;
    this.subtitleText = subtitleText;
    this.primaryButton = primaryButton;
    this.timeText = timeText;
    this.titleText = titleText;
    this.infoText = infoText;
  }

  public abstract void setMove(@Nullable RouteSection.Move move);

  /**
   * Takes the boxed flag, so a null value reaches the implementation unchanged.
   */
  public abstract void setExpanded(@Nullable Boolean expanded);

  public abstract void setRouteDetail(@Nullable RouteDetailMoveTransportUiModel routeDetail);
}
