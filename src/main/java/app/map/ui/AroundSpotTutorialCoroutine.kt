/*
 * Runs a two-step Spotlight tutorial over the around-spot map: first a circle on the root view,
 * then a rounded rectangle around the search box, both with the same inflated overlay. After
 * start, the tutorial moves on by itself once AroundSpotMapFragment.intervalDuration has passed,
 * or earlier when the overlay is tapped. It is finished when the container detaches from the
 * window.
 */
package app.map.ui

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.map.R
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle
import kotlinx.coroutines.delay

internal class AroundSpotTutorialCoroutine(
    private val fragment: AroundSpotMapFragment
) {
    /**
     * lateinit: run sets it before the click listener or the detach listener can read it.
     */
    private lateinit var tutorial: Spotlight

    suspend fun run() {
        val searchBox = fragment.binding.searchBoxTutorialContainer
        val view = LayoutInflater.from(fragment.context)
            .inflate(R.layout.view_around_spot_tutorial, fragment.binding.container, false)

        val searchBoxBuilder = Target.Builder()
        searchBoxBuilder.setAnchor(searchBox)
        // The shape takes the search box's current height and width, so the box must already be
        // laid out; before layout both are 0.
        searchBoxBuilder.setShape(RoundedRectangle(searchBox.height.toFloat(), searchBox.width.toFloat()))
        searchBoxBuilder.setOverlay(view)
        // Both steps share the same inflated view as their overlay.
        val searchBoxStep = searchBoxBuilder.build()

        val rootBuilder = Target.Builder()
        rootBuilder.setAnchor(fragment.binding.root)
        val rootShape = Circle(200f)
        rootBuilder.setShape(rootShape)
        rootBuilder.setOverlay(view)
        val rootStep = rootBuilder.build()

        // Array order is the display order: the root circle comes first and the search box second.
        val steps = arrayOf(rootStep, searchBoxStep)

        val activity = fragment.requireActivity()
        val tutorialBuilder = Spotlight.Builder(activity)
        tutorialBuilder.setTargets(*steps)
        tutorialBuilder.setBackgroundColor(ContextCompat.getColor(activity, R.color.tutorial_layer_background))
        // A zero duration makes the steps appear and switch with no animation.
        tutorialBuilder.setDuration(0L)
        tutorial = tutorialBuilder.build()
        // Each tap on the overlay moves the tutorial on by one step.
        view.setOnClickListener { tutorial.next() }

        // Finish the tutorial as soon as the container leaves the window
        fragment.binding.container.apply {
            // If the container is already detached, finish() runs at once and no listener is added.
            if (!isAttachedToWindow) {
                tutorial.finish()
                return
            }
            addOnAttachStateChangeListener(
                TutorialDetachListener(this, tutorial)
            )
        }

        tutorial.start()
        // delay suspends, so if the scope is cancelled during the wait, next is never called.
        delay(AroundSpotMapFragment.intervalDuration)
        tutorial.next()
    }

    class TutorialDetachListener(val view: View, val tutorial: Spotlight) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        /**
         * It removes itself before finishing, so it runs at most once for the container.
         */
        override fun onViewDetachedFromWindow(v: View) {
            view.removeOnAttachStateChangeListener(this)
            tutorial.finish()
        }
    }
}
