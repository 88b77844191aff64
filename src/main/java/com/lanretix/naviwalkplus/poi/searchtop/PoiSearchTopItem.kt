package com.lanretix.naviwalkplus.poi.searchtop

import androidx.databinding.DataBindingUtil
import android.view.View
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import app.databinding.FiveTextBinding
import com.lanretix.naviwalkplus.poi.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

/**
 * One row of five text views. Each click sends a fixed ItemType to onItemClick, and no state is read
 * from position.
 */
internal class PoiSearchTopItem(
    val onItemClick: (PoiSearchTopViewModel.ItemType) -> Any?
) : BindingItem<FiveTextBinding>() {
    override fun getLayout(): Int = R.layout.five_text

    override fun bind(viewBinding: FiveTextBinding, position: Int) {
        // View ids do not name what they trigger. addressText opens home, phoneText opens office,
        // categoryText opens address search, hoursText opens category search and nameText opens
        // the map.
        viewBinding.addressText.setOnClickListener { onItemClick(PoiSearchTopViewModel.ItemType.MY_HOME) }
        viewBinding.phoneText.setOnClickListener { onItemClick(PoiSearchTopViewModel.ItemType.MY_OFFICE) }
        viewBinding.categoryText.setOnClickListener { onItemClick(PoiSearchTopViewModel.ItemType.ADDRESS) }
        viewBinding.hoursText.setOnClickListener { onItemClick(PoiSearchTopViewModel.ItemType.CATEGORY) }
        viewBinding.nameText.setOnClickListener { onItemClick(PoiSearchTopViewModel.ItemType.MAP) }
    }

    override fun initializeViewBinding(view: View): FiveTextBinding = DataBindingUtil.bind<FiveTextBinding>(view)!!
}
