/*
 * Shows the saved POI search history as a list and sends a picked entry one of two ways, chosen by
 * the search type in the navigation arguments. The ViewModel is built through an assisted factory
 * that takes that search type. onViewCreated binds the ViewModel to the layout and registers the
 * collectors for the search type's branch. It then connects the history state to a single adapter
 * section and only then calls fetchHistory, after every collector is registered.
 */
package com.lanretix.naviwalkplus.poi.searchhistory

import androidx.fragment.app.Fragment
import analytics.bridge.AnimationOverride
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import flows.collectWithOwner
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarUiModel
import app.ui.base.HistoryListConsumer
import app.ui.base.InjectedFragment
import app.ui.base.PoiSearchHistoryListFragmentArgs
import com.lanretix.naviwalkplus.poi.R
import app.databinding.SearchHistoryBinding
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import javax.inject.Inject
import ui.binding.viewBindingDelegate

class PoiSearchHistoryListFragment :
    InjectedFragment(R.layout.poi_fragment_poi_search_history_list),
    ToolbarHost,
    ToolbarOwner,
    ActionNavigator<PoiSearchHistoryListFragmentDirections.Companion>,
    FragmentResultSender<BelneLorResultValue> {

    @Inject
    lateinit var viewModelFactory: PoiSearchHistoryViewModel.Factory

    override val input = PoiSearchHistoryListFragmentDirections

    /**
     * Built lazily on first access, which reads args. The factory is only used when no ViewModel
     * exists yet, so the search type given on first creation stays for the ViewModel's lifetime.
     */
    val viewModel: PoiSearchHistoryViewModel by viewModels {
        ViewModelFactory(viewModelFactory, args.poiSearchTypeParameter)
    }

    val args by navArgs<PoiSearchHistoryListFragmentArgs>()

    private val binding: SearchHistoryBinding by viewBindingDelegate()

    /**
     * onCreateAnimation passes the default animation to this helper's consumeTransition and
     * returns whatever it gives back.
     */
    val animationOverride = AnimationOverride()

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    /**
     * The title is a string resource id passed as a literal, and the navigation button is a back
     * button.
     */
    override fun getToolbarUiModel(): ToolbarUiModel =
        ToolbarUiModel(
            title = TextValue.fromResource(2131952546),
            navigationType = BackButtonKind.BACK,
        )

    override fun getNavigationClickAction(): (() -> Unit)? = null

    /**
     * Delegates to the shared default so the result reaches the fragment for the given destination
     * id.
     */
    override fun sendResult(destinationId: Int, result: BelneLorResultValue, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = requireContext()
        val animation = super.onCreateAnimation(transit, enter, nextAnim)
        return animationOverride.consumeTransition(context, animation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any collector so the layout's data binding already refers to the ViewModel.
        binding.setHistory(viewModel)

        // Only FromMap opens the result screen. FromNavi hands a picked word or category back to
        // the search top (which searches it) and passes its own parameter to each load callback.
        when (val param = args.poiSearchTypeParameter) {
            is PoiSearchTypeParameter.FromMap -> {
                viewModel.navigationFlow.collectWithOwner(viewLifecycleOwner) {
                    findNavController().navigate(PoiSearchHistoryListFragmentDirections.ToPoiResult(it))
                }
            }
            is PoiSearchTypeParameter.FromNavi -> {
                viewModel.errorFlow.collectWithOwner(viewLifecycleOwner) {
                    // If there is no previous back stack entry the value is not stored, but the
                    // pop below still happens.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set(FragmentResultSender.keyOf(PoiResultParameter::class), it)
                    findNavController().popBackStack()
                }
                // Unlike the error path, sending a load result does not pop this screen.
                viewModel.loadFlow.collectWithOwner(viewLifecycleOwner) { sendResult(param.receiverNavigationId, it, this@PoiSearchHistoryListFragment) }
            }
        }

        // One Section holds every history row. HistoryListConsumer fills it with each list from
        // uiState and uses the RecyclerView and this fragment as it needs.
        val historySection = Section()
        val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        groupAdapter.add(historySection)
        val recyclerView = binding.recyclerView
        recyclerView.adapter = groupAdapter

        // uiState drops the initial null, so the consumer only sees real lists.
        viewModel.uiState.collectWithOwner(viewLifecycleOwner, HistoryListConsumer(historySection, recyclerView, this))

        viewModel.fetchHistory()
    }
}
