/*
 * A Groupie list item that passes its FrameLayout to onBindAction on every bind and to
 * onDestroyAction when the hosting lifecycle is destroyed. The destroy path goes through a
 * MapViewLifecycleObserver. Each bind replaces the previous observer. If the view is attached, the
 * new observer is registered right away; otherwise registration waits in a
 * LifecycleObserverAttacher until the view is attached.
 */
package app.homeoffice

import androidx.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.FrameLayoutBinding
import app.nav.LifecycleObserverAttacher
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.xwray.groupie.viewbinding.BindableItem

class MyPoiEditMapItem(
    val poi: Poi,
    val onBindAction: (FrameLayout) -> Unit,
    val onDestroyAction: (ViewGroup) -> Unit
) : BindableItem<FrameLayoutBinding>() {

    private var lifecycleObserver: MapViewLifecycleObserver? = null
    private var observerAttacher: LifecycleObserverAttacher? = null
    /**
     * The lifecycle the current observer was added to directly. It is null when registration was
     * handed to the attacher.
     */
    private var observedLifecycle: Lifecycle? = null
    
    override fun getLayout(): Int = 2131493116
    
    public override fun initializeViewBinding(view: View): FrameLayoutBinding {
        // The !! throws if the view carries no data binding.
        return DataBindingUtil.bind<FrameLayoutBinding>(view)!!
    }
    
    override fun bind(binding: FrameLayoutBinding, position: Int) {
        onBindAction(binding.frameLayout)

        // The previous bind's observer is taken off, so a single one releases the map at destroy.
        observerAttacher?.let { it.view.removeOnAttachStateChangeListener(it) }
        // Without a recorded lifecycle, the old observer is removed from the owner found through
        // the old attacher's view.
        lifecycleObserver?.let { observer ->
            (observedLifecycle ?: observerAttacher?.view?.findViewTreeLifecycleOwner()?.lifecycle)?.removeObserver(observer)
        }
        observerAttacher = null
        
        // Set up lifecycle observer
        val lifecycleObserver = MapViewLifecycleObserver(this, binding)
        this.lifecycleObserver = lifecycleObserver
        
        // An attached view can resolve its view tree lifecycle owner now; a detached one may not
        // have one yet.
        if (binding.root.isAttachedToWindow) {
            observedLifecycle = binding.root.findViewTreeLifecycleOwner()?.lifecycle
            observedLifecycle?.addObserver(lifecycleObserver)
        } else {
            observedLifecycle = null
            val attacher = LifecycleObserverAttacher(binding.root, lifecycleObserver)
            observerAttacher = attacher
            binding.root.addOnAttachStateChangeListener(attacher)
        }
    }

    /**
     * Two items are equal only when the poi matches and both callbacks compare equal under their
     * own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPoiEditMapItem) return false
        return poi == other.poi &&
               onBindAction == other.onBindAction &&
               onDestroyAction == other.onDestroyAction
    }
    
    override fun hashCode(): Int {
        var result = poi.hashCode()
        result = 31 * result + onBindAction.hashCode()
        result = 31 * result + onDestroyAction.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "MyPoiEditMapItem(poi=$poi, onBindAction=$onBindAction, onDestroyAction=$onDestroyAction)"
    }
}
