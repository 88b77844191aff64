package com.lanretix.naviwalkplus.poi.searchtop

import androidx.databinding.DataBindingUtil
import android.view.View
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import app.databinding.FiveTextBinding
import com.lanretix.naviwalkplus.poi.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

/**
 * One row of five text views. Each click sends a fixed Action to onItemClick, and no state is read
 * from position.
 */
internal class PoiSearchTopItem(
    val onItemClick: (PoiSearchTopViewModel.Action) -> Unit
) : BindingItem<FiveTextBinding>() {
    override fun getLayout(): Int = R.layout.five_text

    override fun bind(viewBinding: FiveTextBinding, position: Int) {
        // View ids do not name what they trigger. addressText opens home, phoneText opens office,
        // categoryText opens address search, hoursText opens category search and nameText opens
        // the map.
        viewBinding.addressText.setOnClickListener { onItemClick(PoiSearchTopViewModel.Action.OnClickHomeOffice(HomeOfficeType.HOME)) }
        viewBinding.phoneText.setOnClickListener { onItemClick(PoiSearchTopViewModel.Action.OnClickHomeOffice(HomeOfficeType.OFFICE)) }
        viewBinding.categoryText.setOnClickListener { onItemClick(PoiSearchTopViewModel.Action.OnClickFuncButtonItem(PoiSearchUserFunction.ADDRESS)) }
        viewBinding.hoursText.setOnClickListener { onItemClick(PoiSearchTopViewModel.Action.OnClickFuncButtonItem(PoiSearchUserFunction.CATEGORY)) }
        viewBinding.nameText.setOnClickListener { onItemClick(PoiSearchTopViewModel.Action.OnClickFuncButtonItem(PoiSearchUserFunction.MAP)) }
    }

    override fun initializeViewBinding(view: View): FiveTextBinding = DataBindingUtil.bind<FiveTextBinding>(view)!!
}
