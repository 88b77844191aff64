package app.repository

import app.map4.MapDirection
import kotlinx.coroutines.flow.Flow

/**
 * Sensor side of positioning, as PositioningOperator reads it: source() samples direction
 * values, control() starts and stops the sensors.
 */
interface SensorRepository {
    fun source(): Source

    fun control(): Control

    interface Source {
        val provider: Provider
    }

    interface Provider {
        fun sampleSource(): Flow<MapDirection>
    }

    interface Control {
        fun start()

        fun stop()
    }
}
