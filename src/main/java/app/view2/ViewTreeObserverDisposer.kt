/*
 * A handler that removes a pre-draw listener from a ViewTreeObserver through the held
 * AlarmFlagBuilder.
 */
package app.view2

import android.view.View
import android.view.ViewTreeObserver

internal class ViewTreeObserverDisposer(
    private val view: AlarmFlagBuilder<View>,
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnPreDrawListener,
) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, so the listener is removed whether cause is null or an error.
     */
    override fun invoke(cause: Throwable?) {
        view.removeListener(
            observer = observer,
            listener = listener,
        )
    }
}
