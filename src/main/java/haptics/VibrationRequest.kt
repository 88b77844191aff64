package haptics

/**
 * A one-shot vibration: how long it lasts and how strong it is (1-255, or
 * VibrationEffect.DEFAULT_AMPLITUDE).
 */
data class VibrationRequest(
    val durationMillis: Long,
    val amplitude: Int,
)
