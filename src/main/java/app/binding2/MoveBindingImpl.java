/*
 * Binds a RouteSection.Move and a RouteDetailMoveBicycleUiModel onto the move row using three
 * dirty bits: 0x1 for move, 0x2 for sectionInfo and 0x4 for a full invalidation. executeBindings
 * takes and clears the bits under the instance lock. It reads only the inputs whose own bit or the
 * full bit is set, then runs the matching groups of view updates. The fixed indicator widths
 * depend on the 0x4 bit alone, so they are applied after invalidateAll and never after a setter.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection;

import java.time.LocalDateTime;

import app.adapters.ButtonBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.route.detail2.RouteDetailMoveMapButtonUiModel;
import app.route.detail2.RouteDetailMoveBicycleUiModel;
import app.ui.image.DrawableValue;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.view.TransitBindingAdapters;

public final class MoveBindingImpl extends MoveBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // View ids mapped to slots 8 to 10 of the gathered view array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296677, 8);
    sViewsWithIds.put(2131296856, 9);
    sViewsWithIds.put(2131297549, 10);
  }

  public MoveBindingImpl(Object bindingComponent, View root, TextView title, View indicatorStart,
      View indicatorEnd, View indicatorBar, TextView timeLabel, MaterialButton actionButton,
      TextView detailLabel, TextView noteLabel) {
    super(bindingComponent, root, title, indicatorStart, indicatorEnd, indicatorBar, timeLabel,
        actionButton, detailLabel, noteLabel);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assignment drops any pending setter bits, which is harmless because 0x4 is part of every
        // mask in executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 15 and 24 match the ids that setMove and setSectionInfo pass to notifyPropertyChanged;
    // any other id returns false.
    if (15 == variableId) {
      setMove((RouteSection.Move) variable);
    }
    else if (24 == variableId) {
      setSectionInfo((RouteDetailMoveBicycleUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setMove(@Nullable RouteSection.Move Move) {
    this.mMove = Move;
    synchronized(this) {
      // Setting only bit 0x1 means the next pass re-reads the move and refreshes the indicators
      // but leaves the sectionInfo views alone.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public final void setSectionInfo(@Nullable RouteDetailMoveBicycleUiModel SectionInfo) {
    this.mSectionInfo = SectionInfo;
    synchronized(this) {
      // Setting only bit 0x2 means the sectionInfo views rebind while the indicator color and
      // background stay as they were.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing together under the lock means a setter running during the pass sets a
      // new bit and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RouteSection.Move move = mMove;
    TextValue sectionInfoGetTransportName = null;
    LocalDateTime sectionInfoGetArrivalTime = null;
    Integer moveGetColor = null;
    RouteDetailMoveBicycleUiModel sectionInfo = mSectionInfo;
    DrawableValue sectionInfoRouteMapButtonGetIcon = null;
    ColorValue sectionInfoRouteMapButtonGetStrokeColor = null;
    ColorValue sectionInfoRouteMapButtonGetTextColor = null;
    int sectionInfoTravelMinutes = 0;
    TextValue sectionInfoGetNextAction = null;
    boolean sectionInfoHasNextAction = false;
    boolean sectionInfoIsPaidUser = false;
    boolean sectionInfoShowNextActionForPaidUser = false;
    RouteDetailMoveMapButtonUiModel sectionInfoRouteMapButton = null;
    TextValue sectionInfoRouteMapButtonGetName = null;
    ColorValue sectionInfoRouteMapButtonGetBackground = null;

    // 0x5 means move or full invalidation. For example, after setMove alone the mask is 0x1: 0x1 &
    // 0x5 is nonzero while 0x1 & 0x6 and 0x1 & 0x4 are zero, so only this color read and the
    // indicator block at the end run.
    if ((dirtyFlags & 0x5L) != 0) {

                if (move != null) {
                    // read move.color
                    moveGetColor = move.getColor();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {



                // A null sectionInfo leaves all its locals at false, zero and null, and the views
                // below still receive those values.
                if (sectionInfo != null) {
                    // read sectionInfo.hasNextAction
                    sectionInfoHasNextAction = sectionInfo.getHasNextAction();
                    // read sectionInfo.travelMinutes
                    sectionInfoTravelMinutes = sectionInfo.getTravelMinutes();
                    // read sectionInfo.arrivalTime
                    sectionInfoGetArrivalTime = sectionInfo.getArrivalTime();
                    // read sectionInfo.showNextActionForPaidUser
                    sectionInfoShowNextActionForPaidUser = sectionInfo.getShowNextActionForPaidUser();
                    // read sectionInfo.routeMapButton
                    sectionInfoRouteMapButton = sectionInfo.getRouteMapButtonUiModel();
                    // read sectionInfo.isPaidUser
                    sectionInfoIsPaidUser = sectionInfo.isPaidUser();
                    // read sectionInfo.nextAction
                    sectionInfoGetNextAction = sectionInfo.getNextAction();
                    // read sectionInfo.transportName
                    sectionInfoGetTransportName = sectionInfo.getTransportName();
                }


                // Checked separately because a present sectionInfo may return a null map button;
                // its five values then stay null.
                if (sectionInfoRouteMapButton != null) {
                    // read sectionInfo.routeMapButton.strokeColor
                    sectionInfoRouteMapButtonGetStrokeColor = sectionInfoRouteMapButton.getStrokeColor();
                    // read sectionInfo.routeMapButton.icon
                    sectionInfoRouteMapButtonGetIcon = sectionInfoRouteMapButton.getIcon();
                    // read sectionInfo.routeMapButton.background
                    sectionInfoRouteMapButtonGetBackground = sectionInfoRouteMapButton.getBackground();
                    // read sectionInfo.routeMapButton.textColor
                    sectionInfoRouteMapButtonGetTextColor = sectionInfoRouteMapButton.getTextColor();
                    // read sectionInfo.routeMapButton.name
                    sectionInfoRouteMapButtonGetName = sectionInfoRouteMapButton.getName();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // title visibility follows showNextActionForPaidUser, while its text is the arrival time
        // as hours and minutes.
        ViewBindingsKt.setGoneUnless(this.title, sectionInfoShowNextActionForPaidUser);
        TransitBindingAdapters.setHourMinuteTime(this.title, sectionInfoGetArrivalTime);
        ViewBindingsKt.setGoneUnless(this.timeLabel, sectionInfoHasNextAction);
        TextBindingsKt.bindText(this.timeLabel, sectionInfoGetNextAction);
        // All five button properties come from the same routeMapButton model, so a missing button
        // model passes null to all of them together.
        ViewBindingsKt.bindBackgroundColor(this.actionButton, sectionInfoRouteMapButtonGetBackground);
        TextBindingsKt.bindTextColor(this.actionButton, sectionInfoRouteMapButtonGetTextColor);
        ButtonBindingsKt.bindDrawableValue(this.actionButton, sectionInfoRouteMapButtonGetIcon);
        TextBindingsKt.bindText(this.actionButton, sectionInfoRouteMapButtonGetName);
        ButtonBindingsKt.bindStrokeColor(this.actionButton, sectionInfoRouteMapButtonGetStrokeColor);

        TextBindingsKt.bindText(this.detailLabel, sectionInfoGetTransportName);
        // noteLabel visibility follows isPaidUser, but its text is set from the travel minutes
        // whatever the visibility.
        ViewBindingsKt.setGoneUnless(this.noteLabel, sectionInfoIsPaidUser);
        TransitBindingAdapters.setTravelMinute(this.noteLabel, sectionInfoTravelMinutes);
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // The widths come from dimension resources read through each view's own Resources and do
        // not depend on any input, which is why they run only on the 0x4 bit.
        ViewBindingsKt.bindLayoutWidth(this.indicatorEnd, this.indicatorEnd.getResources().getDimension(2131166154));
        ViewBindingsKt.bindLayoutWidth(this.indicatorBar, this.indicatorBar.getResources().getDimension(2131166153));
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // indicatorEnd gets its background from the whole move object, which may be null here.
        TransitBindingAdapters.setLineBackgroundForMove(this.indicatorEnd, move);
        // background tint lists need API 21
        if (ViewDataBinding.getBuildSdkInt() >= 21) {
            // safeUnbox turns a null color, as when move is null, into 0 before it becomes a
            // ColorStateList.
            this.indicatorBar.setBackgroundTintList(Converters.convertColorToColorStateList(ViewDataBinding.safeUnbox(moveGetColor)));
        }
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): move
      flag 1 (0x2L): sectionInfo
      flag 2 (0x4L): null
  flag mapping end*/
}
