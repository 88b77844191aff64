/*
 * A Compose lambda that shows an area's distance as plain text, taking the Composer and the change
 * flags as its two untyped arguments.
 */
package app.evtatec.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.ui.components.JavaComposeBridgesKt;
import androidx.compose.runtime.Composer;

import app.format.DistanceFormatter;

import app.text.KeyNameUtil;

import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecArea;

public final class DistanceTextContent implements Function2 {
    public final EvtaTecArea area;

    public DistanceTextContent(EvtaTecArea evtaTecArea) {
        this.area = evtaTecArea;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped only when the change flags masked with 11 equal 2 and the composer
        // allows skipping; in any other case the text is emitted again.
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
            int i2 = this.area.distanceMeters;
            // The unit suffix is "m" below 1000 meters and "km" from 1000 upward, so 999 takes "m"
            // and 1000 takes "km"; DistanceFormatter supplies the number text, and
            // KeyNameUtil.concat joins it to the suffix.
            JavaComposeBridgesKt.PlainText(KeyNameUtil.concat(DistanceFormatter.formatDistance(i2, false), i2 < 1000 ? "m" : "km"), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
