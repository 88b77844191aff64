// Stand-in for the Spotlight tutorial library (com.takusemba.spotlight), which no registry serves:
// one step of the tutorial, an anchor view with its shape and the overlay view shown for it.
package com.takusemba.spotlight

import android.view.View
import com.takusemba.spotlight.shape.Shape

class Target private constructor(val anchor: View?, val shape: Shape?, val overlay: View?) {

    class Builder {
        private var anchor: View? = null
        private var shape: Shape? = null
        private var overlay: View? = null

        fun setAnchor(view: View): Builder = apply { anchor = view }

        fun setShape(shape: Shape): Builder = apply { this.shape = shape }

        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }

        fun build(): Target = Target(anchor, shape, overlay)
    }
}
