/*
 * Lists the entries of one history kind so the user can delete them one at a time. The ViewModel
 * is built from the injected spec and the screen's input argument. onViewCreated binds it to the
 * layout, launches its initialization and attaches a Groupie adapter. Each uiState change rebuilds
 * the whole row list, and each row's tap opens a confirmation dialog that deletes only that entry.
 * A separate event flow closes the screen or shows a snackbar.
 */
package com.lanretix.naviwalkplus.menu.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.binding.viewBindingDelegate
import bindings.history.HistoryListBinding
import com.xwray.groupie.GroupieAdapter
import flows.collectWithOwner
import app.history.home.InitializeLambda
import app.nav.SnackbarHelper
import dagger.hilt.android.AndroidEntryPoint
import app.nav.showFragmentDialogWithDefaults
import app.style.TextValue
import app.history.home.BaseHistoryEditListFragment
import app.history.home.HistoryEditListFragmentArgs
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel

/**
 * 履歴編集リスト画面。
 *
 * 画面引数の [HistoryEditListFragmentArgs.inputArg] と注入された
 * [HistoryEditListViewModel.ViewModelSpec] から ViewModel を生成する。
 */
@AndroidEntryPoint
class HistoryEditListFragment : BaseHistoryEditListFragment(2131493019), ToolbarOwner, ToolbarHost {

    /**
     * Hilt injects this before onViewCreated. The viewModels factory below reads it, so viewModel
     * must not be touched before injection.
     */
    @Inject
    lateinit var viewModelFactory: HistoryEditListViewModel.ViewModelSpec

    private val binding: HistoryListBinding by viewBindingDelegate()
    private val navArgs: HistoryEditListFragmentArgs by navArgs()
    /**
     * The ViewModel is created lazily on first access, which is binding.setHistoryItem in
     * onViewCreated. By then the navigation arguments and the injected spec are both available.
     */
    val viewModel: HistoryEditListViewModel by viewModels {
        HistoryEditListViewModel.createFactory(viewModelFactory, navArgs.inputArg)
    }

    override fun getToolbar(): Toolbar = binding.includedState.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel = ToolbarUiModel(
            title = TextValue.ResourceText(2131952533),
            navigationType = BackButtonKind.CLOSE,
        )

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.setHistoryItem(viewModel)
        // This launches in viewModelScope rather than the view's scope, so it is started again
        // each time the view is recreated.
        viewModel.viewModelScope.launch {
            InitializeLambda(viewModel)()
        }

        // adapter.update diffs the new rows against the previous ones, using
        // HistoryEditItem.isSameAs on the model key.
        val adapter = GroupieAdapter()
        binding.historyList.adapter = adapter

        viewModel.uiState.observe(viewLifecycleOwner) {
            // Every row asks for confirmation first; the delete runs only on the positive
            // button.
            adapter.update(
                it.items.map { item ->
                    val onClick = { showConfirmDialog { viewModel.onClickDeleteSelectedItems(listOf(item)) } }
                    // Presentable items become edit rows, and any other item is cast to Route, so
                    // a different item type throws here. Each row deletes only a one-element list
                    // containing its own item.
                    if (item is HistoryItem.Presentable) HistoryEditItem(item, onClick) else HistoryRowItem(item as HistoryItem.Route, onClick)
                },
            )
        }

        // Leaves this screen once editing has finished; a failed delete shows a snackbar.
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner) {
            when (it) {
                // Pops this screen off the back stack, returning to the screen that opened it.
                HistoryEditListEvent.DismissEvent -> findNavController().popBackStack()
                is HistoryEditListEvent.ShowSnackbar -> SnackbarHelper.showFragmentSnackbarFromModel(this, it.snackBarUiModel)
            }
        }
    }

    /**
     * Only the positive button runs the action. No action is passed for the negative button, and a
     * null action makes the positive button do nothing but close the dialog.
     */
    fun showConfirmDialog(action: (() -> Unit)?) {
        showFragmentDialogWithDefaults(
            messageText = TextValue.ResourceText(2131952080),
            positiveButtonRes = 2131952255,
            positiveButtonAction = { action?.invoke() },
            negativeButtonRes = 2131951723,
        )
    }
}
