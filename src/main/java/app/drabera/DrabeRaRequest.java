/*
 * A selectable list item that adds nothing to CommonListSelectableItem; the constructor passes the
 * text, subtext, optional icon id, selection state and enable type straight through.
 */
package app.drabera;

import androidx.compose.runtime.internal.StabilityInferred;

import app.commonlist.CommonListSelectableItem;
import app.commonlist.CommonListSwitchUiModel;
import app.style.TextValue;

@StabilityInferred(parameters = 1)
public final class DrabeRaRequest extends CommonListSelectableItem {
   public DrabeRaRequest(TextValue.ResourceText text, TextValue subText, Integer icon, boolean selected, CommonListSwitchUiModel.EnableType listener) {
      super(text, subText, icon, selected, listener);
   }
}
