// Stand-in for Firebase Performance's @AddTrace (firebase-perf, not served): marks a method for a
// trace; nothing records traces here.
package com.google.firebase.perf.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface AddTrace {
    String name();

    boolean enabled() default true;
}
