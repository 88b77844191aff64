/*
 * Returns a kotlinx serializer chosen by the int given at construction. Kind 0 builds an enum
 * serializer for MyPoiRegisterResponse.Result.CodeType, kind 1 returns RouteSection's companion
 * serializer, and any other kind asks RoutePriorityType for one.
 */
package app.defaults;

import kotlinx.serialization.internal.EnumsKt;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType;
import com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiRegisterResponse;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    public final int kind;

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The name and annotation arrays line up by position with CodeType.values(). The
                // first constant is serialized as "200", the second as "166", and the third gets
                // no custom name. A new serializer is built on every call.
                return EnumsKt.createMarkedEnumSerializer("com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiRegisterResponse.Result.CodeType", MyPoiRegisterResponse.Result.CodeType.values(), new String[]{"200", "166", null}, new Annotation[][]{null, null, null});
            case 1:
                return RouteSection.Companion.serializer();
            default:
                return RoutePriorityType.createSerializer();
        }
    }
}
