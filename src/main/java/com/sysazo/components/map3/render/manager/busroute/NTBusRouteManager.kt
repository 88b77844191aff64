package com.sysazo.components.map3.render.manager.busroute

import app.map.cache.LruCache2
import app.map.gl.Collidable
import app.map.gl.CongestionRenderableWrapper
import app.map.gl.EmptyDataSource
import app.map.gl.GraphicContext
import app.map.gl.LineGeometry
import app.map.gl.MapDataSource
import app.map.gl.Renderable
import app.map.gl.RenderDataSource
import app.map.core.CameraMover.FinishListener
import app.map.core.CameraMover.SpotListener
import app.map.MapManagerContext
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.overlay.DataSourceOverlay
import traffic.regulation.BusType
import android.text.TextUtils
import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteKey
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestResult
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.busroute.type.NTBusRouteGeometry
import com.sysazo.components.map3.render.manager.busroute.type.NTBusRouteItem
import com.sysazo.components.map3.render.manager.busroute.type.NTBusRouteMainLoadTask
import java.util.LinkedList
import java.util.concurrent.Executors
import kotlin.properties.Delegates

class NTBusRouteManager(
    mapManagerContext: MapManagerContext,
    private val busRouteLoader: INTBusRouteLoader
) : NTAbstractGLManager(mapManagerContext), NTBusRouteLineInfo.NTBusRouteLineInfoChangeStatusListener {
    private var busRouteLayer: DataSourceOverlay? = null
    private var onBusRouteClickListener: FinishListener? = null
    private var requestKey: NTBusRouteKey? = null
    private var creatingTask: NTBusRouteMainLoadTask? = null
    private var willClearShowItems = false
    private var willClearCache = false
    private var metaResult: NTBusRouteMetaRequestResult? = null
    private var isCreatorBusy = false
    private var dynamicDataSourceIndex = 0
    /**
     * Cached items keep collidables only while clickable, so a change in either direction marks
     * the whole cache for rebuilding on the next update.
     */
    var isClickable by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            willClearCache = true
        }
    }
    /**
     * Starts at one entry; the capacity is raised to the visible mesh count on each update.
     */
    private val itemCache = LruCache2<String, NTBusRouteItem>(DEFAULT_CACHE_SIZE).apply {
        setListener(object : LruCache2.EvictionListener<String, NTBusRouteItem> {
            // Evicted items are not destroyed here; they wait in removedItemMap until
            // updateDataSource finds them off screen.
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTBusRouteItem>) {
                removedItemMap.put(entry.key, entry.value)
            }
        })
    }
    private val removedItemMap = hashMapOf<String, NTBusRouteItem>()
    private lateinit var dynamicDataSource: MapDataSource
    /**
     * Two sources alternate, so the one handed to the layer in the previous update is not the one
     * cleared in this update.
     */
    private val dataSourceArray = arrayOf(
        RenderDataSource(),
        RenderDataSource()
    )
    private val removedRenderableList = mutableListOf<CongestionRenderableWrapper>()
    private val createExecutor = Executors.newSingleThreadExecutor()
    private val createTaskList = LinkedList<NTBusRouteMainLoadTask>()
    private val prevUseMeshSet = hashSetOf<String>()
    private var callback: SpotListener? = null
    private var beforeShowCourseTypeSet: Set<BusType> = hashSetOf()
    private var condition = NTBusRouteCondition.createNullCondition()
    /**
     * Set on the first valid update after a reset; load tasks carry it, and a task whose ID no
     * longer matches is ignored.
     */
    private var requestId = NO_REQUEST_ID.toLong()

    /**
     * Sets the callback of item click.
     *
     * @param listener The callback for the result.
     */
    @Synchronized
    fun setOnBusRouteClickListener(listener: FinishListener) {
        onBusRouteClickListener = listener
        // Turning clickability on also schedules a cache clear through the observer on
        // isClickable.
        isClickable = true
    }

    override fun init() {
        // Get the layer.
        busRouteLayer = getGLLayerHelper().renderer.gestureLayer
    }

    @Synchronized
    override fun updateCamera(graphicContext: GraphicContext, env: RenderCallback) {
        // Return if invalid data.
        if (!condition.isValid) {
            return
        }

        // Update camera.
        updateBusRoute(graphicContext, env)
    }

    @Synchronized
    override fun onUnload() {
        clearShowItems(null)
        // No graphic context is available here, so only the geometries are released.
        removedRenderableList.forEach {
            it.geometry.destroy()
        }
        removedRenderableList.clear()
        super.onUnload()
    }

    @Synchronized
    override fun onStop() {
        clearCache(null)
        super.onStop()
    }

    @Synchronized
    override fun onPause() {
        super.onPause()
    }

    @Synchronized
    override fun onDestroy() {
        clearCache(null)
        createExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * Marks the showing items to be cleared on the next update and redraws.
     */
    override fun onChangeStatus() {
        willClearShowItems = true
        invalidate()
    }

    /**
     * Requests clearing the cache for the bus route callback.
     *
     * @param callback The callback for the result.
     */
    @Synchronized
    fun setBusRouteCallback(callback: SpotListener) {
        willClearCache = true
        invalidate()
    }

    /**
     * Clears the condition.
     */
    @Synchronized
    fun clearCondition() {
        setCondition(null)
    }

    /**
     * Sets the condition.
     *
     * @param newCondition The condition.
     */
    @Synchronized
    fun setCondition(newCondition: NTBusRouteCondition?) {
        // Update the condition.
        if (condition === newCondition) {
            return
        }
        // Remove the listener of the old condition.
        condition.setOnBusRouteChangeListener(null)
        requestKey = null
        // Set the condition and the listener of the new condition.
        if (newCondition != null) {
            // Create the request key.
            requestKey = NTBusRouteKey(newCondition.requestCourseTypeSet)
            // Set the changed listener.
            newCondition.setOnBusRouteChangeListener(object : NTBusRouteCondition.NTOnBusRouteStatusChangeListener {
                override fun onChangeStatus(condition: NTBusRouteCondition, needClearCache: Boolean) {
                    // The flag is written under the manager's lock because updateBusRoute reads it
                    // under the same lock.
                    synchronized(this@NTBusRouteManager) {
                        if (needClearCache) {
                            willClearCache = true
                        }
                    }
                    invalidate()
                }
            })
            condition = newCondition
        } else {
            condition = NTBusRouteCondition.createNullCondition()
        }

        // Clear the data.
        willClearCache = true
        invalidate()
    }

    /**
     * Updates the bus routes.
     *
     * @param graphicContext Native GL context.
     * @param env            Environment of map.
     */
    @Synchronized
    private fun updateBusRoute(graphicContext: GraphicContext, env: RenderCallback) {
        // A local copy, so the checks below cannot see a different key than the one tested here.
        val requestKey = requestKey
        // Check the update condition.
        if (requestKey == null) {
            clearShowItems(graphicContext)
            return
        }
        // Throws ClassCastException if env is not a MapRenderer.
        val cameraValue = (env as MapRenderer).viewport
        // Check the validity of the condition.
        if (!isValidCondition(cameraValue.getTileZoomLevel())) {
            clearShowItems(graphicContext)
            return
        }
        // Clear cache.
        if (willClearCache) {
            clearCache(graphicContext)
            willClearCache = false
        }
        if (requestId == NO_REQUEST_ID.toLong()) {
            // Create the request id.
            // A NanoTime value is only useful for comparing to other NanoTime values like that.
            requestId = System.nanoTime()
        }
        // Clear showing items.
        if (willClearShowItems) {
            clearShowItems(graphicContext)
            willClearShowItems = false
        }

        // Load meta request.
        fetchMetaRequestIfNeeded()

        // Get drawRect information.
        val drawMeshIds = (env as MapRenderer).drawRectMeshIds!!

        val needViewMeshName = listOf(*drawMeshIds)

        // Expand the cache capacity to the number of drawing meshes.
        itemCache.jumpUpCapacity(needViewMeshName.size)

        // Update the data source.
        updateDataSource(graphicContext, needViewMeshName)

        // Load main requests.
        fetchMainRequestIfNeeded(requestId, needViewMeshName)

        // Create the geometries.
        tryCreateBusRouteGeometry(requestId)
    }

    /**
     * Determines the condition of working.
     *
     * @param zoom The zoom level.
     * @return True if the conditions are satisfied.
     */
    private fun isValidCondition(zoom: Float): Boolean {
        // Return false if the visible setting is disable.
        if (!condition.isVisible) {
            return false
        }
        // Return false if the zoom range is outside.
        if (!condition.isValidZoom(zoom)) {
            return false
        }
        // Return false if the valid requested course type.
        if (!condition.isValidRequestCourseTypeSet) {
            return false
        }
        // Return false if the valid showed course type.
        if (!condition.isValidShowCourseTypeSet) {
            return false
        }
        return true
    }

    /**
     * Creates the bus route geometries if not busy.
     *
     * @param expectedRequestId The expected request id.
     */
    private fun tryCreateBusRouteGeometry(expectedRequestId: Long) {
        // The single-thread executor runs at most one creation at a time; invalidate afterwards
        // triggers the update that starts the next task.
        if (!isCreatorBusy && !createTaskList.isEmpty() && !createExecutor.isShutdown) {
            isCreatorBusy = true
            createExecutor.execute {
                createBusRouteGeometry(expectedRequestId)
                synchronized(this@NTBusRouteManager) {
                    isCreatorBusy = false
                }
                invalidate()
            }
        }
    }

    /**
     * Sends request to get the meta-information.
     */
    private fun fetchMetaRequestIfNeeded() {
        // Nothing is fetched while the held meta serial is the latest; otherwise cached meta is
        // used or a request is queued.
        if (metaResult != null && busRouteLoader.isLatestMeta(metaResult!!.metaInfo.serial)) {
            return
        }

        val param = if (metaResult == null) {
            NTBusRouteMetaRequestParam()
        } else {
            NTBusRouteMetaRequestParam(metaResult!!.metaInfo.serial)
        }

        val cache = busRouteLoader.getMetaCacheData(param)
        if (cache != null) {
            metaResult = cache
        } else {
            busRouteLoader.addMetaRequestQueue(param)
        }
    }

    /**
     * Loads the main data.
     *
     * @param expectedRequestId The expected request id.
     * @param targetMeshNameList The mesh name list.
     */
    private fun fetchMainRequestIfNeeded(expectedRequestId: Long, targetMeshNameList: List<String>) {
        for (meshName in targetMeshNameList) {
            // requestKey is non-null here because updateBusRoute returns early when it is null.
            val param = NTBusRouteMainRequestParam(meshName, requestKey!!)
            // Skip when a load task is already reserved or the data already exists.
            if (hasMesh(meshName) || itemCache.containsKey(meshName)) {
                continue
            }
            val cache = busRouteLoader.getMainCacheData(param)
            if (cache != null) {
                // Cached data becomes a task tagged with the current request ID.
                createTaskList.add(NTBusRouteMainLoadTask(expectedRequestId, cache))
            } else {
                busRouteLoader.addMainRequestQueue(param)
            }
        }
    }

    /**
     * Determines whether a load task for the mesh is already reserved.
     *
     * @param meshName The mesh name.
     * @return True if a reserved task has the mesh.
     */
    private fun hasMesh(meshName: String): Boolean {
        // Check if it contains any reserved task.
        val has = createTaskList.any {
            // TextUtils.equals also accepts null on either side.
            TextUtils.equals(meshName, it.meshName)
        }
        return has
    }

    /**
     * Takes the first reserved load task as the creating task.
     *
     * @param expectedRequestId The expected request ID.
     */
    private fun createBusRouteGeometry(expectedRequestId: Long) {
        synchronized(this) {
            // clearCache resets requestId, so a task started before a clear ends here.
            if (expectedRequestId != requestId) {
                return
            }
            if (createTaskList.isEmpty()) {
                return
            }
            creatingTask = createTaskList.first
        }
    }

    /**
     * Updates the data source.
     *
     * @param graphicContext Native GL context.
     * @param showMeshes     The drawing mesh name list.
     */
    @Synchronized
    private fun updateDataSource(graphicContext: GraphicContext, showMeshes: List<String>) {
        // Alternates 0, 1, 0, 1 across updates.
        if (++dynamicDataSourceIndex >= dataSourceArray.size) {
            dynamicDataSourceIndex = 0
        }

        // Dispose of unused geometries.
        removedRenderableList.forEach {
            it.geometry.destroy()
            it.destroy(graphicContext)
        }
        removedRenderableList.clear()

        // Add to the geometry.
        val dataSource = dataSourceArray[dynamicDataSourceIndex]
        this.dynamicDataSource = dataSource
        dataSource.clear()
        val showCourseTypeSet = condition.showCourseTypeSet
        // Cached renderables were built for the old course type filter, so they are dropped and
        // rebuilt. toSet stores a copy.
        if (beforeShowCourseTypeSet != showCourseTypeSet) {
            itemCache.values.forEach {
                it?.clearRenderable(graphicContext)
                it?.clearCollidableMap()
            }
            beforeShowCourseTypeSet = showCourseTypeSet.toSet()
        }

        showMeshes.filter {
            itemCache[it] != null
        }.forEach { meshName ->
            val renderable = itemCache[meshName]?.renderable
            if (renderable != null) {
                dynamicDataSource.addRenderable(meshName, renderable)
                if (isClickable) {
                    itemCache[meshName]?.collidableMap?.forEach { (collidableId, collidable) ->
                        dynamicDataSource.addCollidable(collidableId, collidable)
                    }
                }
            } else {
                // True means the new renderable is stored in the cache; false means it is drawn
                // once and queued for disposal.
                var needClearCache = true
                val routeList = mutableListOf<NTBusRouteGeometry>()
                itemCache[meshName]?.busRouteGeometriesList?.filter {
                    showCourseTypeSet.contains(it.courceType)
                }?.forEach { geometries ->
                    routeList.add(geometries)
                }
                // If sorting throws IllegalArgumentException, the unsorted list is drawn this time
                // only and another update is requested.
                val displayRouteList = try {
                    routeList.sortedWith(compareBy(
                        NTBusRouteGeometry::getPriority,
                        NTBusRouteGeometry::getCourceID
                    ))
                } catch (exception: IllegalArgumentException) {
                    invalidate()
                    needClearCache = false
                    routeList
                }
                // Colors are given per point and widths per route. For example, routes of 3 and 4
                // points give 7 points, 7 colors and 2 widths.
                val drawPointList = mutableListOf<List<Double>>()
                val colorArray = mutableListOf<Int>()
                val lineWidthArray = mutableListOf<Float>()
                val count = displayRouteList.lastIndex
                for (index in 0..count) {
                    drawPointList.add(displayRouteList[index].rawLocations)
                    val color = ConvertRouteColorByType.getBusRouteLineColor(displayRouteList[index].courceType)
                    for (i in displayRouteList[index].coordList.indices) {
                        colorArray.add(color)
                    }
                    lineWidthArray.add(displayRouteList[index].lineWidth)
                }
                val geometry = LineGeometry(drawPointList)
                val material = graphicContext.createUnlitColorMaterial().apply {
                    // Per-route widths are passed through setLineWidthArray below.
                    setLineWidth(1.0f)
                }
                val renderable = CongestionRenderableWrapper(geometry, material, 0L).apply {
                    nativeRenderable.setLineColorArray(colorArray)
                    nativeRenderable.setLineWidthArray(lineWidthArray)
                }
                dynamicDataSource.addRenderable(meshName, renderable)
                if (needClearCache) {
                    itemCache[meshName]?.renderable = renderable
                } else {
                    removedRenderableList += renderable
                }

                if (isClickable) {
                    // Keyed by course ID, so a later route with the same ID replaces the earlier
                    // one in this map.
                    val collidableMap: MutableMap<String, Collidable> = hashMapOf()
                    displayRouteList.forEach { routeLine ->
                        val collidable = routeLine.collidable
                        collidableMap[routeLine.courceID] = collidable
                        dynamicDataSource.addCollidable(routeLine.courceID, collidable)
                    }
                    itemCache[meshName]?.collidableMap = collidableMap
                }
            }
        }
        // Swap the data source.
        busRouteLayer?.apply {
            // The pending source is swapped under the layer's lock.
            synchronized(this) {
                if (pendingDataSource != dynamicDataSource) {
                    pendingDataSource = dynamicDataSource
                }
            }
        }

        // Clear unused data.
        val showMeshSet = showMeshes intersect prevUseMeshSet
        val clearList: List<String> = removedItemMap.filterKeys {
            !showMeshSet.contains(it)
        }.map {
            it.value?.destroy(graphicContext)
            return@map it.key
        }
        clearList.forEach {
            removedItemMap.remove(it)
        }

        // Recorded for the intersection in the next update.
        prevUseMeshSet.clear()
        prevUseMeshSet.addAll(showMeshes)
    }

    /**
     * Clears the items that showing on the map.
     *
     * @param graphicContext Native GL context.
     */
    @Synchronized
    private fun clearShowItems(graphicContext: GraphicContext?) {
        // Clear the layer.
        busRouteLayer?.apply {
            // Both references are reset, so the layer holds no source that is cleared below.
            synchronized(this) {
                pendingDataSource = EmptyDataSource
                dataSource = EmptyDataSource
            }
        }
        // Clear the data source.
        dataSourceArray.forEach {
            it.clear()
        }
        itemCache.values.forEach { item ->
            item?.clearRenderable(graphicContext)
            item?.clearCollidableMap()
        }
    }

    /**
     * Clears all the data.
     *
     * @param graphicContext Native GL context.
     */
    @Synchronized
    private fun clearCache(graphicContext: GraphicContext?) {
        // Reset the ID.
        requestId = NO_REQUEST_ID.toLong()
        // Clear reserved list.
        createTaskList.clear()

        // Clear the showing item.
        clearShowItems(graphicContext)
        // Dispose of the item.
        itemCache.values.forEach { item ->
            item?.destroy(graphicContext)
        }
        itemCache.clear()

        // Evicted items still waiting are disposed of too, not only the live cache.
        removedItemMap.forEach {
            it.value?.destroy(graphicContext)
        }
        removedItemMap.clear()

        removedRenderableList.forEach {
            it.geometry.destroy()
            graphicContext?.let { gc -> it.destroy(gc) }
        }
        removedRenderableList.clear()
    }

    fun onClickBusRoute(data: NTBusRouteData) {
        if (onBusRouteClickListener != null) {
            onBusRouteClickListener!!.onFinish()
        }
    }


    companion object {
        private const val DEFAULT_CACHE_SIZE = 1
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1

        /**
         * The no request ID.
         */
        private const val NO_REQUEST_ID = -1
    }
}
