/*
 * Pairs a drawable with a flag for whether it came from cache. Equality and hash combine both
 * values, so entries differ if either one differs.
 */
package storage

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableEntry(
    drawable: BitmapDrawable,
    val fromCache: Boolean
) {
    /**
     * A BitmapDrawable is taken in but exposed only as Drawable.
     */
    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableEntry && drawable == other.drawable && fromCache == other.fromCache
    }

    override fun hashCode(): Int = drawable.hashCode() * 31 + fromCache.hashCode()
}
