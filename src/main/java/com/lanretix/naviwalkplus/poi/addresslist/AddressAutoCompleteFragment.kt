/*
 * Shows an address auto-complete screen with a search view and a result list. Query text goes to
 * an AddressAutoCompleteQueryListener built with this fragment. The list's adapter is fed by a
 * ResultHandler that collects the view model's resultStateFlow. The view model is built through an
 * injected assisted factory from the nav argument input, so injection and arguments must both be
 * ready before viewModel is first read. The keyboard is requested on every resume.
 */
package com.lanretix.naviwalkplus.poi.addresslist

import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import app.addresslist.AddressAutoCompleteFragmentArgs
import app.addresslist.AddressAutoCompleteHiltFragment
import app.addresslist.AddressAutoCompleteQueryListener
import app.addresslist.ResultHandler
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.poi.R
import app.databinding.AddressListBinding
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWithOwner
import javax.inject.Inject
import app.nav.addScrollStateListener
import app.nav.showKeyboard
import app.navigation.sharedflow.ActionNavigator
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class AddressAutoCompleteFragment : AddressAutoCompleteHiltFragment(R.layout.poi_fragment_address_auto_complete),
    ToolbarOwner, ToolbarHost, ActionNavigator<AddressListFragmentDirections.Companion> {
    private val directionsCompanion = AddressListFragmentDirections.Companion
    private val binding: AddressListBinding by viewBindingDelegate()
    val args: AddressAutoCompleteFragmentArgs by navArgs()
    /**
     * The factory lambda runs only on first access to viewModel, reading viewModelFactory and args
     * at that moment, so it must not be reached before Hilt has injected the field.
     */
    val viewModel: AddressAutoCompleteViewModel by viewModels {
        AddressAutoCompleteViewModel.createFactory(viewModelFactory, args.input)
    }

    @Inject
    internal lateinit var viewModelFactory: AddressAutoCompleteViewModel.AssistedFactory

    override fun getToolbar(): Toolbar = binding.toolbarBinding.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel = viewModel.toolbarState

    /**
     * Returns null, so this screen supplies no navigation click action of its own.
     */
    override fun getNavigationClickAction(): (() -> Unit)? = null

    override val input: AddressListFragmentDirections.Companion get() = directionsCompanion

    override fun onResume() {
        super.onResume()
        binding.searchView.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchView.setOnQueryTextListener(AddressAutoCompleteQueryListener(this))
        val fastAdapter = FastAdapterImpl()
        binding.recyclerView.apply {
            adapter = fastAdapter
            addScrollStateListener()
        }
        // Collection is tied to viewLifecycleOwner rather than the fragment, because the adapter
        // here is created anew with each view.
        viewModel.resultStateFlow.collectWithOwner(viewLifecycleOwner, ResultHandler(0, fastAdapter, this))
        binding.setItem(viewModel)
    }
}
