/*
 * Serves as its own provider; observeErrors returns the observe() flow of
 * repository.clock().dataSource.source.
 */
package app.provider3

import app.activity.ProviderHolder as ClockState
import app.clock.provider.ClockProvider
import kotlinx.coroutines.flow.Flow

class PoiRepositorySource(private val repository: ClockProvider) : ProviderHolder {
    override fun provide(): PoiRepositorySource {
        return this
    }

    fun observeErrors(): Flow<ClockState> {
        return repository.clock().dataSource.source.observe()
    }
}
