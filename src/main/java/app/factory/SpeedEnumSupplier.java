/*
 * Acts as a no-argument Kotlin function that returns a serializer chosen by kind: kinds 0 and 1
 * use companion serializers, while kind 2 and all other values call
 * WalkingSpeedType.createSerializer.
 */
package app.factory;

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType;
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeAll;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType;

public final class SpeedEnumSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public SpeedEnumSupplier(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return CategoryType.Companion.serializer();
            case 1:
                return SearchPriorityTypeAll.Companion.serializer();
            case 2:
            // Any kind outside 0 and 1, for example 3, ends up here.
            default:
                return WalkingSpeedType.createSerializer();
        }
    }
}
