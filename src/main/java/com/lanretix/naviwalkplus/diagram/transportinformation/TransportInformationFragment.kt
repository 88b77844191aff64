/*
 * Shows the messages passed in the navigation arguments as a list under a toolbar. The toolbar's
 * title is the first message's title, and its navigation button closes the screen.
 */
package com.lanretix.naviwalkplus.diagram.transportinformation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import ui.binding.viewBindingDelegate
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.ListWithToolbarBinding
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarHost2 as ToolbarModelHost
import app.toolbar.ToolbarUiModel
import androidx.fragment.app.Fragment as BaseFragment
import app.transport.ui.TransportInformationFragmentArgs
import app.transport.ui.TransportInformationListItem

class TransportInformationFragment : BaseFragment(R.layout.diagram_fragment_transport_information), ToolbarHost, ToolbarModelHost {

    override fun getStateFlow(): (() -> Unit)? = null

    override fun getToolbar(): Toolbar = binding.toolbarBinding.toolbar

    override fun getSession(): ToolbarUiModel =
        ToolbarUiModel(
            title = args.input.messages.firstOrNull()?.let { TextValue.raw(it.title) } ?: TextValue.empty(),
            navigationType = BackButtonKind.CLOSE
        )

    private val binding by viewBindingDelegate<ListWithToolbarBinding>()

    private val args by navArgs<TransportInformationFragmentArgs>()

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // A new adapter with a single section is built each time the view is created. Each message
        // maps to one TransportInformationListItem in its original order, and the list is not
        // updated afterward.
        binding.listView.adapter = FastAdapterImpl().apply {
            add(
                ItemSection().apply {
                    update(
                        args.input.messages.map {
                            TransportInformationListItem(it)
                        }
                    )
                }
            )
        }
    }
}
