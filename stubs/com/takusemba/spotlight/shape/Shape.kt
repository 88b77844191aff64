// Stand-in for the Spotlight tutorial library (com.takusemba.spotlight), which no registry serves:
// the shapes of a target's highlight, which the stand-in cuts out of its background around the
// anchor's centre.
package com.takusemba.spotlight.shape

import android.graphics.Path

interface Shape {
    /** Adds the shape, centred on ([x], [y]), to the [path] that is cut out of the background. */
    fun addTo(path: Path, x: Float, y: Float)
}

class Circle(val radius: Float, val duration: Long = 0L) : Shape {
    override fun addTo(path: Path, x: Float, y: Float) = path.addCircle(x, y, radius, Path.Direction.CW)
}

class RoundedRectangle(val height: Float, val width: Float) : Shape {
    override fun addTo(path: Path, x: Float, y: Float) =
        path.addRect(x - width / 2, y - height / 2, x + width / 2, y + height / 2, Path.Direction.CW)
}
