/*
 * Shows a single-choice dialog of the folder names, with the MyPoi's current folder preselected,
 * and passes the picked index to a FragmentCallbackLambda built over the same folder list, so
 * dialog indices match list positions.
 */
package app.homeoffice

import app.nav.showSingleChoiceDialog
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditItems

/**
 * Shows the folder selection dialog.
 */
class FolderPickerAction(
    private val folderList: List<MyPoiFolder>,
    private val myPoi: MyPoi,
    private val fragment: MyPoiEditFragment,
    private val folder: MyPoiEditItems.Item.Select,
) : () -> Unit {

    override fun invoke() {
        val items = folderList.map { it.name.value }
        // A current folder name that is not in the list makes indexOf return -1, so the first
        // entry is preselected; e.g. names [A, B] with current C gives 0.
        val currentIndex = items.indexOf(myPoi.folderName.value).let { if (it >= 0) it else 0 }
        val listener = FragmentCallbackLambda(folderList, fragment, 0)

        if (currentIndex != -1) {
            fragment.showSingleChoiceDialog(
                ArrayList(items.map(TextValue::raw)),
                currentIndex,
                null,
                folder.titleRes,
            ) { listener(it) }
        }
    }
}
