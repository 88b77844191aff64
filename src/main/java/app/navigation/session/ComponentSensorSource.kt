/*
 * Polls an orientation reader and publishes each reading as a MapDirection through a StateFlow.
 * awaitCompletion starts the reader and suspends in a polling loop until stop clears the flag and
 * stops the reader.
 */
package app.navigation.session

import app.map4.MapDirection
import app.sensor4.AccelerometerReader
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.time.Duration.Companion.milliseconds

class ComponentSensorSource(
    private val orientationSensor: AccelerometerReader,
) : NavigationSessionHandle {

    companion object {
        val SAMPLE_INTERVAL = 500.milliseconds
    }

    private var started = false
    /**
     * Observers see a 0 direction until the first sample.
     */
    private val angleState = MutableStateFlow(MapDirection(0f))

    override suspend fun awaitCompletion() {
        orientationSensor.start()
        started = true

        // The flag is checked only after each delay, so after stop the loop ends within one
        // interval.
        while (started) {
            val angle = orientationSensor.angle
            angleState.value = MapDirection(angle)
            delay(SAMPLE_INTERVAL)
        }
    }

    override fun observeState(): StateFlow<MapDirection> = angleState.asStateFlow()

    override fun stop() {
        started = false
        orientationSensor.stop()
    }
}
