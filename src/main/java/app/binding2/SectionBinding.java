/*
 * Abstract binding for a walking section row that stores nine views, including label, title, sub
 * and value texts, left and right containers, a divider and an action button, plus a walk detail
 * model that subclasses receive through setSectionDetail.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.route.detail2.RouteDetailMoveWalkUiModel;

import com.google.android.material.button.MaterialButton;

public abstract class SectionBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final View section;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Starts null; nothing in this class assigns it.
   */
  @Bindable
  public RouteDetailMoveWalkUiModel mSectionDetail;

  /**
   * Views arrive in constructor order, which differs from the field order; swapping two TextView
   * arguments would still compile but point the fields at the wrong views.
   */
  public SectionBinding(Object _bindingComponent, View _root, TextView labelText, View divider,
      LinearLayout leftContainer, LinearLayout rightContainer, View section, TextView subText,
      MaterialButton actionButton, TextView titleText, TextView valueText) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.divider = divider;
    this.labelText = labelText;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.section = section;
    this.subText = subText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public abstract void setSectionDetail(@Nullable RouteDetailMoveWalkUiModel sectionDetail);
}
