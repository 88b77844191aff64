/*
 * A no-argument function that returns the result of HomeOfficeType.createSerializer each time it
 * is invoked.
 */
package app.poi.homeoffice;

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType;

import kotlin.jvm.functions.Function0;

public final class HomeOfficeTypeProvider implements Function0 {

    @Override
    public final Object invoke() {
        return HomeOfficeType.createSerializer();
    }
}
