package app.route.defaults;

import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis;

public final class TimeBasisProvider implements Wd.a_2 {

    @Override
    final public Object invoke() {
        // Nothing is cached here; each call asks TimeBasis for its serializer.
        return TimeBasis.createSerializer();
    }
}
