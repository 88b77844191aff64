/*
 * Swallows every pointer event so that gestures on the content beneath do nothing.
 */
package pointerinput

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.gesturesDisabled() = awaitPointerEventScope {
    while (true) {
        // The Initial pass reaches this handler before its children, so they see each change
        // already consumed. The loop ends only when the input coroutine is cancelled.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        event.changes.forEach {
            it.consume()
        }
    }
}
