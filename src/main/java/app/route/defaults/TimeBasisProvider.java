/*
 * A no-argument function that returns the TimeBasis serializer each time it is invoked.
 */
package app.route.defaults;

import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis;

public final class TimeBasisProvider implements kotlin.jvm.functions.Function0 {

    @Override
    final public Object invoke() {
        return TimeBasis.Companion.serializer();
    }
}
