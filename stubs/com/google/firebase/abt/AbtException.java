// Stand-in for firebase-abt's AbtException (A/B testing, not served): what the experiment calls
// throw when an experiment can't be read or applied.
package com.google.firebase.abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
