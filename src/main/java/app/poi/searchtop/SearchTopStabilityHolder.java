package app.poi.searchtop;

import androidx.compose.runtime.internal.StabilityInferred;

import app.commonlist.CommonListItem;
import app.style.TextValue;
import app.ui.image.DrawableValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A CommonListItem with no added state. The arguments pass in the same order to the parent
 * constructor, with no secondary text; flags is not used.
 */
@StabilityInferred(parameters = 1)
public final class SearchTopStabilityHolder extends CommonListItem {

    public SearchTopStabilityHolder(final TextValue title,
                                    final int titleMaxLines,
                                    final TextValue textValue,
                                    final DrawableValue drawableValue,
                                    final Function0<Unit> function0,
                                    final int flags){
        super(title, titleMaxLines, textValue, null, drawableValue, function0);

    }
}
