package app.defaults2;

import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherCode;
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;

import kotlin.jvm.functions.Function0;

/**
 * 種別に応じた値を生成する
 */
public final class DefaultSupplier implements Function0 {

    /**
     * Selects the type to create: 0 and 1 are matched explicitly, and every other value falls to
     * the default branch.
     */
    public final int kind;

    public DefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // serializer() is called on every invoke, and nothing is cached here. Negative or unknown kinds
        // yield MobilityType.
        switch (kind) {
            case 0: return WeatherCode.Companion.serializer();
            case 1: return RoutePoi.CurrentLocation.INSTANCE.serializer();
            default: return MobilityType.Companion.serializer();
        }
    }

}
