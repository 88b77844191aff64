/*
 * Decides whether to show the initial member induction and, when it should, opens it in the web
 * view fragment. The decision runs in the view model's scope context. When it is true, a separate
 * coroutine in that scope logs the induction and saves it as done, while navigation opens a
 * WebViewInputArg for the first-launch route with no bottom navigation.
 */
package app.di3

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import app.nav.navigateTo
import app.route4.Route
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.MainActivityViewModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InitialMemberInductionCheck {

    suspend operator fun invoke(activity: MainActivity, checkOnly: Boolean) {
        val viewModel: MainActivityViewModel = activity.mainViewModel
        val shouldShow: Boolean =
            withContext(viewModel.viewModelScope.coroutineContext) {
                ShouldShowMemberInductionCoroutine(viewModel, checkOnly)
            }
        if (shouldShow) {
            val inductionViewModel: MainActivityViewModel = activity.mainViewModel
            // This coroutine is launched, not awaited, so the saved flag and the analytics event
            // may finish after navigation starts.
            inductionViewModel.viewModelScope.launch {
                InitialMemberInductionCoroutine(inductionViewModel)
            }
            val webViewInputArg: WebViewInputArg =
                WebViewInputArg.create(
                    type = Route.FirstLaunchRoute,
                    withBottomNavigation = false
                )
            // The argument goes under "input" as a Parcelable if its class implements Parcelable,
            // and as a Serializable otherwise. If it is neither, this throws before any
            // navigation.
            val bundle = Bundle().apply {
                when {
                    Parcelable::class.java
                        .isAssignableFrom(WebViewInputArg::class.java) -> {
                        putParcelable("input", webViewInputArg)
                    }

                    Serializable::class.java
                        .isAssignableFrom(WebViewInputArg::class.java) -> {
                        putSerializable("input", webViewInputArg as Serializable)
                    }

                    else -> {
                        throw UnsupportedOperationException(
                            "${WebViewInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
            activity.navigateTo(R.id.webview_fragment, bundle)
        }
    }
}
