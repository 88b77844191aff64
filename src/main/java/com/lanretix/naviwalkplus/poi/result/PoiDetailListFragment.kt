/*
 * Shows a POI's labeled values as label and value rows under a toolbar with a back button. The
 * values come from the navigation arguments and are passed as a list to a generic parameter
 * factory that creates the view model. The view model's LiveData then drives one section inside
 * the list adapter.
 */
package com.lanretix.naviwalkplus.poi.result

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.poi.R
import app.databinding.RecyclerWithLoadingBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import app.poi.detail.PoiDetailListFragmentArgs
import app.poi.detail.PoiDetailListFragmentBase
import app.style.TextValue
import app.viewmodel.ParameterViewModelFactory
import app.viewmodel.ParameterizedViewModelFactory
import app.poi.ui.PoiDetailItemItem
import app.poi.ui.PoiDetailItemUiModel
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class PoiDetailListFragment :
    PoiDetailListFragmentBase(R.layout.poi_fragment_detail_list),
    ToolbarHost,
    ToolbarOwner {

    val argsLazy by navArgs<PoiDetailListFragmentArgs>()

    val binding: RecyclerWithLoadingBinding by viewBindingDelegate()

    @Inject
    lateinit var viewModelFactory: PoiResultViewModel.PoiResultViewModelFactory

    /**
     * The cast lets the argument list pass through the generic factory as an untyped parameter.
     * Because it is unchecked, a type mismatch appears only when the view model is created.
     */
    private val viewModel: PoiResultViewModel by viewModels{
        @Suppress("UNCHECKED_CAST")
        ParameterViewModelFactory(
            viewModelFactory as ParameterizedViewModelFactory<*, Any?>,
            argsLazy.labeledValues.toList()
        )
    }

    override fun getToolbar(): Toolbar = binding.loadingView.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel =
        ToolbarUiModel(
            title = TextValue.fromResource(2131952331),
            navigationType = BackButtonKind.BACK
        )

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            viewModel.run {
                // Here this@run is the section; it is added to a new adapter, and apply returns
                // that adapter for the list.
                list.adapter = ItemSection().run {
                    FastAdapterImpl()
                        .apply {
                            add(this@run)
                            labeledValuesLiveData.observe(
                                viewLifecycleOwner,
                                Observer {
                                    // update replaces the section's rows with the mapped items:
                                    // two labeled values give two rows, and an empty list clears
                                    // it. Both texts are shown raw.
                                    this@run.update(it.map { PoiDetailItemItem(PoiDetailItemUiModel(TextValue.raw(it.label), TextValue.raw(it.value))) })
                                }
                            )
                        }
                }
            }
        }
    }

}
