/*
 * Holds overlay layers for a map renderer. When layers exist, a draw switches the viewport camera
 * to a 2D orthographic projection and walks the layers in sorted order, locking each layer in
 * turn. Touch events walk the same sorted list backwards. The layers list is the live set,
 * sortedLayers is rebuilt from it on each draw that has layers, and removedLayers is checked and
 * cleared at the start of each draw. Drawing and touch handling are synchronized on the manager.
 */
package base

import app.map.MapRenderer
import app.map.RenderCallback
import app.map.gl.GraphicContext
import app.map.layer.BaseTouchHandler
import com.sysazo.components.map3.render.ndk.NTNvCamera
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import app.map.touch.TouchEvent

class OverlayLayerManager(env: RenderCallback) : BaseTouchHandler(env) {

    val layers = ArrayList<BaseModel>()
    val sortedLayers = ArrayList<BaseModel>()
    val removedLayers = ArrayList<BaseModel>()

    @Synchronized
    override fun onDraw(graphicContext: GraphicContext?, env: RenderCallback?) {
        // Nothing is drawn when either argument is null; env is then cast to MapRenderer, so any
        // other RenderCallback throws ClassCastException.
        if (graphicContext == null || env == null) {
            return
        }
        env as MapRenderer
        val camera: NTNvProjectionCamera = env.viewport
        // Any pending removed layer aborts with a NullPointerException.
        for (removedLayer in removedLayers) {
            throw NullPointerException()
        }
        removedLayers.clear()
        // With no layers, sortedLayers is emptied so touch handling finds no layers left from an
        // earlier frame.
        if (layers.isEmpty()) {
            sortedLayers.clear()
            return
        }
        camera.setProjectionOrtho2D()
        // Rebuilding from layers each frame means additions and removals show up on the next draw.
        sortedLayers.clear()
        sortedLayers.addAll(layers)
        val arrayList = sortedLayers
        if (arrayList.size > 1) {
            // The comparator returns 0 for every pair, and sortWith is stable, so layers keep
            // their insertion order.
            arrayList.sortWith(LayerOrderComparator())
        }
        val it = sortedLayers.iterator()
        while (it.hasNext()) {
            synchronized(it.next()) {
                val camera2: NTNvCamera = env.viewport
                val clientWidth = camera2.clientWidth
                val clientHeight = camera2.clientHeight
                throw NullPointerException()
            }
        }
    }

    override fun onLoad(graphicContext: GraphicContext?) {
    }

    @Synchronized
    override fun onKeyEvent(event: TouchEvent?): Boolean {
        if (event !== null) {
            val arrayList: ArrayList<BaseModel> = sortedLayers
            // Starting the iterator at size and moving backwards visits the last sorted layer
            // first.
            val listIterator = arrayList.listIterator(arrayList.size)
            while (listIterator.hasPrevious()) {
                synchronized(listIterator.previous()) {
                    throw NullPointerException()
                }
            }
            return false
        }
        return false
    }

    /**
     * Empties all three lists; the layer objects are only dropped from the lists, nothing else is
     * done to them.
     */
    override fun onDestroy() {
        layers.clear()
        sortedLayers.clear()
        removedLayers.clear()
    }

    override fun onUnload() {
        // Any remaining layer aborts with a NullPointerException.
        for (layer in layers) {
            throw NullPointerException()
        }
        for (removedLayer in removedLayers) {
            throw NullPointerException()
        }
    }

    class LayerOrderComparator<T> : Comparator<T> {
        override fun compare(baseModel1: T, baseModel2: T): Int {
            val layer1 = baseModel1 as BaseModel
            val layer2 = baseModel2 as BaseModel
            return compareValues(0, 0)
        }

    }

}
