/*
 * Acts as a no-argument Kotlin function that returns one of three companion-provided serializers,
 * picked by the kind fixed at construction and looked up each time invoke runs.
 */
package app.factory;

import com.lanretix.naviwalkplus.domainmodel.poi.OpeningHoursStatus;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeBicycle;
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType;

public final class OpeningEnumSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public OpeningEnumSupplier(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return OpeningHoursStatus.Companion.serializer();
            case 1:
                return SearchPriorityTypeBicycle.Companion.serializer();
            case 2:
            // Kind 2 and every unlisted kind, such as -1, return the RoutePoiType serializer.
            default:
                return RoutePoiType.Companion.serializer();
        }
    }
}
