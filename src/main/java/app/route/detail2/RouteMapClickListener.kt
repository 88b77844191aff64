/*
 * Forwards each click to the car item's onRouteMapClick callback.
 */
package app.route.detail2

import android.view.View

internal class RouteMapClickListener(
    private val owner: RouteDetailMoveCarItem
) : View.OnClickListener {
    override fun onClick(v: View) = owner.onRouteMapClick.invoke()
}
