package com.lanretix.naviwalkplus.menu.history

import app.style.TextValue
import analytics.ScreenName
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import binding.viewBinding
import com.lanretix.naviwalkplus.menu.databinding.MenuFragmentHistoryEditTopBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import controller.HasController
import coroutine.collectIn
import dagger.hilt.android.AndroidEntryPoint
import dialog.showDialog
import dialogmodel.DialogArgs
import app.history.home.BaseHistoryEditTopFragment
import app.history.home.HistoryHomeViewModel
import kotlinx.coroutines.launch
import listitem.GroupItem
import resource.AppResources
import screenlog.ScreenLogState
import screenlog.ScreenLoggable
import text.str
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarUiModel

/**
 * 履歴編集トップ画面。
 */
@AndroidEntryPoint
class HistoryEditTopFragment : BaseHistoryEditTopFragment(2131493020), HasController, ToolbarHost, ScreenLoggable {

    /**
     * Used as the screen key for logging, so every instance of this screen reports the same key.
     */
    private val destination = HistoryEditTopDestination
    /**
     * Logging state belongs to this fragment instance, not to its view.
     */
    private val logState = ScreenLogState()

    private val binding: MenuFragmentHistoryEditTopBinding by viewBinding()

    val viewModel: HistoryHomeViewModel by viewModels()

    override val toolbar: Toolbar get() = binding.toolbar.toolbar

    override val session: ToolbarUiModel
        get() = ToolbarUiModel(
            title = TextValue.ResourceText(2131952534),
            navigationType = BackButtonKind.BACK,
        )

    override val stateFlow: (() -> Unit)? get() = null

    override fun screenLogState(): ScreenLogState = logState

    override fun screenName(): ScreenName = ScreenName.HISTORY_EDIT

    override fun screenKey(): Any = destination

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewmodel(viewModel)
        // Runs in viewModelScope, so a view destroyed mid-load does not cancel the load.
        viewModel.viewModelScope.launch {
            viewModel.loadItems()
        }

        // The header stays fixed. Item updates replace only the section body below it.
        val section = Section()
        section.setHeader(
            GroupItem(
                title = AppResources.str(2131952084),
            )
        )
        val adapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        adapter.add(section)
        binding.recyclerView.setAdapter(adapter)

        // Section.update diffs against the previous list, so only changed rows are redrawn.
        viewModel.viewItems.observe(viewLifecycleOwner) {
            section.update(it)
        }

        // Navigates once for each destination the ViewModel emits.
        viewModel.navigateTo.collectIn(viewLifecycleOwner) {
            findNavController().navigate(it)
        }

        // The emitted value is ignored, so every error shows the same message.
        viewModel.showError.collectIn(viewLifecycleOwner) {
            showErrorDialog()
        }
    }

    fun showErrorDialog() {
        showDialog(
            DialogArgs(
                message = AppResources.str(2131952085),
                posButtonLabel = 2131952255,
            ),
        )
    }
}
