/*
 * Converts a fixed 12dp size to pixels once, using the display density of the given context.
 */
package app.map.style

import android.content.Context

class DisplayScale(context: Context) {
    /**
     * 12dpをpx値に変換した値.
     */
    val sizeInPx: Float = SIZE_IN_DP * context.resources.displayMetrics.density

    companion object {
        private const val SIZE_IN_DP = 12
    }
}
