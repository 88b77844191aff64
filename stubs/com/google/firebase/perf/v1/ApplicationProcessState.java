// Stand-in for Firebase Performance's ApplicationProcessState proto enum (firebase-perf, not
// served): the process state a trace is logged under.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    FOREGROUND_BACKGROUND
}
