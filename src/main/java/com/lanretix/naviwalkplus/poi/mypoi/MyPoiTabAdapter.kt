/*
 * Backs a ViewPager2 with one page per My POI folder. The page count follows the folder list given
 * at construction. Each page is a new MyPoiTabItemFragment whose argument bundle carries the
 * screen type and that folder's id.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiTabItemInputArg
import java.io.Serializable

class MyPoiTabAdapter(
    fragment: Fragment,
    private val screenType: MyPoiScreenType,
    private val myPoiFolderList: List<MyPoiFolder>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = myPoiFolderList.size

    override fun createFragment(position: Int): Fragment {
        // The position indexes the list directly, so it must lie in 0 until myPoiFolderList.size,
        // which getItemCount keeps in step.
        val folder = myPoiFolderList[position]
        val inputArg = MyPoiTabItemInputArg(screenType, folder.id)
        val fragment = MyPoiTabItemFragment()
        // The tab's folder is handed to the fragment as its argument bundle
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MyPoiTabItemInputArg::class.java)) {
            bundle.putParcelable("myPoiTabItemInputArg", inputArg as Parcelable)
        } else {
            // Parcelable is tried first and Serializable second; if the type is neither, the page
            // cannot be created and this throws.
            if (!Serializable::class.java.isAssignableFrom(MyPoiTabItemInputArg::class.java)) {
                throw UnsupportedOperationException(
                    MyPoiTabItemInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("myPoiTabItemInputArg", inputArg as Serializable)
        }
        // The arguments are attached before the fragment is returned, so they are in place before
        // the pager adds it.
        fragment.arguments = bundle
        return fragment
    }
}
