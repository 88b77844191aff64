/*
 * LiveData observer that turns each received Poi into an AutoCompleteNodeItem wired to
 * ItemClickAction type 0, then replaces the section's items with them.
 */
package nodelist

import androidx.lifecycle.Observer
import app.commonlist.AutoCompleteNodeItem
import com.xwray.groupie.Section
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

class SectionPoiObserver(
    val section: Section,
    val fragment: NodeListFragment,
) : Observer<List<Poi>?> {
    override fun onChanged(entities: List<Poi>?) {
        // A null list leaves the section unchanged, while an empty list clears it.
        entities?.let {
            it.map { poi ->
                AutoCompleteNodeItem(poi, ItemClickAction(0, fragment, poi))
            }
                .let { items ->
                    section.update(items)
                }
        }
    }
}
