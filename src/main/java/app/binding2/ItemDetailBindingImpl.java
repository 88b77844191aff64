/*
 * Binds a route screenshot header model onto ten text views: setVariable or setItemData stores the
 * model and sets dirty bit 0x1, invalidateAll sets bit 0x2, and executeBindings snapshots and
 * clears both bits under the lock before updating the views. Either bit rebinds every header text
 * and visibility from the model and its summary model, while only 0x2 reapplies the fixed drawable
 * size on the departure text. A null model or summary leaves every value at null, false or zero,
 * and those are bound as they are.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class ItemDetailBindingImpl extends ItemDetailBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Filled once at class load with a single fixed key-to-index pair.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296677, 11);
  }

  /**
   * Forwards all eleven views to the base constructor unchanged; executeBindings later reads them
   * back as fields.
   */
  public ItemDetailBindingImpl(Object bindingComponent, View root, TextView arrivalPoiText,
      TextView fromToDateTimeText, View divider, TextView departurePoiText,
      TextView transitCountView, TextView commuterPassFareView, TextView displayFareView,
      TextView displayDateAttentionView, TextView distanceView, TextView travelMinuteView,
      TextView calorieView) {
    super(bindingComponent, root, arrivalPoiText, fromToDateTimeText, divider, departurePoiText,
        transitCountView, commuterPassFareView, displayFareView, displayDateAttentionView,
        distanceView, travelMinuteView, calorieView);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 instead of OR-ing drops a pending 0x1, which does no harm because 0x2
        // already passes the 0x3 mask that 0x1 would, and also the 0x2 check for the drawable
        // size.
        mDirtyFlags = 0x2L;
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
    // Only id 24 is taken, and the object is cast to RouteDetailScreenshotHeaderUiModel, so a
    // value of another type throws ClassCastException; other ids return false and leave the
    // binding untouched.
    boolean variableSet = true;
    if (24 == variableId) {
      setItemData((route.screenshot.ui.RouteDetailScreenshotHeaderUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model, ORs in bit 0x1 under the lock so bits set by other calls are kept, notifies
   * listeners of property 24, then schedules a rebind.
   */
  @Override
  public void setItemData(@Nullable route.screenshot.ui.RouteDetailScreenshotHeaderUiModel ItemData) {
    this.mItemData = ItemData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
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
    // Taking a snapshot of the flags and clearing them inside the lock means a setter that runs
    // during this pass sets fresh bits and gets its own rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults, false, null and 0, are exactly what the views receive when the model or its
    // summary is missing.
    int itemDataSummaryUiModelTravelMinute = 0;
    app.style.TextValue itemDataSummaryUiModelTransitCountText = null;
    boolean itemDataSummaryUiModelShowTransitCount = false;
    app.route.detail2.RouteDetailHeaderUiModel itemDataSummaryUiModel = null;
    boolean itemDataSummaryUiModelHasDisplayFare = false;
    app.style.TextValue itemDataSummaryUiModelDisplayFareText = null;
    boolean itemDataSummaryUiModelShowDistance = false;
    route.screenshot.ui.RouteDetailScreenshotHeaderUiModel itemData = mItemData;
    app.style.TextValue itemDataDepartureName = null;
    app.style.TextValue itemDataArrivalName = null;
    app.style.TextValue itemDataFromToDateTimeText = null;
    app.style.TextValue itemDataSummaryUiModelCommuterPassFareText = null;
    app.style.TextValue itemDataSummaryUiModelDistanceText = null;
    app.style.TextValue itemDataSummaryUiModelDisplayDateAttentionText = null;
    app.style.TextValue itemDataSummaryUiModelCalorieText = null;
    boolean itemDataSummaryUiModelShowCalorie = false;
    boolean itemDataSummaryUiModelShowCommuterPassFare = false;
    boolean itemDataSummaryUiModelHasDisplayDateAttention = false;

    // Example: after setItemData alone the flags are 0x1, and 0x1 & 0x3 is 1, so the model is
    // read; after invalidateAll they are 0x2, and 0x2 & 0x3 is 2, so it is read as well.
    long jItemDataDirtyFlags = dirtyFlags & 0x3L;
    if (jItemDataDirtyFlags != 0) {



      // A null model skips every read, so the summary stays null and the summary block below is
      // skipped too.
      if (itemData != null) {
        // read itemData.departureName
        itemDataDepartureName = itemData.getDeparturePoiName();
        // read itemData.arrivalName
        itemDataArrivalName = itemData.getArrivalPoiName();
        // read itemData.summaryUiModel
        itemDataSummaryUiModel = itemData.getSummaryUiModel();
        // read itemData.fromToDateTimeText
        itemDataFromToDateTimeText = itemData.getFromToDateTimeText();
      }


      // Summary values are read only when the model supplies a summary, which also covers the
      // null-model case.
      if (itemDataSummaryUiModel != null) {
        // read itemData.summaryUiModel.travelMinute
        itemDataSummaryUiModelTravelMinute = itemDataSummaryUiModel.getTravelMinute();
        // read itemData.summaryUiModel.transitCountText
        itemDataSummaryUiModelTransitCountText = itemDataSummaryUiModel.getTransitCountText();
        // read itemData.summaryUiModel.showTransitCount
        itemDataSummaryUiModelShowTransitCount = itemDataSummaryUiModel.getShowTransitCount();
        // read itemData.summaryUiModel.commuterPassFareText
        itemDataSummaryUiModelCommuterPassFareText = itemDataSummaryUiModel.getCommuterPassFareText();
        // read itemData.summaryUiModel.hasDisplayFare
        itemDataSummaryUiModelHasDisplayFare = itemDataSummaryUiModel.getHasDisplayFare();
        // read itemData.summaryUiModel.displayFareText
        itemDataSummaryUiModelDisplayFareText = itemDataSummaryUiModel.getDisplayFareText();
        // read itemData.summaryUiModel.showDistance
        itemDataSummaryUiModelShowDistance = itemDataSummaryUiModel.getShowDistance();
        // read itemData.summaryUiModel.distanceText
        itemDataSummaryUiModelDistanceText = itemDataSummaryUiModel.getDistanceText();
        // read itemData.summaryUiModel.calorieText
        itemDataSummaryUiModelCalorieText = itemDataSummaryUiModel.getCalorieText();
        // read itemData.summaryUiModel.showCalorie
        itemDataSummaryUiModelShowCalorie = itemDataSummaryUiModel.getShowCalorie();
        // read itemData.summaryUiModel.showCommuterPassFare
        itemDataSummaryUiModelShowCommuterPassFare = itemDataSummaryUiModel.getShowCommuterPassFare();
        // read itemData.summaryUiModel.hasDisplayDateAttention
        itemDataSummaryUiModelHasDisplayDateAttention = itemDataSummaryUiModel.getHasDisplayDateAttention();
        // read itemData.summaryUiModel.displayDateAttentionText
        itemDataSummaryUiModelDisplayDateAttentionText = itemDataSummaryUiModel.getDisplayDateAttentionText();
      }
    }
    // Same mask as the read step, so the views are rebound exactly when the values were refreshed;
    // with a null model they get the null, false and zero defaults.
    if ((dirtyFlags & 0x3L) != 0) {
      app.adapters.TextBindingsKt.bindText(this.arrivalPoiText, itemDataArrivalName);
      app.adapters.TextBindingsKt.bindText(this.calorieView, itemDataSummaryUiModelCalorieText);
      app.adapters.TextBindingsKt.bindText(this.commuterPassFareView, itemDataSummaryUiModelCommuterPassFareText);
      app.adapters.TextBindingsKt.bindText(this.departurePoiText, itemDataDepartureName);
      app.adapters.TextBindingsKt.bindText(this.displayDateAttentionView, itemDataSummaryUiModelDisplayDateAttentionText);
      app.adapters.TextBindingsKt.bindText(this.displayFareView, itemDataSummaryUiModelDisplayFareText);
      app.adapters.TextBindingsKt.bindText(this.distanceView, itemDataSummaryUiModelDistanceText);
      app.adapters.TextBindingsKt.bindText(this.fromToDateTimeText, itemDataFromToDateTimeText);
      app.adapters.ViewBindingsKt.setGoneUnless(this.calorieView, itemDataSummaryUiModelShowCalorie);
      app.adapters.ViewBindingsKt.setGoneUnless(this.commuterPassFareView, itemDataSummaryUiModelShowCommuterPassFare);
      app.adapters.ViewBindingsKt.setGoneUnless(this.displayDateAttentionView, itemDataSummaryUiModelHasDisplayDateAttention);
      app.adapters.ViewBindingsKt.setGoneUnless(this.displayFareView, itemDataSummaryUiModelHasDisplayFare);
      app.adapters.ViewBindingsKt.setGoneUnless(this.distanceView, itemDataSummaryUiModelShowDistance);
      app.adapters.ViewBindingsKt.setGoneUnless(this.transitCountView, itemDataSummaryUiModelShowTransitCount);
      app.adapters.TextBindingsKt.bindText(this.transitCountView, itemDataSummaryUiModelTransitCountText);
      // The raw int goes to the adapter, with 0 sent when there is no summary.
      app.ui.view.TransitBindingAdapters.setTravelMinute(this.travelMinuteView, itemDataSummaryUiModelTravelMinute);
    }
    // Example: flags 0x1 give 0x1 & 0x2 = 0, so a model change leaves the departure drawable size
    // alone; only the 0x2 from invalidateAll reapplies the constant 16.
    if ((dirtyFlags & 0x2L) != 0) {
      app.adapters.TextBindingsKt.bindDrawableSize(this.departurePoiText, 16);
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): itemData
      flag 1 (0x2L): null
    flag mapping end*/
}
