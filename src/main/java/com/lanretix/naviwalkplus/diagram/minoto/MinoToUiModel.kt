/*
 * Groups operation information by display link name for display. Entries sharing an id are reduced
 * to the first one, entries with a null link name are discarded, and each group keeps input order
 * with every item wrapped as a SelectableSection.
 */
package com.lanretix.naviwalkplus.diagram.minoto

import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import app.minoto.DisplayLinkMinoTo
import app.ui.image.SelectableSection

data class MinoToUiModel(
    val displayList: List<DisplayLinkMinoTo>
) {

    companion object {
        /**
         * For example, ids a, a, b with names X, X, null give one group X holding the first a
         * only.
         */
        fun groupMinoTo(
            list: List<MinoTo>
        ): ArrayList<DisplayLinkMinoTo> =
            list.distinctBy { it.id }
                .groupBy { it.displayLinkName }
                .mapNotNullTo(ArrayList()) { (displayLinkName, minoToList) ->
                    displayLinkName?.let {
                        DisplayLinkMinoTo(
                            name = displayLinkName,
                            informationList = minoToList.map { SelectableSection(it) }
                        )
                    }
                }
    }
}
