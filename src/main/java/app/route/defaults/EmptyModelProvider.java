/*
 * Supplies one of two serializers chosen by kind. Kind 0 gives the RoutePoi.Empty serializer, and
 * every other value, negatives included, gives the TransportDirectionType serializer.
 */
package app.route.defaults;

import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi;
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType;

public final class EmptyModelProvider implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public EmptyModelProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return RoutePoi.Empty.INSTANCE.serializer();
            default:
                return TransportDirectionType.Companion.serializer();
        }
    }
}
