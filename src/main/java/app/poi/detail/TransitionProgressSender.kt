/*
 * Emits the fixed progress value on the layout's transition progress source flow when invoked.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout

class TransitionProgressSender(
    private val layout: PoiResultItemMotionLayout,
    private val progress: Float
) {

    suspend operator fun invoke() {
        layout.transitionProgressSource.emit(progress)
    }
}
