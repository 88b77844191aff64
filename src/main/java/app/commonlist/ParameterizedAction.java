package app.commonlist;

import androidx.compose.runtime.internal.StabilityInferred;

import app.style.TextValue;
import app.ui.image.DrawableValue;
import kotlin.jvm.functions.Function0;

@StabilityInferred(parameters = 1)
public final class ParameterizedAction extends CommonListItem {
    /**
     * Passes the arguments to CommonListItem in order (no secondary text); nothing is fixed here, unlike
     * StringTitledAction.
     */
    public ParameterizedAction(TextValue primaryText, int itemType, TextValue secondaryText, DrawableValue icon, Function0 action, int flags) {
        super(primaryText, itemType, secondaryText, null, icon, action);
    }
}
