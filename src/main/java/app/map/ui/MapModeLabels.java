/*
 * Maps a RainfallLevel to one of three text resources according to the range its ordinal falls in.
 */
package app.map.ui;

import app.map3.RainfallLevel;
import app.style.TextValue;
import kotlin.NoWhenBranchMatchedException;

public final class MapModeLabels {
    public static final TextValue.ResourceText resolveLabel(RainfallLevel level) {
        TextValue.Companion companion;
        int resId;
        // Ordinals 0 to 5 share one resource, 6 has its own, and 7 to 17 share a third; for
        // example, ordinal 3 gives the first and ordinal 9 the third. Any ordinal above 17 throws
        // NoWhenBranchMatchedException, so new constants need a case here, and a null level throws
        // NullPointerException.
        switch (level.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                companion = TextValue.Companion;
                resId = 2131952028;
                break;
            case 6:
                companion = TextValue.Companion;
                resId = 2131952029;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                companion = TextValue.Companion;
                resId = 2131952027;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return new TextValue.ResourceText(resId);
    }
}
