/*
 * Forwards each touch to the result item fragment's motion layout through a TouchDispatcher, when
 * that binding exists, and reports ACTION_UP as a click without consuming the event.
 */
package app.poi.detail

import android.view.MotionEvent
import android.view.View
import app.ui.TouchDispatcher
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment

class PoiResultTouchListener(
    private val fragment: PoiResultContainerFragment,
) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        fragment.resultItemFragment?.binding?.resultMotionLayout?.let { TouchDispatcher(it, 1).onTouch(view, event) }
        if (event.action == MotionEvent.ACTION_UP) {
            view.performClick()
        }
        return false
    }
}
