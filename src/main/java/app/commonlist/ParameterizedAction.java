package app.commonlist;

import androidx.compose.runtime.internal.StabilityInferred;

import app.style.TextValue;
import app.ui.image.DrawableValue;
import kotlin.jvm.functions.Function0;

@StabilityInferred(parameters = 1)
public final class ParameterizedAction extends CommonListItem {
    /**
     * Passes all six arguments to CommonListItem unchanged; nothing is fixed here, unlike
     * StringTitledAction.
     */
    public ParameterizedAction(TextValue primaryText, int itemType, TextValue secondaryText, DrawableValue icon, Function0 action, int flags) {
        super(primaryText, itemType, secondaryText, icon, action, flags);
    }
}
