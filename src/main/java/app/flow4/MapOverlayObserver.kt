/*
 * Mirrors lifecycle callbacks onto a map container held in mapBaseLayout, which is assigned from
 * outside, so every callback does nothing while that field is null. Start marks the map view
 * visible and sets deferredInit. Resume resumes the map view and sets deferredStart, and pause
 * undoes both. Stop calls pauseMap and destroy calls destroyMap. Pause and resume also fade the
 * container out or in over 300 ms.
 */
package app.flow4

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.map.control.MapStateWriter
import app.map.core.CameraMover
import app.map.view.MapContainerView
import app.map2.MapColors
import context.LocationMarkerView
import distance.overlay.DistanceOverlay

class MapOverlayObserver(
    val context: Context,
    val mapColors: MapColors,
    val mapOptionFactory: MapOptionFactory,
    val mapRepositoryInput: MapStateWriter
) : DefaultLifecycleObserver {
    var mapBaseLayout: MapContainerView? = null
    var map: CameraMover? = null
    var userLocationLayer: LocationMarkerView? = null
    var locationMarker: DistanceOverlay? = null
    var fadeView: View? = null
    val mapOptionHolder = MessageLog()

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val container = this.mapBaseLayout
        if (container != null) {
            container.destroyMap()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        val container = this.mapBaseLayout
        if (container != null) {
            // deferredStart is cleared before the map view is paused, and onResume sets it only
            // after resuming, so here the flag brackets the resumed period.
            container.deferredStart = false
            val mapView = container.mapView
            // The map view's own pause is skipped when its backgroundDraw flag is set, but the
            // fade below still runs.
            if (mapView != null && !mapView.backgroundDraw) {
                mapView.onPause2()
            }
        }
        val view: View? = this.mapBaseLayout
        if (view != null) {
            // Alpha is forced to 1 first, so the fade always runs from fully opaque to transparent
            // even if an earlier fade was cut short.
            view.setAlpha(1.0f)
            val animator = ObjectAnimator.ofFloat(view, "alpha", *floatArrayOf(0.0f))
            animator.setDuration(300L)
            animator.start()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val container = this.mapBaseLayout
        if (container != null) {
            val mapView = container.mapView
            if (mapView != null && !mapView.backgroundDraw) {
                mapView.onResume2()
            }
            container.deferredStart = true
        }
        val view: View? = this.mapBaseLayout
        if (view != null) {
            // Starting from alpha 0 makes the resumed map fade in from invisible to opaque over
            // 300 ms.
            view.setAlpha(0.0f)
            val animator = ObjectAnimator.ofFloat(view, "alpha", *floatArrayOf(1.0f))
            animator.setDuration(300L)
            animator.start()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val container = this.mapBaseLayout
        if (container != null) {
            val mapView = container.mapView
            if (mapView != null) {
                mapView.onVisible()
            }
            // deferredInit is set after onVisible and is never cleared in this class, not even on
            // stop.
            container.deferredInit = true
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        val container = this.mapBaseLayout
        if (container != null) {
            container.pauseMap()
        }
    }

    companion object
}
