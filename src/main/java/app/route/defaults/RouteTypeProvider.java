/*
 * A no-argument function that returns the RouteType serializer each time it is invoked.
 */
package app.route.defaults;

import com.lanretix.naviwalkplus.domainmodel.route.RouteType;

public final class RouteTypeProvider implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        return RouteType.Companion.serializer();
    }
}
