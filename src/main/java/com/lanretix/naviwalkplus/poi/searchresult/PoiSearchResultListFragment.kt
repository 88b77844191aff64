/*
 * Shows POI search results as a list, creating its view model from an injected factory and the
 * navigation input. Each Success state replaces the list rows, and each Error state opens an error
 * dialog. Navigation events from the model go to a callback dispatcher. The toolbar title comes
 * from the search query or category name in the same input.
 */
package com.lanretix.naviwalkplus.poi.searchresult

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.binding.viewBindingDelegate
import com.lanretix.naviwalkplus.poi.R
import app.databinding.SearchResultBinding
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg
import flows.collectWithOwner
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import com.xwray.groupie.GroupAdapter as ListAdapter
import com.xwray.groupie.GroupieViewHolder as ListItem
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import poisearch.BaseSearchFragment
import g8.PoiSearchResultListFragmentArgs
import g8.PoiSearchResultItem
import app.mypage.actions.PoiActionRunner
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import analytics.bridge.AnimationOverride
import app.style.TextValue
import app.nav.showErrorDialog
import app.handlers.CallbackDispatcher

class PoiSearchResultListFragment :
    BaseSearchFragment(
        R.layout.poi_fragment_poi_search_result_list
    ),
    ToolbarHost,
    ToolbarOwner,
    ActionNavigator<PoiSearchResultListFragmentDirections.Companion>,
    FragmentResultSender<BelneLorResultValue> {

    /**
     * Holds the generated directions companion, which is exposed as the navigator input so
     * navigation actions are built from it.
     */
    private val stateKey = PoiSearchResultListFragmentDirections

    override val input: PoiSearchResultListFragmentDirections.Companion get() = stateKey

    val navArgs by navArgs<PoiSearchResultListFragmentArgs>()
    private val binding: SearchResultBinding by viewBindingDelegate()

    /**
     * Must be assigned before viewModel is first read, which happens in onViewCreated; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: PoiSearchResultListViewModel.FactoryContract

    /**
     * The factory receives navArgs.input, so the view model searches with the same parameters that
     * the toolbar title is built from.
     */
    val viewModel by viewModels<PoiSearchResultListViewModel>(
        factoryProducer = {
            PoiSearchResultListViewModel.createFactory(viewModelFactory, navArgs.input)
        }
    )

    val resultDispatcher = AnimationOverride()
    /**
     * The animation returned is whatever resultDispatcher.consumeTransition gives back for the
     * default one.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return resultDispatcher.consumeTransition(requireContext(), super.onCreateAnimation(transit, enter, nextAnim))
    }


    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel {
        // A free-word search titles the toolbar with its query, for example "cafe"; a category
        // search uses the category item's name.
        val text = when (val input = navArgs.input) {
            is PoiSearchResultListInputArg.FreeWord ->
                TextValue.of(input.freeWordParameter.query)
            is PoiSearchResultListInputArg.Category ->
                TextValue.of(input.categoryParameter.categoryItem.name)
        }
        return ToolbarUiModel(
            title = text,
            navigationType = BackButtonKind.BACK,
        )
    }

    /**
     * No custom action is supplied for the navigation button.
     */
    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun sendResult(destinationId: Int, result: BelneLorResultValue, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setResult(viewModel)

        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, CallbackDispatcher(this, 6))

        // Each new view gets a fresh adapter with a single section, and later states only replace
        // that section's contents. A recreated view builds its own adapter, and LiveData
        // redelivers the latest state to the new observer.
        val listItemSection = ItemSection()

        val itemListAdapter: ListAdapter<ListItem> = FastAdapterImpl()

        itemListAdapter.add(listItemSection)

        binding.recyclerView.adapter = itemListAdapter

        viewModel.uiState.observe(viewLifecycleOwner) { uiModel ->
            when (val uiState = uiModel.poiSearchResult) {
                is SearchResultState.Success -> {
                    // Each row is paired with a PoiActionRunner built for that same item model.
                    val listItem = uiState.itemUiModelList.map {
                        PoiSearchResultItem(it, PoiActionRunner(2, this, it))
                    }
                    // Section.update diffs the new rows against the current ones and sends only
                    // the changes to the adapter.
                    listItemSection.update(listItem)
                }
                is SearchResultState.Error -> showErrorDialog(uiState.errorDialogUiModel)
                else -> {}
            }
        }
    }
}
