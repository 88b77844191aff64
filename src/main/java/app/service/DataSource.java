package app.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Keeps the version of the terms of service that the user has accepted: reads it, and stores a
 * new one.
 */
public interface DataSource {
    String readTermsVersion();

    Object lookup(String version, Continuation<? super Unit> continuation);
}
