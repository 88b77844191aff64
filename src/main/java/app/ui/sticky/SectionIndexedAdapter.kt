/*
 * Drives sticky headers and fast-scroll sections from a fixed list of label and adapter-position
 * pairs.
 */
package app.ui.sticky

import android.widget.SectionIndexer
import com.xwray.groupie.GroupieAdapter
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.StickyHeaderCallback

/**
 * Adapter whose [StickyHeaderMarker] items are shown as sticky section headers.
 */
class SectionIndexedAdapter(
    private val sections: List<Section>
) : GroupieAdapter(), SectionIndexer, StickyHeaderCallback {

    override fun isStickyHeader(position: Int): Boolean {
        return getItem(position) is StickyHeaderMarker
    }

    override fun getPositionForSection(position: Int): Int {
        // A section index outside the list throws IndexOutOfBoundsException.
        return sections[position].position
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    override fun getSections(): Array<String> {
        // Labels are returned in list order, so index i matches sections[i].
        return sections.map { it.label }.toTypedArray()
    }

    data class Section(
        val label: String,
        val position: Int
    )
}
