/*
 * Picks a move section's icon: the line's label drawable when one exists, else the mobility-type
 * icon tinted with color or gray_500. It returns null when there is no transport line.
 */
package app.display

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.R

fun RouteSection.Move.getMoveIcon(context: Context): Drawable? {
    val line = transport?.line ?: return null
    val lineLabelRes = line.lineLabel?.getLineLabelDrawableRes()

    return lineLabelRes?.let { res ->
        ContextCompat.getDrawable(context, res)
    } ?: run {
        // mutate() gives this drawable its own state, so setTint does not recolor other users of
        // the same icon resource.
        ContextCompat.getDrawable(
            context,
            this.mobilityType.iconRes
        )?.mutate()?.apply {
            setTint(
                color ?: ContextCompat.getColor(context, R.color.gray_500)
            )
        }
    }
}
