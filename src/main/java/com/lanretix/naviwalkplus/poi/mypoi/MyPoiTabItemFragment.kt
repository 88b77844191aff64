/*
 * Shows one My POI tab: it binds the layout to its view model, routes the view model's page,
 * dialog, delete and message event flows to dialog and callback handlers, and fills a two-section
 * list from the folder flow. Every collection is tied to the view lifecycle, so it stops when the
 * view is destroyed and is started again for each new view.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.poi.R
import app.databinding.MyPoiBinding
import app.diagram.TabTopAction
import flows.collectWithOwner
import app.nav.showFragmentDialog
import app.homeoffice.MyPoiEventsViewModel
import app.homeoffice.MyPoiTabItemFragmentArgs
import app.homeoffice.MyPoiTabItemFragmentBase
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import com.xwray.groupie.GroupAdapter as ListAdapter
import com.xwray.groupie.GroupieViewHolder as ListItem
import app.mystation.MyStationActionHandler
import app.navigation.ResultCallback
import app.navigation.ScreenCallback
import ui.binding.viewBindingDelegate

class MyPoiTabItemFragment : MyPoiTabItemFragmentBase(R.layout.my_poi) {

    /**
     * Created on first access from viewModelFactory and the nav argument, so viewModelFactory must
     * already be assigned by then.
     */
    val viewModel by viewModels<MyPoiTabItemViewModel>(
        factoryProducer = {
            MyPoiTabItemViewModel.createFactory(
                viewModelFactory,
                args.myPoiTabItemInputArg,
            )
        }
    )

    // Scoped to the parent fragment's view model store
    val parentViewModel: MyPoiEventsViewModel by createViewModelLazy(
        MyPoiEventsViewModel::class,
        { requireParentFragment().viewModelStore },
    )

    val args: MyPoiTabItemFragmentArgs by navArgs()

    private val binding by viewBindingDelegate<MyPoiBinding>()

    /**
     * Must be set before onViewCreated first touches viewModel, or the lateinit read throws.
     */
    lateinit var viewModelFactory: MyPoiTabItemViewModel.MyPoiTabItemViewModelAssistedFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setPoi(viewModel)

        // Each page event is shown as a fragment dialog.
        viewModel.pageEventsFlow.collectWithOwner(viewLifecycleOwner) { showFragmentDialog(it) }
        viewModel.dialogEventsFlow.collectWithOwner(viewLifecycleOwner, MyStationActionHandler(this, 5))

        viewModel.deleteEventsFlow.collectWithOwner(viewLifecycleOwner, ScreenCallback(this, 6))

        viewModel.messageEventsFlow.collectWithOwner(viewLifecycleOwner, ResultCallback(this, 4))

        // Sections are added in this order, so topType rows always appear above topFolder rows;
        // both are handed to the folder flow handler below.
        val topType = ItemSection()
        val topFolder = ItemSection()

        val adapter: ListAdapter<ListItem> = FastAdapterImpl()
        adapter.add(topType)
        adapter.add(topFolder)
        binding.recyclerView.adapter = adapter

        viewModel.folderFlow.collectWithOwner(viewLifecycleOwner, TabTopAction(this, topType, 1, topFolder))
    }

    companion object
}
