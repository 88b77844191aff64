package app.map.ui

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.map.R
import kotlinx.coroutines.delay

internal class AroundSpotTutorialCoroutine(
    private val fragment: AroundSpotMapFragment
) {
    private lateinit var tutorial: Ic.a_2

    suspend fun run() {
        val searchBox = fragment.binding.searchBoxTutorialContainer
        val view = LayoutInflater.from(fragment.context)
            .inflate(R.layout.view_around_spot_tutorial, fragment.binding.container, false)

        val searchBoxBuilder = Ic.i.a_2()
        searchBoxBuilder.a(searchBox)
        // Size is read now; if the search box has not been laid out yet, both height and width are
        // 0.
        searchBoxBuilder.b = Kc.b_2(searchBox.height.toFloat(), searchBox.width.toFloat())
        searchBoxBuilder.d = view
        // Both steps share the same inflated view, which is passed both as d and as the last
        // argument.
        val searchBoxStep = Ic.i(searchBoxBuilder.a, searchBoxBuilder.b, searchBoxBuilder.c, view)

        val rootBuilder = Ic.i.a_2()
        rootBuilder.a(fragment.binding.root)
        val rootShape = Kc.a_2(200f)
        rootBuilder.b = rootShape
        rootBuilder.d = view
        val rootStep = Ic.i(rootBuilder.a, rootShape, rootBuilder.c, view)

        // The root step comes first and the search box step second.
        val steps = arrayOf(rootStep, searchBoxStep)

        val activity = fragment.requireActivity()
        val tutorialBuilder = Ic.a_2.a_3(activity)
        tutorialBuilder.a = steps
        tutorialBuilder.d = ContextCompat.getColor(activity, R.color.tutorial_background)
        tutorialBuilder.b = 0L
        tutorial = tutorialBuilder.a()
        view.setOnClickListener(TutorialClickListener(tutorial, 0))

        // Finish the tutorial as soon as the container leaves the window
        fragment.binding.container.apply {
            // If the container is already detached, a() runs at once and no listener is added.
            if (!isAttachedToWindow) {
                tutorial.a()
                return@apply
            }
            addOnAttachStateChangeListener(
                TutorialDetachListener(this, tutorial)
            )
        }

        tutorial.c()
        // delay suspends, so if the scope is cancelled during the wait, b is never called.
        delay(AroundSpotMapFragment.intervalDuration)
        tutorial.b(tutorial.a + 1)
    }

    class TutorialDetachListener(val view: View, val tutorial: Ic.a_2) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
        }

        override fun onViewDetachedFromWindow(v: View?) {
            // The listener removes itself first so it fires at most once.
            view.removeOnAttachStateChangeListener(this)
            tutorial.a()
        }
    }
}
