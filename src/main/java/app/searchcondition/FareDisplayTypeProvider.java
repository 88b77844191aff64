/*
 * Zero-argument function that builds a kotlinx.serialization enum serializer for the
 * FareDisplayType.Car values under the fully qualified serial name. Each invoke creates a new
 * serializer.
 */
package app.searchcondition;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;

public final class FareDisplayTypeProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return EnumsKt.createSimpleEnumSerializer("com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType.Car", FareDisplayType.Car.values());
    }
}
