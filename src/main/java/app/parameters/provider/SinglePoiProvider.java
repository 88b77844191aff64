/*
 * Returns, on each invoke, the serializer from the companion of PoiResultParameter.SinglePoi.
 */
package app.parameters.provider;

import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter;

import kotlin.jvm.functions.Function0;

public final class SinglePoiProvider implements Function0 {
    @Override
    public final Object invoke() {
        return PoiResultParameter.SinglePoi.Companion.serializer();
    }
}
