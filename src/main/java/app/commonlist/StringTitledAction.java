package app.commonlist;

import androidx.compose.runtime.internal.StabilityInferred;

import app.style.TextValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@StabilityInferred(parameters = 1)
public final class StringTitledAction extends CommonListItem {
    /**
     * The title resource goes in the third argument; the other slots get null or their default.
     */
    public StringTitledAction(Function0<Unit> action) {
        // 2131952635: string resource of the title
        super(null, 1, new TextValue.ResourceText(2131952635), null, null, action);
    }
}
