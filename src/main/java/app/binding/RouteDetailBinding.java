/*
 * Binds one countdown node row. The constructor receives the root view and nineteen child views:
 * fourteen TextViews, two ImageViews and three ConstraintLayout Flow helpers. It stores each in a
 * public final field that callers read directly. The row's model lives in a bindable protected
 * field, and writing it is left to a subclass's setModel. getModel just returns that field, which
 * is null until something sets it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.lifecycle.NorvoRioNodeItemUiModel;

/**
 * Holds the views of one diagram countdown node row (my_page_list_item_diagram_countdown_node),
 * plus the row's model.
 */
public abstract class RouteDetailBinding extends ViewDataBinding {
  /**
   * The nineteen view parameters map one to one onto the fields in this order; most are TextViews,
   * so swapping two of them still compiles but binds text to the wrong view.
   */
  public RouteDetailBinding(Object _bindingComponent, View _root, TextView highlightLabel,
      TextView mboundView10, Flow mboundView11, TextView mboundView12, TextView mboundView13,
      ImageView mboundView3, Flow mboundView4, TextView mboundView5, TextView mboundView6,
      TextView mboundView7, TextView mboundView8, ImageView mboundView9, TextView mboundView1,
      Flow remainingView, TextView view3, TextView view7, TextView view8, TextView visibleView,
      TextView mboundView2) {
    // A local field count of zero: the binding observes no observable fields of its own, so
    // nothing is registered for change tracking.
    super(_bindingComponent, _root, 0);
    this.highlightLabel = highlightLabel;
    this.mboundView10 = mboundView10;
    this.mboundView11 = mboundView11;
    this.mboundView12 = mboundView12;
    this.mboundView13 = mboundView13;
    this.mboundView3 = mboundView3;
    this.mboundView4 = mboundView4;
    this.mboundView5 = mboundView5;
    this.mboundView6 = mboundView6;
    this.mboundView7 = mboundView7;
    this.mboundView8 = mboundView8;
    this.mboundView9 = mboundView9;
    this.mboundView1 = mboundView1;
    this.remainingView = remainingView;
    this.view3 = view3;
    this.view7 = view7;
    this.view8 = view8;
    this.visibleView = visibleView;
    this.mboundView2 = mboundView2;
  }

  @NonNull public final TextView highlightLabel;
  @NonNull public final TextView mboundView10;
  @NonNull public final Flow mboundView11;
  @NonNull public final TextView mboundView12;
  @NonNull public final TextView mboundView13;
  @NonNull public final ImageView mboundView3;
  @NonNull public final Flow mboundView4;
  @NonNull public final TextView mboundView5;
  @NonNull public final TextView mboundView6;
  @NonNull public final TextView mboundView7;
  @NonNull public final TextView mboundView8;
  @NonNull public final ImageView mboundView9;
  @NonNull public final TextView mboundView1;
  @NonNull public final Flow remainingView;
  @NonNull public final TextView view3;
  @NonNull public final TextView view7;
  @NonNull public final TextView view8;
  @NonNull public final TextView visibleView;
  @NonNull public final TextView mboundView2;

  @Bindable
  protected NorvoRioNodeItemUiModel model;

  public abstract void setModel(@Nullable NorvoRioNodeItemUiModel model);

  @Nullable
  public NorvoRioNodeItemUiModel getModel() {
    return model;
  }
}
