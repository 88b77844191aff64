package com.lanretix.naviwalkplus.menu.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import binding.viewBinding
import com.lanretix.naviwalkplus.menu.databinding.MenuFragmentHistoryEditListBinding
import com.xwray.groupie.GroupieAdapter
import coroutine.collectIn
import dagger.hilt.android.AndroidEntryPoint
import app.nav.showFragmentDialogWithDefaults
import app.style.TextValue
import app.history.home.BaseHistoryEditListFragment
import app.history.home.HistoryEditListFragmentArgs
import javax.inject.Inject
import kotlinx.coroutines.launch
import resource.AppResources
import text.str
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import toolbar.ToolbarScreen
import app.toolbar.ToolbarUiModel

/**
 * 履歴編集リスト画面。
 *
 * 画面引数の [HistoryEditListFragmentArgs.inputArg] と注入された
 * [HistoryEditListViewModel.Factory] から ViewModel を生成する。
 */
@AndroidEntryPoint
class HistoryEditListFragment : BaseHistoryEditListFragment(2131493019), ToolbarScreen, ToolbarHost {

    @Inject
    lateinit var viewModelFactory: HistoryEditListViewModel.Factory

    private val binding: MenuFragmentHistoryEditListBinding by viewBinding()
    private val navArgs: HistoryEditListFragmentArgs by navArgs()
    /**
     * Built lazily on first access, after Hilt has injected viewModelFactory, so the ViewModel is
     * created with this screen's inputArg.
     */
    val viewModel: HistoryEditListViewModel by viewModels {
        HistoryEditListViewModel.provideFactory(viewModelFactory, navArgs.inputArg)
    }

    override val toolbar: Toolbar
        get() = binding.toolbar.toolbar

    override val session: ToolbarUiModel
        get() = ToolbarUiModel(
            title = TextValue.ResourceText(2131952533),
            navigationType = BackButtonKind.CLOSE,
        )

    override val stateFlow: (() -> Unit)?
        get() = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewmodel(viewModel)
        // Cleared on every view creation, before the new load is launched.
        viewModel.processItemEvent.clear()
        // Runs in viewModelScope, not the view lifecycle, so the load is not cancelled if the view
        // is destroyed first.
        viewModel.viewModelScope.launch {
            viewModel.loadItems()
        }

        val adapter = GroupieAdapter()
        binding.recyclerView.adapter = adapter

        viewModel.viewItems.observe(viewLifecycleOwner) {
            // Every row asks for confirmation first; onClickDelete runs only on the positive
            // button.
            adapter.update(
                it.map { item ->
                    HistoryEditItem(item) { showConfirmDialog { viewModel.onClickDelete(item) } }
                },
            )
        }

        // Leaves this screen once editing has finished.
        viewModel.navigateToEditFinish.collectIn(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }

    /**
     * With a null action, the positive button invokes nothing.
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
