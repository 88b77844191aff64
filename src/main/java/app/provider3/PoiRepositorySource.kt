package app.provider3

import app.activity.ClockState
import app.clock.provider.ClockProvider
import kotlinx.coroutines.flow.Flow

class PoiRepositorySource(private val repository: ClockProvider) : ProviderHolder {
    override fun provide(): PoiRepositorySource {
        return this
    }

    /**
     * Returns the flow observed from the repository's clock source, without transforming it.
     */
    fun poiFlow(): Flow<ClockState> {
        return repository.clock().source.observe()
    }
}
