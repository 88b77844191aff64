package app.session;

import kotlin.coroutines.Continuation;

import app.alarm.AlarmOption;

/**
 * Stands in for firebase-sessions' SettingsProvider (internal to the library; its restart-timeout
 * getter has a Kotlin-mangled name that Java code cannot implement). Only the members that
 * map.overlay.SessionConfig implements: sessions enabled, restart timeout, sampling rate (null when
 * not set) and a settings update.
 */
public interface SessionConfigSource {
    Boolean getSessionsEnabled();

    AlarmOption getRestartTimeout();

    Double getSamplingRate();

    Object initialize(Continuation continuation);
}
