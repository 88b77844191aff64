package app.ui.callbacks2

import android.content.Intent
import android.webkit.JsResult
import androidx.lifecycle.ViewModelProvider
import app.auth.pref.startActivityIfResolved
import app.nav.showErrorDialog
import app.nav.showFragmentDialog
import app.route.ui.ErrorDialogUiModel
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewAction
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import direction.PageDirection
import flow.mapping.LocationSettingViewModel
import kotlinx.coroutines.flow.update
import startup.StartupViewModel

/**
 * Single-argument callback shared by several screens; [kind] selects the behaviour and
 * [captured] is the value it captured. [R] is only the result type its caller expects: the
 * navigation kind returns NavDirections, every other kind returns Unit.
 */
class DispatchingCallback<R>(@JvmField val captured: Any?, @JvmField val kind: Int) : Function1<Any?, R> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): R = dispatch(p1) as R

    private fun dispatch(p1: Any?): Any? {
        when (kind) {
            // Route summary header: the slide-time buttons page the search earlier or later.
            1 -> {
                val fragment = captured as RouteSummaryFragment
                fragment.summaryViewModel.slideTimeSearch(p1 as PageDirection)
            }
            // Go-home setting: errors are shown as an error dialog.
            2 -> {
                val fragment = captured as GoHomeSettingFragment
                fragment.showErrorDialog(p1 as ErrorDialogUiModel)
            }
            // My Page weather card: the allow-location tap asks for the permission and the
            // location setting through the activity's LocationSettingViewModel, whose results
            // the fragment already collects.
            3 -> {
                val fragment = captured as MyPageTopFragment
                ViewModelProvider(fragment.requireActivity())[LocationSettingViewModel::class.java]
                    .requestLocationSetting()
            }
            // Startup web page events.
            7 -> {
                val fragment = captured as PelsaLioFragment
                when (val event = p1 as WebViewViewModel.UiEvent) {
                    is WebViewViewModel.UiEvent.ShowDialog -> fragment.showFragmentDialog(event.uiModel)
                    is WebViewViewModel.UiEvent.ShowErrorDialog -> fragment.showErrorDialog(event.uiModel)
                    is WebViewViewModel.UiEvent.WebViewTransition -> when (val action = event.action) {
                        is WebViewAction.LoadPage -> fragment.binding.webView.loadUrlWithHeaders(action.uri, action.header)
                        is WebViewAction.LoadHtml -> fragment.binding.webView.loadHtmlData(action.html)
                        // A detached fragment has no context, and then nothing is started.
                        is WebViewAction.OpenBrowser -> fragment.context?.startActivityIfResolved(
                            Intent(Intent.ACTION_VIEW, action.uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        else -> Unit
                    }
                    // The terms page closes once they are agreed to: the service status check has
                    // passed, and the start-up flow goes on.
                    WebViewViewModel.UiEvent.CloseEvent -> {
                        fragment.startupViewModel.isWebViewShown.update { false }
                        fragment.processViewModel.state.update { StartupViewModel.State.SERVICE_STATUS_CHECK_COMPLETED }
                    }
                    else -> Unit
                }
            }
            // JS confirm dialog, negative button: the pending JavaScript dialog is cancelled.
            8 -> (captured as JsResult?)?.cancel()
            // POI result: the modal my-POI edit screen for the captured screen type.
            10 -> return PoiResultDirections2.ToMyPoiEdit(MyPoiEditInputArg(captured as MyPoiEditScreenType))
            else -> throw IllegalStateException("kind $kind")
        }
        return Unit
    }
}
