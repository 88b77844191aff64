/*
 * Zero-argument function that returns the serializer from BicycleSpeedType.createSerializer each
 * time invoke is called.
 */
package app.searchcondition;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType;

import kotlin.jvm.functions.Function0;

public final class BicycleSpeedTypeProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return BicycleSpeedType.createSerializer();
    }
}
