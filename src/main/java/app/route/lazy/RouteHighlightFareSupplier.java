/*
 * Supplies a serializer on demand, chosen by kind. Kind 0 returns RouteHighlight's serializer; any
 * other value builds an enum serializer for FareDisplayType.Train.
 */
package app.route.lazy;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteHighlight;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType;
import java.lang.annotation.Annotation;
import kotlin.jvm.functions.Function0;

public final class RouteHighlightFareSupplier implements Function0 {

    public final int kind;

    public RouteHighlightFareSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return RouteHighlight.Companion.serializer();
            default:
                // The names pair with values() in declaration order, so the first constant is
                // serialized as "ticket" and the second as "ic"; the null arrays give no constant
                // any annotations.
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer(
                        "com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType.Train",
                        FareDisplayType.Train.values(), new String[]{"ticket", "ic"},
                        new Annotation[][]{null, null});
        }
    }
}
