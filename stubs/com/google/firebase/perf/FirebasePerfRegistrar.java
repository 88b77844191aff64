// Stand-in for Firebase Performance's FirebasePerfRegistrar (firebase-perf, not served): b is the
// registrar's component factory body that builds the early performance instance; nothing is
// recorded here, so it builds nothing.
package com.google.firebase.perf;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public class FirebasePerfRegistrar {
    public static Object b(Qualified<?> uiExecutor, ComponentContainer container) {
        return new Object();
    }
}
