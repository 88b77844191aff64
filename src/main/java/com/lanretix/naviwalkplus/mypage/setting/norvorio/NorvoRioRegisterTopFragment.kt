/*
 * A search-and-pick screen where the user chooses what to register, either by typing a query,
 * opening the history list, picking a saved station or picking a POI. Each choice moves on to
 * another screen. Navigation, the toolbar and result passing come through the base class and the
 * implemented interfaces. Most handlers branch on the entry point in navArgs.input, so the next
 * screen gets an argument variant that matches how this screen was opened. Registering from a
 * history item goes through the view model only. Its errors and messages come back as flows that
 * this fragment shows as a dialog or a snackbar.
 */
package com.lanretix.naviwalkplus.mypage.setting.norvorio

import analytics.bridge.NavigationType
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.diagram4.DiagramRegisterTopParameter
import app.norvorio.NorvoRioRegisterTopFragmentArgs
import app.norvorio.NorvoRioRegisterTopViewModel
import app.norvorio.HiltRegisterTopFragmentBase
import flows.collectWithOwner
import app.nav.showFragmentDialogWithDefaults
import app.nav.showErrorDialog
import app.nav.SnackbarHelper
import app.snackbar.SnackbarUiModel
import app.belnelor.FragmentParams
import app.diagram4.MyStationRegisterType
import app.navigation.sharedflow.FragmentResultSender
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import app.navigation.sharedflow.ActionNavigator
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import app.toolbar.ToolbarVisible
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryOpenType
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import transport.SimpleNode
import com.lanretix.naviwalkplus.mypage.R

class NorvoRioRegisterTopFragment :
    HiltRegisterTopFragmentBase(),
    ActionNavigator<NorvoRioNavDirections.Companion>,
    ToolbarHost2,
    ToolbarVisible {

    private val companion = NorvoRioNavDirections.Companion

    /**
     * The ActionNavigator input is the same companion object held in companion.
     */
    override val input = companion

    override val topParameter = DiagramRegisterTopParameter(
        true,
        false
    )
    /**
     * The view model is scoped to this fragment, so the history registration and the errors and
     * messages flows collected below share one instance.
     */
    val registerViewModel by viewModels<NorvoRioRegisterTopViewModel>()

    /**
     * Every branching handler reads this, so all of them depend on navArgs.input being one of the
     * two MyPageNorvoRioRegisterInputArg cases.
     */
    val navArgs by navArgs<NorvoRioRegisterTopFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted error opens an error dialog. Each message carries only a string resource
        // id, which is wrapped as resource text in a snackbar model.
        registerViewModel.errors.collectWithOwner(viewLifecycleOwner) { showErrorDialog(it) }
        registerViewModel.messages.collectWithOwner(viewLifecycleOwner) {
            SnackbarHelper.showFragmentSnackbarFromModel(this, SnackbarUiModel(TextValue.ResourceText(it.resId)))
        }
    }

    override fun getToolbar(): Toolbar =
        binding.loadingBinding.toolbar

    override fun getSession(): ToolbarUiModel =
        ToolbarUiModel(
            TextValue.ResourceText(R.string.poi_search_title),
            BackButtonKind.CLOSE
        )

    /**
     * There is no state callback for the toolbar host, so null is returned.
     */
    override fun getStateFlow(): (() -> Unit)? =
        null

    override fun sendResult(destinationId: Int, result: FragmentParams, fragment: Fragment) {
        FragmentResultSender.setResult(destinationId, result, fragment)
    }

    override fun onQueryChanged(word: String) {
        // The `when` covers both entry points. For example, typing "abc" after opening from My
        // Page top sends NodeListInputArg.FromMyPageTop("abc"), and opening from the setting sends
        // FromNorvoRioRegisterTop("abc").
        val navigationType = when (navArgs.input) {
            MyPageNorvoRioRegisterInputArg.FromMyPageTop -> {
                NodeListInputArg.FromMyPageTop(word)
            }
            MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting -> {
                NodeListInputArg.FromNorvoRioRegisterTop(word)
            }
        }
        navigateNormal(this) { NorvoRioNavDirections.ToNodeListAction(navigationType) }
    }

    override fun openWebView(pageType: WebViewInputArg.PageType) {
        // The web view opens modally, unlike the normal pushes used for list and direction
        // screens.
        navigate(this, NavigationType.MODAL) { NorvoRioNavDirections.ToWebViewAction(pageType) }
    }

    override fun showHistories(historyList: List<DiagramHistory>) {
        // The full history list is passed along unchanged. Only the open type differs, Alternate
        // from My Page top and Default from the setting.
        val navigationType = when (navArgs.input) {
            MyPageNorvoRioRegisterInputArg.FromMyPageTop -> {
                DiagramHistoryListInputArg(historyList, DiagramHistoryOpenType.Alternate)
            }
            MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting -> {
                DiagramHistoryListInputArg(historyList, DiagramHistoryOpenType.Default)
            }
        }
        navigateNormal(this) { NorvoRioNavDirections.ToDiagramHistoryAction(navigationType) }
    }

    override fun onHistoryClicked(history: DiagramHistory) {
        // Registration happens only when the positive button runs registerNorvoRio. Cancel is the
        // neutral button and triggers nothing here.
        showFragmentDialogWithDefaults(
            TextValue.ResourceText(R.string.mypage_diagram_countdown_register_dialog_message),
            positiveButtonRes = R.string.action_register,
            positiveButtonAction = { registerViewModel.registerNorvoRio(history) },
            neutralButtonRes = R.string.action_cancel
        )
    }

    override fun onMyStationClicked(myStation: MyStation) {
        val railId = myStation.railId
        val nodeId = myStation.nodeId
        val nodeName = myStation.nodeName
        // A saved station supplies its own railId, so the direction screen receives the line as
        // well as the node.
        val navigationType = when (navArgs.input) {
            MyPageNorvoRioRegisterInputArg.FromMyPageTop -> {
                TransportDirectionInputArg.FromMyPageTop(
                    SimpleNode(nodeName, nodeId),
                    railId = railId
                )
            }
            MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting -> {
                TransportDirectionInputArg.FromNorvoRioRegisterTop(
                    SimpleNode(nodeName, nodeId),
                    railId = railId
                )
            }
        }
        navigateNormal(this) { NorvoRioNavDirections.ToDiagramTransportDirectionAction(navigationType) }
    }

    override fun onMoreClicked() {
        // The station registration screen opens with a close button and
        // FROM_MY_PAGE_COUNTDOWN_SETTING whichever entry point was used, because this handler
        // never reads navArgs.
        navigate(this, NavigationType.MODAL) {
            NorvoRioNavDirections.ToMyStationRegisterTopAction(MyStationRegisterTopInputArg(BackButtonKind.CLOSE, MyStationRegisterType.FROM_MY_PAGE_COUNTDOWN_SETTING))
        }
    }

    override fun onPoiClicked(poi: Poi) {
        // A POI's name and id fill the SimpleNode, and railId is passed as null, unlike
        // onMyStationClicked.
        val navigationType = when (navArgs.input) {
            MyPageNorvoRioRegisterInputArg.FromMyPageTop -> {
                TransportDirectionInputArg.FromMyPageTop(
                    SimpleNode(poi.name, poi.id),
                    railId = null
                )
            }
            MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting -> {
                TransportDirectionInputArg.FromNorvoRioRegisterTop(
                    SimpleNode(poi.name, poi.id),
                    railId = null
                )
            }
        }
        navigateNormal(this) { NorvoRioNavDirections.ToDiagramTransportDirectionAction(navigationType) }
    }
}
