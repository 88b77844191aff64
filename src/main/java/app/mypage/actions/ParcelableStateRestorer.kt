package app.mypage.actions

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.nav.LayoutChangeListener
import app.nav.SnackbarHelper
import app.belnelor.FragmentParams
import app.snackbar.SnackbarUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment

/**
 * Handles a FragmentParams result from SavedStateHandle: clears the key, shows a snackbar and
 * adds a layout change listener to the list.
 */
internal class ParcelableStateRestorer(
    private val savedState: SavedStateHandle,
    private val key: String,
    private val fragment: MyPageTopFragment
) : (Parcelable?) -> Unit {

    override fun invoke(args: Parcelable?) {
        // Null means no pending result, and the key is left untouched.
        args ?: return
        // The key is cleared before handling, so a consumed result is handled once.
        savedState[key] = null

        // A value that isn't FragmentParams throws here, after the key is already cleared.
        val params = args as FragmentParams
        val snackbar = SnackbarUiModel(TextValue.ResourceText(params.resId))

        SnackbarHelper.showFragmentSnackbarFromModel(fragment, snackbar)
        // A new listener is added on every handled result.
        fragment.binding.recyclerView.addOnLayoutChangeListener(LayoutChangeListener())
    }
}
