/*
 * Adapts three callbacks onto one owner object: tab setup, route updates and task success. Each
 * callback casts owner to a different type, so an instance serves only the callback that matches
 * what it wraps, and any other callback throws ClassCastException.
 */
package app.route.adapters

import app.flow4.MapOverlayObserver
import app.map.core.CameraMover
import map.geometry.LocationSample
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment.TabKind

class ListenerAdapter(
    private val owner: Any
) : CameraMover.RouteListener, TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Any?> {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = owner as DiagramTabTopFragment

        val safeContext = fragment.context
        val charSequence: CharSequence = if (safeContext != null) {
            // position indexes TabKind.entries, so it must stay below the number of kinds; a
            // fragment with no context gets an empty title.
            safeContext.getText(TabKind.entries[position].titleRes) ?: ""
        } else {
            ""
        }

        tab.text = charSequence
    }

    override fun onRoute(sample: LocationSample) {
        val overlay = owner as MapOverlayObserver
        overlay.mapRepositoryInput.setListener(sample)
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = owner as Function1<Any?, Unit>
        function.invoke(result)
    }
}
