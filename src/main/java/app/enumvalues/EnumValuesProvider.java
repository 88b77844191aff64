/*
 * Supplies a kotlinx.serialization serializer chosen by an integer kind that is fixed at
 * construction. Each call to invoke builds or fetches the serializer for that kind and returns it.
 */
package app.enumvalues;

import kotlinx.serialization.internal.EnumsKt;

import kotlin.jvm.functions.Function0;

import com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType;
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi;
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType;
import com.lanretix.naviwalkplus.infra.response.mystation.MyStationRegisterResponse;

import java.lang.annotation.Annotation;

public final class EnumValuesProvider implements Function0 {
    public final int kind;

    public EnumValuesProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 select specific serializers; any other value, including a negative one,
        // falls to the congestion type serializer.
        switch (this.kind) {
            case 0:
                // The enum serializer gives the first two error code constants the listed serial
                // names, and the null third entry keeps that constant's own name; no constant
                // carries annotations.
                return EnumsKt.createMarkedEnumSerializer("com.lanretix.naviwalkplus.infra.response.mystation.MyStationRegisterResponse.MyStationError.CodeType", MyStationRegisterResponse.MyStationError.CodeType.values(), new String[]{"144", "145", null}, new Annotation[][]{null, null, null});
            case 1:
                return ForecastType.createSerializer();
            case 2:
                return RoutePoi.Companion.serializer();
            default:
                return CongestionType.Companion.serializer();
        }
    }
}
