/*
 * Holds four Compose colors as static packed long values, each built once at class load from an
 * integer literal through ColorKt.Color.
 */
package app.evtatec.ui;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

@StabilityInferred(parameters = 1)
public final class EvtaTecColors {
    public static final long accentBlue = ColorKt.Color(4278221567L);
    public static final long disabledGray = ColorKt.Color(855669503);
    public static final long errorRed = ColorKt.Color(4294901760L);
    public static final long translucentBackground = ColorKt.Color(872349696);
}
