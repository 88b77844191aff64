/*
 * Runs one of two unrelated callbacks, chosen by kind, and reinterprets its three constructor
 * slots to suit that branch. Kind 0 takes a Boolean and sets up the diagram screen's tab row. Any
 * other kind takes a MyPoiFolder and fills two list sections. Each branch casts first, second and
 * third to its own types, so a kind that does not match the constructor arguments fails with a
 * cast exception only when invoke runs.
 */
package app.diagram

import androidx.viewpager2.widget.ViewPager2
import app.routesummary.NavigationLambda
import app.commonlist.CommonListEndIconItem
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import app.homeoffice.FolderRenameAction
import app.homeoffice.MyPoiItem
import com.xwray.groupie.Section as ItemSection
import app.route.adapters.ListenerAdapter
import app.ui.image.DrawableValue
import app.style.TextValue
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemFragment
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType

/**
 * Callback shared by several screens; [kind] selects which one this instance runs.
 */
class TabTopAction(
        private val first: Any,
        private val second: Any,
        private val kind: Int,
        private val third: Any
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null or non-Boolean argument throws here.
                val isOperationEnabled = p1 as Boolean
                val tabLayout = first as TabLayout
                val viewPager = second as ViewPager2
                val fragment = third as DiagramTabTopFragment
                if (isOperationEnabled) {
                    // ListenerAdapter(fragment) serves as the mediator's tab configuration
                    // strategy, and attach keeps the tabs and pager pages in step.
                    TabLayoutMediator(
                            tabLayout,
                            viewPager,
                            ListenerAdapter(fragment)
                    ).attach()
                } else {
                    // No mediator links the tabs to the pager in this branch, so swiping is
                    // blocked and the tabs stay static.
                    viewPager.isUserInputEnabled = false
                    DiagramTabTopFragment.TabKind.entries.forEachIndexed { _, tabKind ->
                        val tab = tabLayout.newTab()
                        tab.setText(tabKind.titleRes)
                        // Only the first tab added is selected, because tabCount is 0 only then.
                        // With three entries, tab one is added selected and tabs two and three are
                        // not.
                        tabLayout.addTab(tab, tabLayout.tabCount == 0)
                    }
                }
            }
            else -> {
                p1 as MyPoiFolder
                val fragment = first as MyPoiTabItemFragment
                val folderSection = second as ItemSection
                val dataSection = third as ItemSection
                val myPoiList = p1.myPoiList
                val myPoiItems =
                        if (!myPoiList.isNullOrEmpty()) {
                            myPoiList.map {
                                MyPoiItem(
                                        fragment.args.myPoiTabItemInputArg.myPoiScreenType,
                                        it,
                                        NavigationLambda(fragment, 6)
                                )
                            }
                        } else {
                            listOf(
                                    CommonListItem(TextValue.resourceText(2131952212))
                            )
                        }
                val screenType = fragment.args.myPoiTabItemInputArg.myPoiScreenType
                // The Default screen fills both sections: a folder row with a rename action, then
                // the items. Search and Empty fill only the data section, headed by the folder
                // name.
                if (screenType == MyPoiScreenType.Default) {
                    val folderId = p1.id
                    val folderName = p1.name
                    folderSection.setHeader(
                            CommonListHeaderItem(TextValue.resourceText(2131952229))
                    )
                    val icon = DrawableValue.Resource(2131231431)
                    val title = TextValue.of(folderName.value)
                    // The rename action captures the folder id and name as they are at this call.
                    val renameAction = FolderRenameAction(fragment, folderId.value, folderName.value)
                    folderSection.update(
                            listOf(
                                    CommonListEndIconItem(icon, title, clickAction = renameAction)
                            )
                    )
                    dataSection.setHeader(
                            CommonListHeaderItem(TextValue.ResourceText(2131952228))
                    )
                    dataSection.update(myPoiItems)
                } else if (screenType is MyPoiScreenType.Search || screenType == MyPoiScreenType.Empty) {
                    dataSection.setHeader(
                            CommonListHeaderItem(TextValue.of(p1.name.value))
                    )
                    dataSection.update(myPoiItems)
                } else {
                    // Any other screen type throws instead of leaving the sections unchanged.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

}
