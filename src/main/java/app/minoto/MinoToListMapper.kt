/*
 * Turns a MinoToUiModel into Groupie sections: each display link becomes a header plus one
 * MinoToDetailListItem per entry, and the result replaces the adapter contents with the setting
 * button appended last.
 */
package app.minoto

import app.commonlist.CommonListHeaderItem
import app.style.ColorValue.ResourceColor
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailFragment
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailListItemUiModel
import com.lanretix.naviwalkplus.diagram.minoto.MinoToUiModel
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section

/**
 * Fills the adapter with one section per display link, followed by the notification setting item.
 */
class MinoToListMapper(
    private val groupieAdapter: GroupieAdapter,
    private val notificationSettingItem: ActionButtonItem,
    private val checkedIds: Set<String>?,
    private val fragment: MinoToDetailFragment,
) : (MinoToUiModel) -> Unit {

    override fun invoke(state: MinoToUiModel) {
        // Example: a state with two display links of three entries each yields two sections, each
        // holding one header and three rows.
        val itemSectionList =
            state.displayList.map { displayLinkOperation ->
                Section().apply {
                    // Int.MAX_VALUE lets long display-link names wrap over as many lines as they
                    // need.
                    setHeader(
                        CommonListHeaderItem(
                            TextValue.of(displayLinkOperation.name),
                            null,
                            maxLines = Int.MAX_VALUE,
                        )
                    )
                    // The status colour is common_on_primary only when condition.alert is true,
                    // otherwise common_secondary, also when condition is null; isSelected is false
                    // when checkedIds is null or lacks the entry id.
                    addAll(
                        displayLinkOperation.informationList
                            .map { checkableValue ->
                                val uiModel = MinoToDetailListItemUiModel(
                                    sectionText = checkableValue.value.sectionName,
                                    statusText = checkableValue.value.condition?.status,
                                    statusColor = ResourceColor(
                                        if (checkableValue.value.condition?.alert == true) R.color.common_on_primary else R.color.common_secondary
                                    ),
                                    detailText = checkableValue.value.detail,
                                    time = checkableValue.value.time,
                                    checked = checkableValue.checked,
                                    isSelected = checkedIds?.any { it == checkableValue.value.id } ?: false,
                                )
                                // The toggle keeps the display link and the entry so that, when
                                // tapped, it can find them again by name and value in the latest
                                // state.
                                val clickAction =
                                    CheckedToggle(fragment, displayLinkOperation, checkableValue)
                                MinoToDetailListItem(
                                    uiModel = uiModel,
                                    clickAction = clickAction,
                                )
                            }
                    )
                }
            }
        // update diffs against the current groups; with two display links the adapter ends up with
        // three top-level groups, the button last.
        groupieAdapter.update(
            itemSectionList +
                    listOf(
                        notificationSettingItem
                    )
        )
    }
}
