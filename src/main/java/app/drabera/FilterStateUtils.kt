package app.drabera

import diagram.filter.DrabeRa
import diagram.filter.DrabeRaElement
import diagram.filter.FirstNode

// Takes each element's enabled flag from the same-named entry in updates, if there is one.
fun mergeFilterLists(
    current: List<DrabeRaElement>,
    updates: List<DrabeRaElement>
): List<DrabeRaElement> {
    // Keeps the order and length of current. Update names absent from current are dropped, and
    // with duplicate names the first wins. For example, current [A on, B off] with updates [B on,
    // C on] gives [A on, B on].
    return current.map { currentItem ->
        val updateIndex = updates.indexOfFirst { it.name == currentItem.name }
        if (updateIndex != -1) {
            DrabeRaElement(currentItem.name, updates[updateIndex].isEnabled)
        } else {
            currentItem
        }
    }
}

// A null argument keeps the corresponding part of the filter unchanged.
fun copyFilterState(
    filter: DrabeRa,
    onlyFirstNode: Boolean? = null,
    typeUpdates: List<DrabeRaElement>? = null,
    destinationUpdates: List<DrabeRaElement>? = null,
): DrabeRa {
    // Any non-null onlyFirstNode yields FirstNode.Valid, even when the filter was Unrestricted.
    return DrabeRa(
        firstNode = if (onlyFirstNode != null)
            FirstNode.Valid(onlyFirstNode)
        else filter.firstNode,
        types = typeUpdates?.let { mergeFilterLists(filter.types, it) } ?: filter.types,
        destinations = destinationUpdates?.let { mergeFilterLists(filter.destinations, it) } ?: filter.destinations
    )
}
