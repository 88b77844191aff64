package app.events

import app.activity.ProviderHolder
import kotlinx.coroutines.flow.Flow

/**
 * The application's event stream as a callback hands it out; observe() gives the events to collect.
 */
class LiveEvent(private val events: Flow<ProviderHolder>) {
    fun observe(): Flow<ProviderHolder> = events
}
