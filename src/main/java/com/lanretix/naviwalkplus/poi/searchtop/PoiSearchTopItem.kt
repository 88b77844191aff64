package com.lanretix.naviwalkplus.poi.searchtop

import androidx.databinding.DataBindingUtil
import android.view.View
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import app.databinding.FiveTextBinding
import app.poi.searchtop.ClickListener
import app.poi.searchtop.HomeClickListener
import app.poi.searchtop.OfficeClickListener
import app.poi.ui.PoiDetailClickListener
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
        // View ids do not name what they trigger. In the row's order: addressText opens the
        // current location, phoneText home, categoryText office, hoursText my spots and nameText
        // the address search.
        viewBinding.addressText.setOnClickListener(ClickListener(this, 0))
        viewBinding.phoneText.setOnClickListener(HomeClickListener(this))
        viewBinding.categoryText.setOnClickListener(OfficeClickListener(this, 0))
        viewBinding.hoursText.setOnClickListener(PoiDetailClickListener(this, 1))
        viewBinding.nameText.setOnClickListener { onItemClick(PoiSearchTopViewModel.ItemType.ADDRESS) }
    }

    override fun initializeViewBinding(view: View): FiveTextBinding = DataBindingUtil.bind<FiveTextBinding>(view)!!
}
