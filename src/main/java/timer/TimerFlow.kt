package timer

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A flow that waits [delayTime] once collected, then emits Unit a single time and completes.
 * Cancelling the collecting job before then stops the timer.
 */
fun timerFlow(delayTime: Duration): Flow<Unit> = flow {
    delay(delayTime)
    emit(Unit)
}
