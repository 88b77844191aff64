/*
 * Declares the view holder for a layout with a titled list, a header, a footer, a divider, and
 * empty and progress views. It also carries a bindable congestion-tab view model. A concrete
 * subclass maps the views, passes them to this constructor, and implements setCongestion so that a
 * new model is stored and bound. The base class is given two local observable-field slots, which a
 * subclass can use to watch values on the model.
 */
package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabViewModel;

public abstract class CongestionBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View headerView;

  @NonNull
  public final View footerView;

  @NonNull
  public final View divider;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View progressView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView listView;

  /**
   * Read by the concrete subclass when it binds; callers should set it through setCongestion
   * rather than assigning it directly, so that a rebind is requested.
   */
  @Bindable
  public SydeLiaCongestionTabViewModel mCongestion;

  public CongestionBinding(Object _bindingComponent, View _root,
      TextView titleText, View headerView, View footerView, View divider, View emptyView,
      View progressView, ConstraintLayout rootLayout, RecyclerView listView) {
    // The third argument reserves two local observable-field slots; a subclass's onFieldChange
    // receives ids 0 and 1 for them.
    super(_bindingComponent, _root, 2);
    this.titleText = titleText;
    this.headerView = headerView;
    this.footerView = footerView;
    this.divider = divider;
    this.emptyView = emptyView;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.listView = listView;
  }

  public abstract void setCongestion(
      @Nullable SydeLiaCongestionTabViewModel congestion);
}
