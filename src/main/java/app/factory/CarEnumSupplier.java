/*
 * Acts as a no-argument Kotlin function that hands back one of three serializers picked by the
 * kind given at construction, each fetched from the type's companion only when invoke runs.
 */
package app.factory;

import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeCar;
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg;

public final class CarEnumSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public CarEnumSupplier(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return PoiSearchLocation.Companion.serializer();
            case 1:
                return SearchPriorityTypeCar.Companion.serializer();
            case 2:
            // Case 2 shares the default branch, so kind 9 also gets the
            // RouteSearchConditionInputArg serializer.
            default:
                return RouteSearchConditionInputArg.Companion.serializer();
        }
    }
}
