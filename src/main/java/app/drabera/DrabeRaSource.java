/*
 * A check list item with raw text, a checked state and a callback action, all handed unchanged to
 * CommonListCheckItem.
 */
package app.drabera;

import androidx.compose.runtime.internal.StabilityInferred;

import app.commonlist.CommonListCheckItem;
import app.handlers.ViewPagerCallbackAction;
import app.style.TextValue;

@StabilityInferred(parameters = 1)
public final class DrabeRaSource extends CommonListCheckItem {
   public DrabeRaSource(TextValue.RawText text, boolean checked, ViewPagerCallbackAction action) {
      super(text, checked, action);
   }
}
