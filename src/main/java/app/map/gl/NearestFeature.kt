package app.map.gl

import android.graphics.PointF

/**
 * What the native collider found nearest to a touch: the name the collidable was added under and
 * the nearest point on it, or null when there is none.
 */
data class NearestFeature(
    @JvmField val name: String,
    @JvmField val point: PointF?,
)
