package app.repository

import app.activity.ApiResult
import app.map3.PositioningLocation
import kotlinx.coroutines.flow.Flow

/**
 * Location side of positioning, as PositioningOperator reads it: source() fetches and samples
 * positions, control() starts, stops and publishes them.
 */
interface LocationRepository {
    fun source(): Source

    fun control(): Control

    interface Source {
        val fetcher: Fetcher
    }

    interface Fetcher {
        suspend fun fetchCurrent(): ApiResult<PositioningLocation>

        suspend fun fetchLast(): ApiResult<PositioningLocation>

        fun sampleSource(): Flow<PositioningLocation>
    }

    interface Control {
        val publisher: Publisher

        fun setActive(isActive: Boolean)

        fun start()

        fun stop()
    }

    interface Publisher {
        fun publish(location: PositioningLocation)
    }
}
