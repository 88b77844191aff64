/*
 * Fills the summary header's five TextViews from a RouteSummaryListHeaderItemUiModel.
 * setSummaryItem stores the model, sets bit 0x1 and schedules a rebind, while invalidateAll sets
 * 0x2. executeBindings then reads eight values from the model and writes all of them whenever
 * either bit is set. The date and time-basis texts go to startText and endText, and the optional
 * route header's color, visibility and title go to labelText. lengthText and detailText share one
 * visibility value, but each takes its own enabled flag.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.ColorValue;
import app.style.TextValue;

import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListHeaderItemUiModel;

public final class RouteSummaryTextBindingImpl extends RouteSummaryTextBinding  {

  public RouteSummaryTextBindingImpl(Object _bindingComponent, View _root, TextView startText,
      TextView endText, TextView lengthText, TextView labelText, TextView detailText) {
    super(_bindingComponent, _root, startText, endText, lengthText, labelText, detailText);
  }

  // bit 0: summaryItem changed, bit 1: full rebind
  public long pendingFlags;
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    return false;
  }


  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assignment replaces any pending 0x1 with 0x2. Either bit alone passes the 0x3 mask,
        // so the next pass still rewrites every view.
        pendingFlags = 2l;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
            // Only id 24 maps to setSummaryItem, the same id notified there; any other id returns
            // false.
            if (24 == variableId) {
                setSummaryItem((RouteSummaryListHeaderItemUiModel) variable);
            }
            else {
              variableSet = false;
            }
              return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so changes inside an existing summaryItem reach the
    // views only when setSummaryItem or invalidateAll is called again.
    return false;
  }

  @Override
  public void executeBindings() {
    long pendingFlags = 0;
    // The flags are snapshotted and cleared under the lock. A setSummaryItem during the pass sets
    // a fresh bit and schedules another pass.
    synchronized(this) {
        pendingFlags = this.pendingFlags;
        this.pendingFlags = 0;
    }
            // These defaults remain when summaryItem is null: the texts and color stay null and
            // every boolean stays false.
            TextValue dateTextGet = null;
            boolean summaryItemShouldShowOptionalRouteHeader = false;
            TextValue optionalRouteHeaderTitleGet = null;
            RouteSummaryListHeaderItemUiModel summaryItem = this.summaryItem;
            boolean androidxDatabindingViewDataBindingSafeUnboxSummaryItemSlideTimeNextEnabled = false;
            TextValue timeBasisTextGet = null;
            ColorValue optionRouteHeaderColorGet = null;
            boolean androidxDatabindingViewDataBindingSafeUnboxSummaryItemSlideTimePreviousEnabled = false;
            boolean androidxDatabindingViewDataBindingSafeUnboxSummaryItemShouldShowSlideTimeSearch = false;

            // 0x3 means the model was replaced (0x1) or everything was invalidated (0x2). Both
            // cases reread all eight values, because there is no separate bit per property.
            if ((pendingFlags & 0x3L) != 0) {

                        // With a null model nothing is read, so the defaults above flow to the
                        // views.
                        if (summaryItem != null) {
                            // read summaryItem.shouldShowOptionalRouteHeader
                            summaryItemShouldShowOptionalRouteHeader = summaryItem.getShouldShowOptionalRouteHeader();
                            // read summaryItem.dateText
                            dateTextGet = summaryItem.getDateText();
                            // read summaryItem.slideTimePreviousEnabled
                            androidxDatabindingViewDataBindingSafeUnboxSummaryItemSlideTimePreviousEnabled = summaryItem.getSlideTimePreviousEnabled();
                            // read summaryItem.timeBasisText
                            timeBasisTextGet = summaryItem.getTimeBasisText();
                            // read summaryItem.shouldShowSlideTimeSearch
                            androidxDatabindingViewDataBindingSafeUnboxSummaryItemShouldShowSlideTimeSearch = summaryItem.getShouldShowSlideTimeSearch();
                            // read summaryItem.optionalRouteHeaderTitle
                            optionalRouteHeaderTitleGet = summaryItem.getOptionalRouteHeaderTitle();
                            // read summaryItem.optionRouteHeaderColor
                            optionRouteHeaderColorGet = summaryItem.getOptionRouteHeaderColor();
                            // read summaryItem.slideTimeNextEnabled
                            androidxDatabindingViewDataBindingSafeUnboxSummaryItemSlideTimeNextEnabled = summaryItem.getSlideTimeNextEnabled();
                        }
            }
        // Worked case: with summaryItem null, bindText receives null for startText, endText and
        // labelText. lengthText and detailText are disabled, and setGoneUnless receives false for
        // labelText, lengthText and detailText.
        if ((pendingFlags & 0x3L) != 0) {
            TextBindingsKt.bindText(this.startText, dateTextGet);
            TextBindingsKt.bindText(this.endText, timeBasisTextGet);
            // lengthText's enabled state follows slideTimeNextEnabled, while detailText's follows
            // slideTimePreviousEnabled. Both views still share the shouldShowSlideTimeSearch
            // visibility value.
            this.lengthText.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSummaryItemSlideTimeNextEnabled);
            ViewBindingsKt.setGoneUnless(this.lengthText, androidxDatabindingViewDataBindingSafeUnboxSummaryItemShouldShowSlideTimeSearch);
            // labelText takes three header properties: color, visibility and title, applied in
            // that order within the same pass.
            TextBindingsKt.bindTextColor(this.labelText, optionRouteHeaderColorGet);
            ViewBindingsKt.setGoneUnless(this.labelText, summaryItemShouldShowOptionalRouteHeader);
            TextBindingsKt.bindText(this.labelText, optionalRouteHeaderTitleGet);
            this.detailText.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSummaryItemSlideTimePreviousEnabled);
            ViewBindingsKt.setGoneUnless(this.detailText, androidxDatabindingViewDataBindingSafeUnboxSummaryItemShouldShowSlideTimeSearch);
        }
    }
  @Override
  public void setSummaryItem(@Nullable RouteSummaryListHeaderItemUiModel SummaryItem) {
    this.summaryItem = SummaryItem;
    synchronized(this) {
        // ORed, so a pending full-rebind bit 0x2 is kept alongside this one.
        pendingFlags |= 0x1L;
    }
    // Observers of this binding are told that property 24 changed. The views themselves wait for
    // the scheduled pass.
    notifyPropertyChanged(24);
    super.requestRebind();
  }
}
