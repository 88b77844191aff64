/*
 * Dispatches one untyped argument on kind: 0 reads a station's node name, 1 returns a fixed
 * navigation action, 2 builds a tab action from a URI, and any other kind returns Unit.
 */
package lineoperation

import analytics.model.AnalyticsEvent
import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import app.action.DefaultTabAction
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation

/** Shared single-argument function whose behaviour is selected by [kind]. */
class ActionMapper(val kind: Int) : (Any) -> Any? {
    override fun invoke(item: Any): Any? = when (kind) {
        0 -> (item as MyStation).nodeName

        1 -> ActionOnlyNavDirections(R.id.to_shade_map)

        // Returns null when the URI has no name parameter.
        2 -> (item as Uri).getQueryParameter("name")?.let { AnalyticsEvent.Custom(it, emptyMap()) }?.let { DefaultTabAction(it) }

        else -> Unit
    }
}
