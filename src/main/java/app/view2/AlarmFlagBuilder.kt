package app.view2

import android.view.View
import android.view.ViewTreeObserver

/**
 * A view whose size is waited for through a pre-draw listener on its view tree observer.
 */
interface AlarmFlagBuilder<out T : View> {
    val view: T

    val isAttached: Boolean

    /**
     * An observer that is no longer alive throws on removal, so the view's current observer is
     * used instead.
     */
    fun removeListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
