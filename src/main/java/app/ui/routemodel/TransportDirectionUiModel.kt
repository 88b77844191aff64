/*
 * Turns a flat list of transport links into display sections, one per distinct header. Links are
 * grouped by a header built from mobility type, label and title. Each group then becomes a section
 * whose rows are the links themselves for airplanes, or every direction of each link for other
 * types.
 */
package app.ui.routemodel

import app.poi.display.toTransportLabel
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import app.style.TextValue
import com.lanretix.naviwalkplus.R

data class TransportDirectionUiModel(val sectionUiModels: List<TransportDirectionSectionUiModel>) {
    companion object {
        fun fromLinkList(linkList: List<PoiTransportLink>): TransportDirectionUiModel {

            // First group links by their section header (mobility type, icon and name)
            val groupedLinks = linkList.groupBy {
                // Airplanes get one fixed resource title instead of the link name, so the header
                // key for an airplane does not vary with the flight name.
                val directionName = if (it.type == MobilityType.AIRPLANE) {
                    TextValue.fromResource(R.string.label_flight_no_name)
                } else {
                    TextValue.raw(it.name)
                }

                // groupBy keeps headers in the order they first appear, so sections follow the
                // input order of their first link.
                TransportDirectionHeaderUiModel(
                    type = it.type,
                    icon = it.toTransportLabel(),
                    title = directionName
                )
            }

            // Then create section from grouped link
            val sectionList = groupedLinks.map { (headerUi, linkList) ->
                if (headerUi.type == MobilityType.AIRPLANE) {
                    // Map airplane links to item UI models directly
                    val itemUiModels = linkList.map {
                        // Airplane rows show the link's own name, since the header carries only
                        // the generic flight title; no direction applies.
                        TransportDirectionItemUiModel(
                            directionName = TextValue.raw(it.name),
                            link = it,
                            direction = null
                        )
                    }

                    TransportDirectionSectionUiModel(
                        headerUiModel = headerUi,
                        itemUiModels = itemUiModels
                    )
                } else {
                    val itemUiModels = linkList.flatMap {
                        // A link with a null direction list adds no rows, so a section can end up
                        // empty; for example, links with two directions and with null yield two
                        // rows.
                        it.linkDirectionList?.map { direction ->
                            TransportDirectionItemUiModel(
                                directionName = TextValue.raw(direction.name),
                                link = it,
                                direction = direction
                            )
                        } ?: emptyList()
                    }

                    TransportDirectionSectionUiModel(
                        headerUiModel = headerUi,
                        itemUiModels = itemUiModels
                    )
                }
            }

            return TransportDirectionUiModel(
                sectionUiModels = sectionList
            )
        }
    }
}
