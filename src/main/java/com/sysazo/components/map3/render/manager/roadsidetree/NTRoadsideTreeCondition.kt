package com.sysazo.components.map3.render.manager.roadsidetree

import android.content.Context
import map.geometry.FloatRange2
import traffic.regulation.RoadsideTree3DModelType

/**
 * 街路樹の表示条件. The 3D tree models are read from context's assets under the names in
 * treeModelMap. Changes are reported to the status listener; a changed model map asks for the
 * manager's cache to be cleared.
 */
class NTRoadsideTreeCondition(val context: Context?) {

    interface NTOnRoadsideTreeStatusChangeListener {
        fun onChangeStatus(needClear: Boolean)
    }

    private var statusChangeListener: NTOnRoadsideTreeStatusChangeListener? = null
    private val modelMap = mutableMapOf<RoadsideTree3DModelType, String>()
    private var zoomRange: FloatRange2? = null

    var isVisible: Boolean = false
        private set

    /** Asset names of the 3D tree models, by model type. */
    val treeModelMap: Map<RoadsideTree3DModelType, String>
        get() = modelMap

    fun setOnStatusChangeListener(listener: NTOnRoadsideTreeStatusChangeListener?) {
        statusChangeListener = listener
    }

    fun setVisible(visible: Boolean) {
        if (isVisible == visible) {
            return
        }
        isVisible = visible
        update(false)
    }

    /** Sets the asset names of the models; trees already built with other models are dropped. */
    fun setTreeModelMap(map: Map<RoadsideTree3DModelType, String>) {
        modelMap.clear()
        modelMap.putAll(map)
        update(true)
    }

    /** Narrows the zoom levels the trees are shown at; without a range every zoom is valid. */
    fun setZoomRange(range: FloatRange2) {
        if (zoomRange == range) {
            return
        }
        zoomRange = FloatRange2(range)
        update(false)
    }

    fun isValidZoom(zoom: Float): Boolean = zoomRange?.contains(zoom) ?: true

    private fun update(needClear: Boolean) {
        statusChangeListener?.onChangeStatus(needClear)
    }
}
