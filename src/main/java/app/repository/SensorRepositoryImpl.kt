package app.repository

import app.map4.MapDirection
import app.navigation.session.ComponentSensorSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The sensor repository over the device's direction sensor; it serves as its own source, provider
 * and control. start runs the sensor's sampling loop in the given scope until stop ends it.
 */
class SensorRepositoryImpl(
    private val sensorDataSource: ComponentSensorSource,
    private val scope: CoroutineScope,
) : SensorRepository, SensorRepository.Source, SensorRepository.Provider, SensorRepository.Control {

    override fun source(): SensorRepository.Source = this

    override fun control(): SensorRepository.Control = this

    override val provider: SensorRepository.Provider
        get() = this

    override fun sampleSource(): Flow<MapDirection> = sensorDataSource.observeState()

    override fun start() {
        scope.launch { sensorDataSource.awaitCompletion() }
    }

    override fun stop() {
        sensorDataSource.stop()
    }
}
