/*
 * Shows a list of point-of-interest search results with a toolbar titled by the search text and a
 * close button. The view model is built from the navigation input argument through an injected
 * assisted factory. Each emitted list is turned into rows that each carry a launcher bound to this
 * fragment, the item and its position. Results go back to a destination through the default
 * FragmentResultSender helper.
 */
package com.lanretix.naviwalkplus.poi.result

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.bridge.AnimationOverride
import com.lanretix.naviwalkplus.poi.R
import app.databinding.ToolbarListBinding
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiMapResultListResultValue
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import app.poi.detail.PoiMapResultListFragmentArgs
import app.poi.detail.PoiMapResultListFragmentBase
import app.poi.detail.PoiMapResultListLauncher
import g8.PoiSearchResultItem
import javax.inject.Inject
import app.navigation.sharedflow.FragmentResultSender
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

class PoiMapResultListFragment :
    PoiMapResultListFragmentBase(R.layout.poi_fragment_poi_list),
    ToolbarHost,
    ToolbarHost2,
    FragmentResultSender<PoiMapResultListResultValue> {

    @Inject
    lateinit var viewModelFactory: PoiMapResultListViewModel.AssistedFactory

    private val transitionHelper = AnimationOverride()

    val navArgs: PoiMapResultListFragmentArgs by navArgs()
    private val binding: ToolbarListBinding by viewBindingDelegate()
    /**
     * Created lazily on first access, so navArgs must already be present; navArgs throws if the
     * fragment has no arguments.
     */
    val viewModel by viewModels<PoiMapResultListViewModel> {
        PoiMapResultListViewModel.createFactory(viewModelFactory, navArgs.inputArg)
    }

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    /**
     * The title comes straight from the input argument, so it matches the text the search was run
     * with.
     */
    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
        title = navArgs.inputArg.searchText,
        navigationType = BackButtonKind.CLOSE
    )

    override fun getStateFlow(): (() -> Unit)? = null

    override fun sendResult(destinationId: Int, result: PoiMapResultListResultValue, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)

    /**
     * The animation from super is handed to transitionHelper, and whatever it returns is used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return transitionHelper.consumeTransition(
            requireContext(),
            super.onCreateAnimation(transit, enter, nextAnim)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One Section is kept for the view's life, so each new list is applied through update
        // instead of replacing the adapter.
        val poiListItemAdapter = Section()
        binding.recyclerView.adapter = GroupieAdapter().also {
            it.add(poiListItemAdapter)
        }

        viewModel.poiItems.observe(viewLifecycleOwner) {
            // The launcher gets the item's position, for example the third result gets index 2.
            poiListItemAdapter.update(it.mapIndexed { index, item ->
                PoiSearchResultItem(item, PoiMapResultListLauncher(this, item, index))
            })
        }
    }
}
