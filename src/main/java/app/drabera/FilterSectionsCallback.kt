/*
 * Renders a filter state into three list sections: a first-node switch, the type switches and the
 * destination switches. Toggling a type or destination row calls TypeFilterCallback or
 * DestinationFilterCallback, which emit updated state back to the view model.
 */
package app.drabera

import app.commonlist.CommonListSwitchUiModel
import com.xwray.groupie.Section as ItemSection
import app.style.TextValue
import app.ui.callbacks.FragmentEventLambda
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment
import diagram.filter.DrabeRa
import diagram.filter.FirstNode

class FilterSectionsCallback(
    private val firstNodeSection: ItemSection,
    private val fragment: DrabeRaFragment,
    private val typeSection: ItemSection,
    private val destinationSection: ItemSection,
) : (DrabeRa) -> Unit {

    override fun invoke(filter: DrabeRa) {
        val isEnableOnlyFirstNode: Boolean
        // A Valid first node gives an enabled switch showing its onlyFirstNode value; Unrestricted
        // gives a disabled switch shown as off.
        val enableType = when (val firstNode = filter.firstNode) {
            is FirstNode.Valid -> {
                isEnableOnlyFirstNode = firstNode.onlyFirstNode
                CommonListSwitchUiModel.EnableType.Enabled(
                    onCheckedChangeAction = { FragmentEventLambda(fragment, 1)(it) }
                )
            }

            FirstNode.Unrestricted -> {
                isEnableOnlyFirstNode = false
                CommonListSwitchUiModel.EnableType.Disabled
            }
        }
        // Each update replaces the section's whole content; this one is a single-item list.
        firstNodeSection.update(
            listOf(
                DrabeRaRequest(
                    TextValue.ResourceText(2131951809),
                    null,
                    null,
                    isEnableOnlyFirstNode,
                    enableType,
                )
            )
        )
        // New toggle callbacks are built on every invoke, each bound to the same fragment.
        val typesModel = DrabeRaFragment.toFilterItems(
            filters = filter.types,
            onSwitchToggled = TypeFilterCallback(fragment)
        )
        typeSection.update(typesModel)
        val destinationsModel = DrabeRaFragment.toFilterItems(
            filters = filter.destinations,
            onSwitchToggled = DestinationFilterCallback(fragment)
        )
        destinationSection.update(destinationsModel)
    }
}
