package app.route.defaults;

import com.lanretix.naviwalkplus.domainmodel.route.RouteType;

public final class RouteTypeProvider implements Wd.a_2 {

    @Override
    public final Object invoke() {
        return RouteType.createSerializer();
    }
}
