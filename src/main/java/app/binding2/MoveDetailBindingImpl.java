/*
 * Binds a route move and its car summary model onto the row's views. setMove sets dirty bit 0x1,
 * setSummary bit 0x2 and invalidateAll 0x4, and executeBindings snapshots and clears these bits
 * under the lock, then runs only the steps whose mask matches: mask 0x6 reads the summary and its
 * route map button model, mask 0x5 reads the move color, and 0x4 alone applies the fixed layout
 * widths. A null summary, button model or move leaves the matching values at null, false or zero,
 * and these are still bound.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.route.detail2.RouteDetailMoveCarUiModel;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection;

public final class MoveDetailBindingImpl extends MoveDetailBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Filled once at class load with three fixed key-to-index pairs.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296677, 8);
    sViewsWithIds.put(2131296856, 9);
    sViewsWithIds.put(2131297549, 10);
  }

  public MoveDetailBindingImpl(Object bindingComponent, View root, TextView titleText, View divider,
      View moveContainer, View colorBar, TextView distanceText, MaterialButton actionButton,
      TextView timeText, TextView travelMinuteText) {
    super(bindingComponent, root, titleText, divider, moveContainer, colorBar, distanceText,
        actionButton, timeText, travelMinuteText);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 falls inside both the 0x6 and 0x5 masks as well as the 0x4 check, so one
        // invalidateAll rebinds every view; assigning it also drops any pending 0x1 or 0x2, which
        // it already covers.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Id 15 goes to setMove and id 24 to setSummary, each casting the object, so a value of the
    // wrong type throws ClassCastException; any other id returns false and changes nothing.
    boolean variableSet = true;
    if (15 == variableId) {
      setMove((RouteSection.Move) variable);
    }
    else if (24 == variableId) {
      setSummary((RouteDetailMoveCarUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the move, ORs in bit 0x1 under the lock, notifies property 15 and schedules a rebind;
   * setSummary below does the same with bit 0x2 and property 24.
   */
  @Override
  public void setMove(@Nullable RouteSection.Move Move) {
    this.mMove = Move;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public void setSummary(@Nullable RouteDetailMoveCarUiModel Summary) {
    this.mSummary = Summary;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Copying and clearing the flags inside the lock means a setter that fires during this pass
    // sets new bits and triggers its own rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer moveColor = null;
    app.style.ColorValue summaryActionButtonColor = null;
    com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection.Move move = mMove;
    boolean summaryHasNextAction = false;
    app.style.TextValue summaryNextAction = null;
    app.style.TextValue summaryTransportName = null;
    java.time.LocalDateTime summaryArrivalTime = null;
    boolean summaryShowNextActionForPaidUser = false;
    app.route.detail2.RouteDetailMoveMapButtonUiModel summaryRouteMapButtonUiModel = null;
    boolean summaryIsPaidUser = false;
    int summaryTravelMinutes = 0;
    app.route.detail2.RouteDetailMoveCarUiModel summary = mSummary;
    app.style.ColorValue summaryActionButtonStrokeColor = null;
    app.ui.image.DrawableValue summaryActionButtonIcon = null;
    app.style.ColorValue summaryActionButtonTextColor = null;
    app.style.TextValue summaryActionButtonName = null;

    // Example: after setSummary alone the flags are 0x2, and 0x2 & 0x6 is 2, so the summary is
    // read, while 0x2 & 0x5 is 0, so the move color and container background are left as they
    // were.
    long jSummaryDirtyFlags = dirtyFlags & 0x6L;
    if (jSummaryDirtyFlags != 0) {
      if (summary != null) {
        // read summary.hasNextAction
        summaryHasNextAction = summary.getHasNextAction();
        // read summary.travelMinutes
        summaryTravelMinutes = summary.getTravelMinutes();
        // read summary.arrivalTime
        summaryArrivalTime = summary.getArrivalTime();
        // read summary.showNextActionForPaidUser
        summaryShowNextActionForPaidUser = summary.getShowNextActionForPaidUser();
        // read summary.routeMapButtonUiModel
        summaryRouteMapButtonUiModel = summary.getRouteMapButtonUiModel();
        // read summary.isPaidUser
        summaryIsPaidUser = summary.isPaidUser();
        // read summary.nextAction
        summaryNextAction = summary.getNextAction();
        // read summary.transportName
        summaryTransportName = summary.getTransportName();
      }


      // The button's stroke, icon, background, text color and name all come from the nested route
      // map button model, so a null summary or a summary without that model sends null for all
      // five.
      if (summaryRouteMapButtonUiModel != null) {
        // read summary.routeMapButtonUiModel.strokeColor
        summaryActionButtonStrokeColor = summaryRouteMapButtonUiModel.getStrokeColor();
        // read summary.routeMapButtonUiModel.icon
        summaryActionButtonIcon = summaryRouteMapButtonUiModel.getIcon();
        // read summary.routeMapButtonUiModel.background
        summaryActionButtonColor = summaryRouteMapButtonUiModel.getBackground();
        // read summary.routeMapButtonUiModel.textColor
        summaryActionButtonTextColor = summaryRouteMapButtonUiModel.getTextColor();
        // read summary.routeMapButtonUiModel.name
        summaryActionButtonName = summaryRouteMapButtonUiModel.getName();
      }
    }
    // Example: after setMove alone the flags are 0x1; 0x1 & 0x5 is 1, so the color is read, and
    // 0x1 & 0x6 is 0, so the summary views are skipped.
    long jMoveDirtyFlags = dirtyFlags & 0x5L;
    if (jMoveDirtyFlags != 0) {
      if (move != null) {
        // read move.color
        moveColor = move.getColor();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Both widths come from fixed dimension resources, so they are applied only on the 0x4 from
      // invalidateAll and not after a model change.
      app.adapters.ViewBindingsKt.bindLayoutWidth(this.moveContainer, this.moveContainer.getResources().getDimension(2131166154));
      app.adapters.ViewBindingsKt.bindLayoutWidth(this.colorBar, this.colorBar.getResources().getDimension(2131166153));
    }
    // Reuses the mask from the read step, so these views are set exactly when the summary values
    // were refreshed.
    if (jSummaryDirtyFlags != 0) {
      app.adapters.ViewBindingsKt.setGoneUnless(this.distanceText, summaryHasNextAction);
      app.adapters.TextBindingsKt.bindText(this.distanceText, summaryNextAction);
      app.adapters.ViewBindingsKt.bindBackgroundTint(this.actionButton, summaryActionButtonColor);
      app.adapters.TextBindingsKt.bindTextColor(this.actionButton, summaryActionButtonTextColor);
      app.adapters.ButtonBindingsKt.bindDrawableValue(this.actionButton, summaryActionButtonIcon);
      app.adapters.TextBindingsKt.bindText(this.actionButton, summaryActionButtonName);
      app.adapters.ButtonBindingsKt.bindStrokeColor(this.actionButton, summaryActionButtonStrokeColor);
      app.adapters.TextBindingsKt.bindText(this.timeText, summaryTransportName);
      app.adapters.ViewBindingsKt.setGoneUnless(this.titleText, summaryShowNextActionForPaidUser);
      app.ui.view.TransitBindingAdapters.setHourMinuteTime(this.titleText, summaryArrivalTime);
      app.adapters.ViewBindingsKt.setGoneUnless(this.travelMinuteText, summaryIsPaidUser);
      app.ui.view.TransitBindingAdapters.setTravelMinute(this.travelMinuteText, summaryTravelMinutes);
    }
    if (jMoveDirtyFlags != 0) {
      // The move is passed as it is, null included, to set the container's line background.
      app.ui.view.TransitBindingAdapters.setLineBackgroundForMove(this.moveContainer, move);
      // View.setBackgroundTintList exists only from API 21, so on older devices the color bar
      // keeps its layout tint.
      if (ViewDataBinding.getBuildSdkInt() >= 21) {
        // safeUnbox turns a null color, as from a null move, into 0, which then becomes the tint
        // list.
        this.colorBar.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(ViewDataBinding.safeUnbox(moveColor)));
      }
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): move
      flag 1 (0x2L): summary
      flag 2 (0x4L): null
    flag mapping end*/
}
