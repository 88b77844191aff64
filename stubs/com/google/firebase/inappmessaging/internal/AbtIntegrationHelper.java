// Stands in for firebase-inappmessaging's AbtIntegrationHelper (the library is not served): the
// A/B testing instance that the app's copy of its experiment activation reports to.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.abt.FirebaseABTesting;

public class AbtIntegrationHelper {
    public final FirebaseABTesting abTesting;

    public AbtIntegrationHelper(FirebaseABTesting abTesting) {
        this.abTesting = abTesting;
    }
}
