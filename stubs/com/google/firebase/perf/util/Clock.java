// Stand-in for Firebase Performance's Clock (firebase-perf, not served): the time source of a
// trace; its callers only hold it.
package com.google.firebase.perf.util;

public class Clock {
}
