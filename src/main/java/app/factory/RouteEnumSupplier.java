/*
 * Acts as a no-argument Kotlin function that returns a serializer chosen by kind: kinds 0 and 1
 * use companion serializers, while kind 2 and all other values call
 * WalkingPriorityType.createSerializer.
 */
package app.factory;

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryLevel;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionIndoorInfo;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType;

public final class RouteEnumSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public RouteEnumSupplier(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return CategoryLevel.Companion.serializer();
            case 1:
                return RouteSectionIndoorInfo.RouteSectionIndoorInfoType.Companion.serializer();
            case 2:
            // Any kind outside 0 and 1, for example 5, ends up here with kind 2.
            default:
                return WalkingPriorityType.createSerializer();
        }
    }
}
