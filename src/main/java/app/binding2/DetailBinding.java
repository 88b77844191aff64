/*
 * Declares the view handles and the bindable detail model for the route detail header layout, and
 * leaves setDetail and the binding logic to a concrete subclass. The constructor only stores the
 * views it is given. The static bind method asks the data binding mapper to build the concrete
 * binding for an already inflated view, so callers reach the subclass through this type.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;
import com.lanretix.naviwalkplus.route.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.route.detail2.RouteDetailHeaderUiModel;

public abstract class DetailBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final MaterialButton endButton;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView hint;

  /**
   * Last model passed to setDetail, read once per executeBindings pass; it may be null, and the
   * header is then bound with false, zero and null defaults.
   */
  @Bindable
  public RouteDetailHeaderUiModel mDetail;

  static {
    ZERO = 0;
  }

  public DetailBinding(Object _bindingComponent, View _root,
      View background, ImageView icon, TextView title, MaterialButton primaryButton,
      TextView subtitle, TextView valueLabel, TextView distanceLabel, TextView timeLabel,
      TextView statusLabel, ConstraintLayout contentLayout, MaterialButton startButton,
      MaterialButton endButton, TextView notice, TextView hint) {
    // The zero tells the base class that this binding registers no observable local fields, so a
    // change inside the detail model alone does not trigger a rebind; only setting a model does.
    super(_bindingComponent, _root, 0);
    this.background = background;
    this.icon = icon;
    this.title = title;
    this.primaryButton = primaryButton;
    this.subtitle = subtitle;
    this.valueLabel = valueLabel;
    this.distanceLabel = distanceLabel;
    this.timeLabel = timeLabel;
    this.statusLabel = statusLabel;
    this.contentLayout = contentLayout;
    this.startButton = startButton;
    this.endButton = endButton;
    this.notice = notice;
    this.hint = hint;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the views change
   * on the next executeBindings pass rather than inside this call.
   */
  public abstract void setDetail(@Nullable RouteDetailHeaderUiModel detail);

  /**
   * Binds an inflated route_list_item_detail_header view through the data binding mapper.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View view) {
    // The result is cast without a check, so a view whose layout maps to another binding class
    // throws ClassCastException here.
    return (DetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_list_item_detail_header);
  }
}
