/*
 * Binds a RouteDetailHeaderUiModel onto the header views through a two bit dirty mask: setDetail
 * sets 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the mask under the
 * instance lock before it reads the model. Either bit leads to the same full pass, which copies
 * every model getter into locals and then pushes visibility, enabled state and text to the views.
 * The model is the only input, and nothing inside it is observed.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.route.detail2.RouteDetailHeaderUiModel;
import app.style.TextValue;
import app.ui.view.TransitBindingAdapters;

public final class DetailBindingImpl extends DetailBinding  {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots 12 to 18 of the array of views gathered from the layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297189, 12);
    sViewsWithIds.put(2131297210, 13);
    sViewsWithIds.put(2131297207, 14);
    sViewsWithIds.put(2131297209, 15);
    sViewsWithIds.put(2131297208, 16);
    sViewsWithIds.put(2131297206, 17);
    sViewsWithIds.put(2131296677, 18);
  }

  public DetailBindingImpl(Object bindingComponent, View root, View background, ImageView icon,
      TextView title, MaterialButton primaryButton, TextView subtitle, TextView valueLabel,
      TextView distanceLabel, TextView timeLabel, TextView statusLabel,
      ConstraintLayout contentLayout, MaterialButton startButton, MaterialButton endButton,
      TextView notice, TextView hint) {
    super(bindingComponent, root, background, icon, title, primaryButton, subtitle, valueLabel,
        distanceLabel, timeLabel, statusLabel, contentLayout, startButton, endButton, notice, hint);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR replaces a pending 0x1 bit, which is harmless because the 0x3
        // mask in executeBindings treats both bits alike.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that setDetail and executeBindings use, so a flag set on another
      // thread is seen.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 24 is the same id that setDetail passes to notifyPropertyChanged; any other id returns
    // false, telling the caller this binding has no such variable.
    if (24 == variableId) {
      setDetail((RouteDetailHeaderUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setDetail(@Nullable RouteDetailHeaderUiModel Detail) {
    // The field is written before the flag is set, so the pass scheduled by requestRebind reads
    // the new model.
    this.mDetail = Detail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners on this binding hear that detail changed; the view update itself is only
    // scheduled, not run here.
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because the constructor registered no local fields and so there is never a
    // field change to act on.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing in one locked step means a setDetail that arrives during the pass
      // sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals start at false, zero and null so that a null model still gives a full pass:
    // setDetail(null) sets 0x1, the model reads are skipped, and every view below receives false
    // or null.
    RouteDetailHeaderUiModel detail = mDetail;
    boolean detailShowDistance = false;
    TextValue detailGetDisplayFareText = null;
    boolean detailShowCalorie = false;
    boolean detailEnableCalendarButton = false;
    TextValue detailGetCalorieText = null;
    boolean detailEnableRouteShareButton = false;
    int detailTravelMinute = 0;
    boolean detailHasDisplayFare = false;
    boolean detailShowTransitCount = false;
    boolean detailShowMinoToBanner = false;
    TextValue detailGetDistanceText = null;
    TextValue detailGetCommuterPassFareText = null;
    boolean detailShowCommuterPassFare = false;
    TextValue.ResourceText detailGetShareDescription = null;
    TextValue detailGetDisplayDateAttentionText = null;
    TextValue detailGetTransitCountText = null;
    boolean detailHasDisplayDateAttention = false;
    TextValue detailGetCalendarDescription = null;

    // All getters are read together because both dirty bits lead to the same set of view updates;
    // there are no per-property bits.
    if ((dirtyFlags & 0x3L) != 0 && detail != null) {
      detailShowDistance = detail.getShowDistance();
      detailGetDisplayFareText = detail.getDisplayFareText();
      detailShowCalorie = detail.getShowCalorie();
      detailEnableCalendarButton = detail.getEnableCalendarButton();
      detailGetCalorieText = detail.getCalorieText();
      detailEnableRouteShareButton = detail.getEnableRouteShareButton();
      detailTravelMinute = detail.getTravelMinute();
      detailHasDisplayFare = detail.getHasDisplayFare();
      detailShowTransitCount = detail.getShowTransitCount();
      detailShowMinoToBanner = detail.getShowMinoToBanner();
      detailGetDistanceText = detail.getDistanceText();
      detailGetCommuterPassFareText = detail.getCommuterPassFareText();
      detailShowCommuterPassFare = detail.getShowCommuterPassFare();
      detailGetShareDescription = detail.getShareDescription();
      detailGetDisplayDateAttentionText = detail.getDisplayDateAttentionText();
      detailGetTransitCountText = detail.getTransitCountText();
      detailHasDisplayDateAttention = detail.getHasDisplayDateAttention();
      detailGetCalendarDescription = detail.getCalendarDescription();
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingsKt.setGoneUnless(this.title, detailHasDisplayDateAttention);
      TextBindingsKt.bindText(this.title, detailGetDisplayDateAttentionText);
      // Enabled state is set directly on the button, while text and visibility go through the
      // app's binding adapters.
      this.primaryButton.setEnabled(detailEnableCalendarButton);
      TextBindingsKt.bindText(this.primaryButton, detailGetCalendarDescription);
      ViewBindingsKt.setGoneUnless(this.subtitle, detailShowCalorie);
      TextBindingsKt.bindText(this.subtitle, detailGetCalorieText);
      ViewBindingsKt.setGoneUnless(this.valueLabel, detailShowCommuterPassFare);
      TextBindingsKt.bindText(this.valueLabel, detailGetCommuterPassFareText);
      ViewBindingsKt.setGoneUnless(this.distanceLabel, detailShowDistance);
      TextBindingsKt.bindText(this.distanceLabel, detailGetDistanceText);
      ViewBindingsKt.setGoneUnless(this.timeLabel, detailHasDisplayFare);
      TextBindingsKt.bindText(this.timeLabel, detailGetDisplayFareText);
      // statusLabel takes its visibility from the same hasDisplayFare flag as timeLabel, so the
      // two show and hide together; it gets no text from the model.
      ViewBindingsKt.setGoneUnless(this.statusLabel, detailHasDisplayFare);
      ViewBindingsKt.setGoneUnless(this.contentLayout, detailShowMinoToBanner);
      this.endButton.setEnabled(detailEnableRouteShareButton);
      TextBindingsKt.bindText(this.endButton, detailGetShareDescription);
      // notice receives only the travel minutes, formatted by TransitBindingAdapters; a null model
      // passes 0.
      TransitBindingAdapters.setTravelMinute(this.notice, detailTravelMinute);
      ViewBindingsKt.setGoneUnless(this.hint, detailShowTransitCount);
      TextBindingsKt.bindText(this.hint, detailGetTransitCountText);
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): detail
      flag 1 (0x2L): null
  flag mapping end*/
}
