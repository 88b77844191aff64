/*
 * Declares every view of the result item that callers reach by field, plus the included loading
 * binding and the bindable PoiResultItemViewModel. The constructor only stores the views it is
 * handed; the subclass that calls it decides which view lands in which field. setPoiResult is
 * abstract, so changing the view model goes through the concrete binding. That binding also wires
 * the click listeners and observes the view model's detail state.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel;
import app.databinding2.DetailViewBinding;

public abstract class PoiResultItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MaterialButton favoriteButton;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ShapeableImageView photoImage;

  @NonNull
  public final PoiResultItemMotionLayout resultMotionLayout;

  /**
   * The included loading layout's binding keeps its own dirty state. The concrete outer binding
   * invalidates it, checks it for pending work and executes it.
   */
  @NonNull
  public final DetailViewBinding includedLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View topDivider;

  @NonNull
  public final MaterialButton routeButton;

  @NonNull
  public final TextView priceText;

  /**
   * The concrete binding reads this both when rebinding and when a button is clicked. While it is
   * null, no click starts any job.
   */
  @Bindable
  public PoiResultItemViewModel mPoiResult;

  public PoiResultItemBinding(Object _bindingComponent, View _root,
      TextView titleText, View divider, TextView distanceText, TextView addressText,
      TextView nameText, MaterialButton favoriteButton, ShapeableImageView thumbnailImage,
      ConstraintLayout contentLayout, MotionLayout motionLayout, LinearLayout actionLayout,
      ShapeableImageView photoImage, PoiResultItemMotionLayout resultMotionLayout,
      DetailViewBinding includedLoading, RecyclerView recyclerView, View bottomDivider,
      ImageButton closeButton, View topDivider, MaterialButton routeButton, TextView priceText) {
    // Reserves two local fields. In the concrete binding, id 0 observes the detail-state LiveData
    // and id 1 stands for the included loading binding.
    super(_bindingComponent, _root, 2);
    this.titleText = titleText;
    this.divider = divider;
    this.distanceText = distanceText;
    this.addressText = addressText;
    this.nameText = nameText;
    this.favoriteButton = favoriteButton;
    this.thumbnailImage = thumbnailImage;
    this.contentLayout = contentLayout;
    this.motionLayout = motionLayout;
    this.actionLayout = actionLayout;
    this.photoImage = photoImage;
    this.resultMotionLayout = resultMotionLayout;
    this.includedLoading = includedLoading;
    this.recyclerView = recyclerView;
    this.bottomDivider = bottomDivider;
    this.closeButton = closeButton;
    this.topDivider = topDivider;
    this.routeButton = routeButton;
    this.priceText = priceText;
  }

  public abstract void setPoiResult(@Nullable PoiResultItemViewModel poiResult);
}
