/*
 * Shows a screen for editing or registering a my-POI item. The fragment builds its view model from
 * the navigation arguments and an injected factory, and chooses the toolbar title by screen type.
 * It lists a fixed map section followed by a section that is filled from the view model's UI
 * model, and it collects the view model's flows for as long as the view exists. handleEvents hands
 * a result back to the screen that opened this one, and showDialog opens a prefilled text input
 * dialog.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.commonlist.SeparatorListItem
import flows.collectWithOwner
import app.mystation.ActionCallback
import app.mystation.FragmentActionLambda
import app.homeoffice.fetchMyPoiFolderListTask
import app.norvorio.DispatchLambda
import app.mypage.MultiActionLambda
import app.mypage.NavigationLambda
import app.nav.navigateUp
import app.homeoffice.MyPoiEditFragmentArgs
import app.homeoffice.MyPoiEditFragmentBase
import app.homeoffice.MyPoiEditMapItem
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import app.nav.InputTextDialogParameter
import app.nav.MapPreset
import app.nav.showTextInputDialog
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.poi.model.PoiItem
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate
import com.lanretix.naviwalkplus.poi.R
import app.databinding.MyPoiBinding2
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * マイポイ情報編集フラグメント
 */
class MyPoiEditFragment : MyPoiEditFragmentBase(R.layout.poi_fragment_my_poi_edit), ToolbarHost, ToolbarOwner, ActionNavigator<MyPoiEditFragmentDirections.Companion>, FragmentResultSender<PoiItem> {

    /**
     * The navigation directions companion that ActionNavigator exposes as this screen's input.
     */
    override val input = MyPoiEditFragmentDirections

    /**
     * Delegates to the shared default, which sets the result on the destination with the given id.
     */
    override fun sendResult(destinationId: Int, result: PoiItem, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)

    @Inject
    lateinit var viewModelFactory: MyPoiEditViewModel.Factory

    /**
     * Lazy: the factory is only built on first access, so viewModelFactory must already be
     * injected by then, or the lateinit read throws.
     */
    val viewModel by viewModels<MyPoiEditViewModel> {
        MyPoiEditViewModel.createFactory(viewModelFactory, args.input)
    }

    private val binding: MyPoiBinding2 by viewBindingDelegate()

    /**
     * 編集要求
     */
    val args: MyPoiEditFragmentArgs by navArgs()

    // region ToolbarHost

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel {
        // The when has no else branch, so adding a new screen type means adding its title here.
        // Edit shows the selection title and Register shows the registration title.
        val title = when (args.input.screenType) {
            is MyPoiEditScreenType.Edit -> TextValue.resource(R.string.my_poi_edit_title_selection)
            is MyPoiEditScreenType.Register -> TextValue.resource(R.string.my_poi_edit_title_registration)
        }
        return ToolbarUiModel(title, BackButtonKind.CLOSE)
    }

    override fun getNavigationClickAction(): (() -> Unit)? = null

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)

        val poiSection = ItemSection()
        // The same poi is passed to the map item and to the action that attaches the map.
        val poi = args.input.screenType.retrievePoi()

        // The third lambda clears the map through the view model's embeddable map use case.
        poiSection.add(MyPoiEditMapItem(poi, { ActionCallback(3, this, poi)(it) }) { viewModel.embeddableMapUseCase.first.clearMap(it) })
        poiSection.add(SeparatorListItem())

        // Starts empty and is handed to the uiModel collector below, which fills it.
        val sectionDrop = ItemSection()
        val delegate = FastAdapterImpl()
        delegate.add(poiSection)
        delegate.add(sectionDrop)

        binding.list.apply {
            // With no item animator, list updates swap rows without change animations.
            itemAnimator = null
            adapter = delegate
        }

        // Collections bound to viewLifecycleOwner stop when the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.uiModel.collectWithOwner(viewLifecycleOwner, DispatchLambda(3, sectionDrop, this))

        viewModel.messages.collectWithOwner(viewLifecycleOwner, FragmentActionLambda(this, 4))

        viewModel.mapState.collectWithOwner(viewLifecycleOwner, NavigationLambda(this, 8))

        viewModel.screenTypeState.collectWithOwner(viewLifecycleOwner, MultiActionLambda(this, 3))

        // Runs in the view model's scope, not the view lifecycle
        val model = viewModel
        model.viewModelScope.launch { model.fetchMyPoiFolderListTask() }
    }

    /**
     * Hands the registered or deleted my-POI back to the screen that opened this one, then closes.
     * Without a receiver id no result is set, but the screen still closes.
     */
    fun handleEvents(result: PoiItem) {
        // let runs only when the receiver id is non-null.
        args.input.receiverDestinationId?.let { sendResult(it, result, this) }
        navigateUp()
    }

    fun showDialog(mapPreset: MapPreset, @StringRes title: Int, data: MyPoiEditItems.Item.Input, onResult: (String) -> Unit) {
        // A null source string is prefilled as empty text, and maxLength and allowEmpty come from
        // the item unchanged.
        val parameter = InputTextDialogParameter(
            mode = mapPreset,
            maxLength = data.maxLength,
            preFillText = TextValue.raw(data.sourceString.orEmpty()),
            allowEmpty = data.allowEmpty,
        )
        // The dialog confirms with the save label and passes the entered text straight to
        // onResult.
        showTextInputDialog(title, R.string.setting_packet_dialog_button_save, parameter) { text -> onResult(text) }
    }
}
