package app.auth.pref

import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored NT cookie, or an empty string when none is set. */
class NtCookieCollector<T>(val upstream: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value that isn't a String throws ClassCastException; null emits "".
        upstream.emit(value as String? ?: "")
    }
}
