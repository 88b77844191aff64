/*
 * List item for a route-search condition, built on CommonListSelectableItem.
 */
package app.route.actions;

import androidx.compose.runtime.internal.StabilityInferred;

import app.commonlist.CommonListSelectableItem;
import app.commonlist.CommonListSwitchUiModel;
import app.style.TextValue;

@StabilityInferred(
        parameters = 1
)
public final class RouteSearchConditionRequest extends CommonListSelectableItem {

    // Bits 2 and 4 of defaultsMask replace subTitle and iconResId with null
    public RouteSearchConditionRequest(TextValue.ResourceText title, TextValue.ResourceText subTitle, Integer iconResId, boolean checked, CommonListSwitchUiModel.EnableType enable, int defaultsMask) {
        // Example: defaultsMask 6 passes null for both subTitle and iconResId, mask 2 clears only
        // subTitle, and mask 0 keeps both arguments.
        super(title, (defaultsMask & 2) != 0 ? null : subTitle, (defaultsMask & 4) != 0 ? null : iconResId, checked, enable);
    }

    public RouteSearchConditionRequest(TextValue.ResourceText title, TextValue subTitle, Integer iconResId, boolean checked, CommonListSwitchUiModel.EnableType enable) {
        // Takes any TextValue as the subtitle and passes every argument through unchanged.
        super(title, subTitle, iconResId, checked, enable);
    }
}
