/*
 * Named group of selectable MinoTo entries, which the mapper renders as one list section.
 */
package app.minoto

import app.ui.image.SelectableSection
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo

data class DisplayLinkMinoTo(
    val name: String,
    val informationList: List<SelectableSection<MinoTo>>,
)
