/*
 * Kotlin no-argument function whose invoke returns the MyPoiScreenType serializer from its
 * companion.
 */
package app.poi.model;

import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType;

public final class MyPoiScreenProvider implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        return MyPoiScreenType.Companion.serializer();
    }
}
