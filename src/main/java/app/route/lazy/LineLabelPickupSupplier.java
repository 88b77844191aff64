/*
 * Supplies a serializer on demand, chosen by kind. Kind 0 gives the RouteLineLabelType serializer;
 * any other value, such as 1 or -1, gives the PickupRouteType one.
 */
package app.route.lazy;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType;
import kotlin.jvm.functions.Function0;

public final class LineLabelPickupSupplier implements Function0 {

    public final int kind;

    public LineLabelPickupSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
               return RouteLineLabelType.Companion.serializer();
            default:
               return PickupRouteType.createSerializer();
        }
    }
}
