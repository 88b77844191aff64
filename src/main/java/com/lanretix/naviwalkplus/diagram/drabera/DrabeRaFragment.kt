/*
 * Shows a filter screen as a toolbar plus a Groupie list of three sections, created once in
 * onViewCreated and refilled from each value of the view model's filter state. The view model is
 * built through the injected assisted factory with the input from the Navigation arguments, so the
 * factory and the arguments must both be available before the view model is first read. Toolbar
 * menu clicks and the event, result and filter flows go to callback objects that receive this
 * fragment, and the flows are collected with viewLifecycleOwner. sendResult hands a filter to
 * FragmentResultSender under a destination id.
 */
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
import app.commonlist.CommonListHeaderItem
import app.drabera.DrabeRaFragmentArgs
import app.drabera.DrabeRaMenuListener
import app.drabera.FilterSectionsCallback
import app.drabera.HiltDrabeRaFragment
import app.handlers.FragmentCallbackLambda
import app.handlers.ViewPagerCallbackAction
import app.ui.callbacks.ActionLambda
import flows.collectWithOwner
import app.navigation.sharedflow.FragmentResultSender
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class DrabeRaFragment :
    HiltDrabeRaFragment(R.layout.fragment_diagram_filter2),
    ToolbarHost,
    ToolbarHost2,
    FragmentResultSender<DrabeRa> {

    /**
     * Set by Hilt during attach, so it is ready before onViewCreated reads the view model.
     */
    @Inject
    lateinit var viewModelFactory: DrabeRaViewModel.AssistedFactory
    private val binding: RecyclerToolbarBinding by viewBindingDelegate()

    /**
     * Navigationからの受け取り
     */
    val args: DrabeRaFragmentArgs by navArgs()

    /**
     * Lazy: the factory runs on first access only, with args.input as the view model's input.
     */
    val viewModel: DrabeRaViewModel by viewModels {
        DrabeRaViewModel.createFactory(viewModelFactory, args.input)
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar.toolbar
    }

    /**
     * Gives the toolbar the filter title and a close-style navigation button.
     */
    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
            title = TextValue.get(R.string.diagram_filter_title),
            navigationType = BackButtonKind.CLOSE,
        )

    /**
     * Returns null, so the toolbar gets no state callback from this screen.
     */
    override fun getStateFlow(): (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // バインディングとViewModelを先に初期化しておく
        binding
        viewModel

        // The confirmed filter goes back under the caller's id, then this screen closes.
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, ActionLambda(this, 2))

        // A filter that would show nothing is refused with a message instead.
        viewModel.resultFlow.collectWithOwner(viewLifecycleOwner, FragmentCallbackLambda(1, this))

        // The menu is inflated before the listener is set, so the listener sees items from
        // diagram_filter_toolbar_menu.
        binding.toolbar.toolbar.inflateMenu(R.menu.diagram_filter_toolbar_menu)
        binding.toolbar.toolbar.setOnMenuItemClickListener(DrabeRaMenuListener(this, 0))

        // This section has no header, unlike the two below.
        val displayTypeFilterSection = Section()

        // maxLines of Int.MAX_VALUE lets a long header wrap fully instead of being cut.
        val displayPlatformFilterSection = Section().apply {
            setHeader(
                CommonListHeaderItem(
                    TextValue.get(R.string.diagram_filter_platform_header),
                    maxLines = Int.MAX_VALUE,
                ),
            )
        }

        val displayMobilityDataFilterSection = Section().apply {
            setHeader(
                CommonListHeaderItem(
                    TextValue.ResourceText(R.string.diagram_filter_mobility_data_header),
                    maxLines = Int.MAX_VALUE,
                ),
            )
        }

        // Sections show in the order added: types, then platform, then mobility data.
        binding.recyclerView.adapter = GroupieAdapter().apply {
            add(displayTypeFilterSection)
            add(displayPlatformFilterSection)
            add(displayMobilityDataFilterSection)
        }

        // Each emission rebuilds all three sections: the first-node switch, the types and the
        // destinations.
        viewModel.filterStateFlow.collectWithOwner(
            viewLifecycleOwner,
            FilterSectionsCallback(
                displayTypeFilterSection,
                this,
                displayMobilityDataFilterSection,
                displayPlatformFilterSection,
            ),
        )
    }

    /**
     * Passes destinationId, result and fragment unchanged to FragmentResultSender.setResult.
     */
    override fun sendResult(destinationId: Int, result: DrabeRa, fragment: Fragment) {
        FragmentResultSender.setResult(destinationId, result, fragment)
    }

    companion object {
    /**
     * フィルタ要素をリスト項目へ変換する
     *
     * @param itemType チェック状態の変更時に要素名と新しい状態を受け取る
     */
    fun toFilterItems(
        filters: List<DrabeRaElement>,
        onSwitchToggled: (String, Boolean) -> Unit,
    ): List<DrabeRaSource> = filters.map { element ->
        val name = element.name
        // One item per element, in list order; an element named "A" and enabled gives
        // DrabeRaSource(RawText("A"), true, ViewPagerCallbackAction(1, onSwitchToggled, "A")), so
        // the toggle callback is tied to that name.
        DrabeRaSource(
            TextValue.RawText(name),
            element.isEnabled,
            ViewPagerCallbackAction(1, onSwitchToggled, name),
        )
    }
    }
}
