/*
 * Kotlin no-argument function whose invoke returns the MyPoiEditScreenType serializer from its
 * companion.
 */
package app.poi.model;

import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType;

public final class MyPoiEditScreenProvider implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        return MyPoiEditScreenType.Companion.serializer();
    }
}
