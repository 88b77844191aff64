package com.lanretix.naviwalkplus.diagram.drabera

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.RecyclerToolbarBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import app.drabera.DrabeRaSource
import diagram.filter.DrabeRa
import diagram.filter.DrabeRaElement
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.commonlist.CommonListHeaderItem
import menu.inflateMenuCompat
import observer.collectWithLifecycle
import app.navigation.sharedflow.FragmentResultSender
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

/**
 * Filter editing screen. Edits stay in the view model until the menu action sends the current
 * filter back under the caller's request code.
 */
@AndroidEntryPoint
class DrabeRaFragment :
    Fragment(R.layout.fragment_diagram_filter2),
    ToolbarHost,
    ToolbarHost2,
    FragmentResultSender<DrabeRa> {

    @Inject
    lateinit var viewModelFactory: DrabeRaViewModel.AssistedFactory
    private val binding: RecyclerToolbarBinding by viewBindingDelegate()

    /**
     * Navigationからの受け取り
     */
    val args: DrabeRaFragmentArgs by navArgs()

    val viewModel: DrabeRaViewModel by viewModels {
        DrabeRaViewModel.createFactory(viewModelFactory, args.input)
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar.toolbar
    }

    override val session: ToolbarUiModel
        get() = ToolbarUiModel(
            title = TextValue.get(R.string.diagram_filter_title),
            navigationType = BackButtonKind.CLOSE,
        )

    override val stateFlow: (() -> Unit)?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // バインディングとViewModelを先に初期化しておく
        binding
        viewModel

        // Any emission pops this screen; the emitted value itself is ignored.
        viewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        // Sending a result does not close the screen by itself; closing happens only through
        // eventFlow.
        viewModel.resultFlow.collectWithLifecycle(viewLifecycleOwner) { filter ->
            sendResult(args.input.requestCode, filter, this@DrabeRaFragment)
        }

        binding.toolbar.toolbar.inflateMenuCompat(
            R.menu.diagram_filter_toolbar_menu,
            menuListener = {
                viewLifecycleOwner.lifecycleScope.launch {
                    // emit suspends, so it runs in the view lifecycle scope. It sends the filter
                    // as it stands at tap time. The listener returns true to mark the click as
                    // handled.
                    viewModel.resultChannel.emit(viewModel.filterState.value)
                }
                true
            },
        )

        // This section has no header. The order of the add calls below sets the on-screen order of
        // the sections.
        val displayTypeFilterSection = Section()

        val displayPlatformFilterSection = Section().apply {
            setHeader(
                CommonListHeaderItem(
                    TextValue.get(R.string.diagram_filter_platform_header),
                    isMultiline = true,
                ),
            )
        }

        val displayMobilityDataFilterSection = Section().apply {
            setHeader(
                CommonListHeaderItem(
                    TextValue.ResourceText(R.string.diagram_filter_mobility_data_header),
                    isMultiline = true,
                ),
            )
        }

        binding.recyclerview.adapter = GroupieAdapter().apply {
            add(displayTypeFilterSection)
            add(displayPlatformFilterSection)
            add(displayMobilityDataFilterSection)
        }

        // Each emission rebuilds all three sections. The callbacks capture this emission's filter,
        // so a toggle copies that snapshot's list.
        viewModel.filterStateFlow.collectWithLifecycle(viewLifecycleOwner) { filter ->
            displayTypeFilterSection.update(
                filter.displayTypeFilters.toFilterItems { name, isChecked ->
                    val filterList = filter.displayTypeFilters.toMutableList()
                    // Elements are matched by name. With duplicate names, only the first match
                    // changes.
                    val position = filterList.indexOfFirst { it.name == name }

                    // 該当要素のチェック状態を更新
                    filterList[position] = filterList[position].copy(isEnabled = isChecked)
                    // Writing the state re-triggers the collector above, which redraws the items
                    // with the new check state.
                    viewModel.filterState.update {
                        it.copy(displayTypeFilters = filterList)
                    }
                },
            )
            displayPlatformFilterSection.update(
                filter.platformFilters.toFilterItems { name, isChecked ->
                    val filterList = filter.platformFilters.toMutableList()
                    val position = filterList.indexOfFirst { it.name == name }

                    // 該当要素のチェック状態を更新
                    filterList[position] = filterList[position].copy(isEnabled = isChecked)
                    viewModel.filterState.update {
                        it.copy(platformFilters = filterList)
                    }
                },
            )
            displayMobilityDataFilterSection.update(
                filter.mobilityFilters.toFilterItems { name, isChecked ->
                    val filterList = filter.mobilityFilters.toMutableList()
                    val position = filterList.indexOfFirst { it.name == name }

                    // 該当要素のチェック状態を更新
                    filterList[position] = filterList[position].copy(isEnabled = isChecked)
                    viewModel.filterState.update {
                        it.copy(mobilityFilters = filterList)
                    }
                },
            )
        }
    }

    /**
     * フィルタ要素をリスト項目へ変換する
     *
     * @param itemType チェック状態の変更時に要素名と新しい状態を受け取る
     */
    private fun List<DrabeRaElement>.toFilterItems(
        itemType: (String, Boolean) -> Unit,
    ) = map { element ->
        val name = element.name
        // The element name serves both as the displayed text and as the key the callback passes
        // back.
        DrabeRaSource(
            title = TextValue.raw(name),
            isChecked = element.isEnabled,
            onCheckedChangeFilter = { isChecked -> itemType(name, isChecked) },
        )
    }
}
