/*
 * Builds and shows the walking speed choice dialog. It has one row per walking speed type with its
 * label and icon, and the current type is checked. Each row clicks through a
 * WalkingSpeedDialogCallback that holds the dialog, the fragment and that row's index.
 */
package app.route.actions

import app.route.labels.toIconRes
import app.route.labels.toLabel
import com.xwray.groupie.GroupAdapter as ItemList
import com.xwray.groupie.GroupieAdapter as ItemListAdapter
import com.xwray.groupie.GroupieViewHolder as ListItem
import ui.dialog.DialogListUtils
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment

class WalkingSpeedDialogAction(
    val fragment: RouteSearchConditionFragment,
    val condition: RouteSearchCondition.CommonCondition,
) : () -> Unit {

    override fun invoke() {
        val fr = fragment
        val condition = this.condition
        val dg = fr.createMessageDialog(2131952587)
        val choices = WalkingSpeedType.entries.map {
            it.toLabel() to it.toIconRes()
        }
        // A row is checked when its index equals this ordinal. For example, ordinal 0 checks the
        // first row.
        val pos = condition.walkingSpeedType.ordinal
        val fr2: ItemList<ListItem> = ItemListAdapter()
        choices.mapIndexed { idx, (label, icon) ->
            fr2.add(
                SwitchItem(
                    mainText = label,
                    iconResId = icon,
                    checked = pos == idx,
                    onClick = WalkingSpeedDialogCallback(dg, fr, idx),
                ),
            )
        }
        // With a null dialog, the rows are built but never attached or shown.
        if (dg != null) {
            DialogListUtils.setRecyclerAdapter(dg, fr2)
        }
        dg?.show()
    }
}
