/*
 * Routes a click by kind: 0 calls target as a no-argument function, and any other value calls
 * onMoveSelected on a RouteDetailMoveItem target with its own move.
 */
package app.di3

import android.view.View
import app.route.detail2.RouteDetailMoveItem

class ActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            @Suppress("UNCHECKED_CAST")
            0 -> (target as () -> Unit).invoke()
            else -> (target as RouteDetailMoveItem).onMoveSelected((target as RouteDetailMoveItem).move)
        }
    }
}
