package app.mypage.actions

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.nav.LayoutChangeListener
import app.belnelor.PermissionState
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment

/**
 * Handles a PermissionState result from SavedStateHandle: clears the key, reloads the diagram
 * countdowns and adds a layout change listener to the list.
 */
internal class StateRestoreCallback(
    private val savedState: SavedStateHandle,
    private val key: String,
    private val fragment: MyPageTopFragment
) : (Parcelable?) -> Unit {

    override fun invoke(args: Parcelable?) {
        // Null means no pending result, and the key is left untouched.
        args ?: return
        // The key is cleared before handling, so the result is handled once.
        savedState[key] = null

        // Only the type is checked; the state's contents are not used.
        args as PermissionState
        fragment.myPageViewModel.loadDiagramCountdowns(true)
        fragment.binding.recyclerView.addOnLayoutChangeListener(LayoutChangeListener())
    }
}
