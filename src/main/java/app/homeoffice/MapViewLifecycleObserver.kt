/*
 * When the observed lifecycle is destroyed, passes the binding's frame layout to the map item's
 * onDestroyAction and then unregisters itself.
 */
package app.homeoffice

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.FrameLayoutBinding

class MapViewLifecycleObserver(
    private val mapItem: MyPoiEditMapItem,
    private val binding: FrameLayoutBinding
) : DefaultLifecycleObserver {
    
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mapItem.onDestroyAction(binding.frameLayout)
        // The owner is looked up again from the root view; if none is found, nothing is removed.
        binding.root.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }
}
