/*
 * Compares the adapter's current POI list with a replacement list for DiffUtil. It reads
 * adapter.pois directly, so the diff must be calculated before that list is replaced.
 */
package app.poi.detail

import androidx.recyclerview.widget.DiffUtil
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemPagerAdapter
import coroutine.util.CoroutineUtils

class PoiListDiffCallback(val adapter: PoiResultItemPagerAdapter, val newList: List<Poi>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return this.adapter.pois.size
    }

    override fun getNewListSize(): Int {
        return this.newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull turns an out-of-range old position into null, and a null old id always counts
        // as a different item instead of throwing.
        val oldId = this.adapter.pois.getOrNull(oldItemPosition)?.let { CoroutineUtils.poiId(it) }
        val newId = CoroutineUtils.poiId(this.newList.get(newItemPosition))
        return oldId != null && oldId == newId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This relies on Poi equality, and a missing old item compares as not equal.
        return this.adapter.pois.getOrNull(oldItemPosition) == this.newList.get(newItemPosition)
    }
}
