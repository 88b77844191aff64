/*
 * Acts as a no-argument callback that opens a text input dialog prefilled with a folder's current
 * name and, once the user confirms, sends a rename request through the fragment's view model. The
 * old name comes from the constructor, so the request carries the folder id, the old name and the
 * new name together.
 */
package app.homeoffice

import androidx.lifecycle.viewModelScope
import app.nav.InputTextDialogParameter
import app.nav.showTextInputDialog
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderId
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderName
import com.lanretix.naviwalkplus.domainmodel.request.MyPoiUpdateFolderNameRequest
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemFragment
import kotlinx.coroutines.launch

internal class FolderRenameAction(
    private val fragment: MyPoiTabItemFragment,
    private val folderId: String,
    private val folderName: String
) : Function0<Unit> {
    override fun invoke() {
        val currentName = TextValue.raw(this.folderName)
        val hint = TextValue.ResourceText(2131952209)
        // The dialog parameters cap input at 40 characters and do not allow an empty name.
        val parameter = InputTextDialogParameter(
            maxLength = 40,
            preFillText = currentName,
            allowEmpty = false,
            hintText = hint
        )
        // Asks for the new folder name, then renames the folder in the background
        this.fragment.showTextInputDialog(2131952210, 2131952211, parameter) { newFolderNameText: String ->
            val viewModel = this.fragment.viewModel
            val newName = MyPoiFolderName(newFolderNameText)
            // Loading is shown before the coroutine starts, and this action never hides it again.
            viewModel.loadingState.showLoading()
            viewModel.viewModelScope.launch {
                // Runs in viewModelScope, so the request is tied to the view model's lifetime
                // rather than to the dialog or the fragment.
                viewModel.myPoiUseCase.secondary().updateFolderName(
                    MyPoiUpdateFolderNameRequest(MyPoiFolderId(this@FolderRenameAction.folderId), MyPoiFolderName(this@FolderRenameAction.folderName), newName)
                )
            }
        }
    }
}
