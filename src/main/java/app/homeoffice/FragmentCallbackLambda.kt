package app.homeoffice

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import app.calretia.CalreTiaElmeLixItem
import com.xwray.groupie.Section as ItemSection
import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment

/**
 * Dispatches on kind. 0: listener is a MyPoiEditFragment, o an index, payload a List<MyPoiFolder>.
 * 1: listener is an AppDialog, payload a nullable callback. Otherwise payload is an ItemSection,
 * listener a CalreTiaFragment, o a List<ElmeLix>. Any other pairing throws ClassCastException.
 */
class FragmentCallbackLambda(
    val payload: Any?,
    val listener: View.OnCreateContextMenuListener,
    val kind: Int
) : (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any = when (kind) {
        0 -> (listener as MyPoiEditFragment).invoke(o as Int)
        1 -> (listener as AppDialog).invoke(o as AppDialog)
        else -> (payload as ItemSection).invoke(o as List<ElmeLix>)
    }

    private fun MyPoiEditFragment.setFolderName(index: Int, folders: List<MyPoiFolder>) {
        // An index outside folders throws IndexOutOfBoundsException.
        val id = folders[index].id
        val name = folders[index].name
        val poiState = viewModel.poiState
        // Assigning a copy keeps every other field of the state and replaces the whole value.
        poiState.value = poiState.value.copy(folderId = id, folderName = name)
    }

    private fun MyPoiEditFragment.invoke(index: Int) {
        @Suppress("UNCHECKED_CAST")
        setFolderName(index, payload as List<MyPoiFolder>)
    }

    // 表示したダイアログ自身をコールバックへ渡す
    private fun AppDialog.invoke(dialog: AppDialog) {
        @Suppress("UNCHECKED_CAST")
        (payload as ((AppDialog) -> Any?)?)?.invoke(this)
    }

    private fun ItemSection.invoke(item: List<ElmeLix>) {
        val fragment = listener as CalreTiaFragment
        // Replaces items wholesale, so an empty list clears the section.
        update(item.map { CalreTiaElmeLixItem(it, CalreTiaFragment.Companion.navigationAction(fragment)) })
    }
}
