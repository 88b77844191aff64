// Stands in for firebase-inappmessaging's ProgramaticContextualTriggers (the library is not
// served): only its Listener type, which the app's copy of the class holds. Nothing is fetched or
// shown here.
package com.google.firebase.inappmessaging.internal;

public class ProgramaticContextualTriggers {
    public interface Listener {
    }
}
