/*
 * Returns, on each invoke, the serializer that PoiSearchTypeParameter's companion provides.
 */
package app.parameters.provider;

import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter;

import kotlin.jvm.functions.Function0;

public final class PoiSearchTypeProvider implements Function0 {
    @Override
    public final Object invoke() {
        return PoiSearchTypeParameter.Companion.serializer();
    }
}
