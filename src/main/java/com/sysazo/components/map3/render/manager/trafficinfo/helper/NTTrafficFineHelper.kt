/*
 * Draws fine-grained traffic lines for each map mesh. Metadata and per-mesh GeoJSON come from the
 * loader and are parsed on one background thread into geometry groups. The results are cached in
 * an LRU cache keyed by mesh, and renderables built from them go into a data source that is handed
 * to the traffic line layer. Each update runs in a fixed order: request meta and data (only while
 * the alpha animation runs), collect finished parses, rebuild renderables, then start the next
 * parse. The parse queue, the parsed-result map and the busy flag are shared between the caller's
 * thread and the parse thread through this object's monitor. init must run before any call that
 * touches fineLayer.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper

import traffic.regulation.DetailRoadType
import traffic.regulation.JamType
import traffic.regulation.RoadType

import app.map.MapManagerContext
import app.map.MapRenderer

import app.map.gl.CongestionRenderableWrapper
import app.map.gl.EmptyDataSource
import app.map.gl.GraphicContext
import app.map.gl.MapDataSource
import app.map.gl.RenderDataSource

import trafficlayer.FineGeometryGroup
import app.map.traffic.TrafficLineLayer
import app.map.traffic.TrafficPointsHolder

import app.map.cache.LruCache2

import ui.strokestyle.StrokeStyle

import android.text.TextUtils

import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineMultiLineStringFeature
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineProperty
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficFineItem

import java.util.LinkedList
import java.util.concurrent.Executors

internal class NTTrafficFineHelper(
    private val mapGLContext: MapManagerContext,
    private val trafficInfoManager: INTTrafficInfoManager,
    loader: INTTrafficFineLoader?
) {
    /**
     * Capacity starts at DEFAULT_CACHE_SIZE and is resized by update from the visible mesh count;
     * evicted items are only queued by the listener, not destroyed here.
     */
    private val itemCache = LruCache2<String, NTTrafficFineItem>(DEFAULT_CACHE_SIZE).apply {
        setListener(createOnLeavedItemCacheListener())
    }
    /**
     * Items evicted from itemCache wait here until the next updateRenderables destroys their
     * renderables, where a graphic context is available.
     */
    private val removedItemList = mutableListOf<NTTrafficFineItem>()
    private val dataSource: MapDataSource = RenderDataSource()

    private lateinit var fineLayer: TrafficLineLayer

    /**
     * A single thread, so parses run one at a time in submission order, matching the isParseBusy
     * gate.
     */
    private val parseExecutor = Executors.newSingleThreadExecutor()

    private val loader: INTTrafficFineLoader? = loader

    /**
     * Scratch set rebuilt on every fetchDataIfNeeded call; being a set, a mesh listed twice is
     * requested only once.
     */
    private val requestMeshSet = HashSet<String>()

    /**
     * Pending parse tasks in FIFO order. Only the head is parsed, and it stays in the list while
     * parsing so fetchDataIfNeeded does not request that mesh again.
     */
    private val parseTaskList = LinkedList<NTTrafficFineParseTask>()

    /**
     * Filled by the parse thread under the monitor and drained by checkParsedTask; tasks are
     * matched back to parseTaskList by identity.
     */
    private val parsedDataMap = HashMap<NTTrafficFineParseTask, NTTrafficFineItem>()

    /**
     * Null until the first metadata arrives; while null no mesh data is requested. A new serial
     * here empties the item cache.
     */
    private var metaResult: NTTrafficFineMetaRequestResult? = null

    /**
     * Set when a parse is submitted and cleared only when checkParsedTask collects results; while
     * set, no further parse is started.
     */
    private var isParseBusy = false

    /**
     * Null selects every road type in getCreateFilter.
     */
    private var roadTypeFilter: RoadType? = null

    private var showDetailRoadTypeList: List<DetailRoadType> = emptyList()

    private val fineOrdinaryStyleList = mutableListOf<StrokeStyle>()
    private val fineExpressStyleList = mutableListOf<StrokeStyle>()
    /**
     * The line shift for a road class is leftShift + variation * alphaRatio; for example 2 + 4 *
     * 0.5 gives 4.
     */
    private var ordinaryLeftShift = 0f
    private var ordinaryVariation = 0f
    private var expressLeftShift = 0f
    private var expressVariation = 0f

    /**
     * Null when the mesh was never parsed, was evicted, or its parsed result has not yet been
     * collected.
     */
    @Synchronized
    fun getCacheData(mesh: String): NTTrafficFineItem? {
        return itemCache[mesh]
    }

    /**
     * parsedDataMap is left alone. A parse still running gets destroyed on collection, because its
     * task is no longer in parseTaskList.
     */
    @Synchronized
    fun clearCache(graphicContext: GraphicContext?) {
        clearRenderable(graphicContext)
        parseTaskList.clear()
        itemCache.values.forEach { item ->
            item?.destroy(graphicContext)
        }
        itemCache.clear()
    }

    @Synchronized
    fun update(
        graphicContext: GraphicContext,
        requestId: Long,
        standardMeshList: List<String>,
        isAlphaAnimating: Boolean,
        alphaRatio: Float
    ) {
        // Without a loader nothing is fetched and the data source is not rebuilt.
        if (loader == null) {
            return
        }

        // For example, 10 visible meshes give a capacity of 15, leaving room beyond the visible
        // set.
        itemCache.jumpUpCapacity((standardMeshList.size * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())

        // New requests are issued only during the alpha animation; otherwise only work already
        // queued moves forward.
        if (isAlphaAnimating) {
            fetchMetaRequestIfNeeded(graphicContext)
            fetchDataIfNeeded(requestId, standardMeshList)
        }

        // Collecting parses first lets their items render in this same call and frees isParseBusy
        // so tryParseItem can start the next task.
        checkParsedTask(requestId, graphicContext)
        updateRenderables(graphicContext, standardMeshList, alphaRatio)
        tryParseItem(requestId, standardMeshList)
    }

    /**
     * The layer is pointed at an empty source before clearing, and cached geometry is kept so
     * renderables can be rebuilt later.
     */
    @Synchronized
    fun clearRenderable(graphicContext: GraphicContext?) {
        fineLayer.setDataSource(EmptyDataSource)

        itemCache.values.forEach { item ->
            item?.clearRenderable(graphicContext)
        }
        dataSource.clear()
    }

    @Synchronized
    fun unload() {
        clearRenderable(null)
    }

    @Synchronized
    fun setRoadTypeFilter(filter: RoadType?) {
        this.roadTypeFilter = filter
    }

    @Synchronized
    fun setShowDetailRoadTypeList(showDetailRoadTypeList: List<DetailRoadType>?) {
        // Null keeps the previous list, unlike the style setters, which clear on null.
        if (showDetailRoadTypeList != null) {
            this.showDetailRoadTypeList = showDetailRoadTypeList
        }
    }

    @Synchronized
    fun setVicsOrdinaryStyleList(strokeStyles: List<StrokeStyle>?) {
        // Null or empty leaves no ordinary styles, so no ordinary-road lines are built.
        fineOrdinaryStyleList.clear()
        if (!strokeStyles.isNullOrEmpty()) {
            fineOrdinaryStyleList.addAll(strokeStyles)
        }
    }

    @Synchronized
    fun setVicsExpressStyleList(strokeStyles: List<StrokeStyle>?) {
        fineExpressStyleList.clear()
        if (!strokeStyles.isNullOrEmpty()) {
            fineExpressStyleList.addAll(strokeStyles)
        }
    }

    /**
     * New offsets take effect on the next updateRenderables, which reapplies them to every reused
     * renderable.
     */
    fun setOffset(
        ordinaryLeftShift: Float,
        ordinaryVariation: Float,
        expressLeftShift: Float,
        expressVariation: Float
    ) {
        this.ordinaryLeftShift = ordinaryLeftShift
        this.ordinaryVariation = ordinaryVariation
        this.expressLeftShift = expressLeftShift
        this.expressVariation = expressVariation
    }

    /**
     * If the current serial is known and the loader calls it latest, nothing happens. Otherwise
     * the loader cache is asked for meta (with the serial when known). A cached result with a new
     * serial replaces metaResult, empties the item cache and requests a redraw; a cache miss
     * queues a request that a later update picks up.
     */
    private fun fetchMetaRequestIfNeeded(graphicContext: GraphicContext) {
        val serial = metaResult?.metaInfo?.serial
        if (serial != null && loader?.isLatestMeta(serial) == true) {
            return
        }

        val request = if (serial == null) {
            NTTrafficFineMetaRequestParam()
        } else {
            NTTrafficFineMetaRequestParam(serial)
        }
        val meta = loader?.getMetaCacheData(request)
        if (meta != null) {
            // Same serial as the meta already held: the cache stays valid.
            if (metaResult != null && serial == meta.metaInfo.serial) {
                return
            }
            metaResult = meta
            clearCache(graphicContext)
            invalidate()
        } else {
            loader?.addMetaRequestQueue(request)
        }
    }

    /**
     * Only meshes neither cached nor queued for parsing are considered. A cache hit becomes a
     * parse task; a miss is queued with the loader and retried on later updates.
     */
    private fun fetchDataIfNeeded(requestId: Long, meshList: List<String>) {
        if (metaResult == null) {
            return
        }

        requestMeshSet.clear()
        for (mesh in meshList) {
            // アイテムキャッシュもしくは処理キューに該当のメッシュが存在しない場合に、リクエストキューに登録
            if (!itemCache.containsKey(mesh) && !hasParseTaskList(mesh)) {
                requestMeshSet.add(mesh)
            }
        }

        if (requestMeshSet.isEmpty()) {
            return
        }

        for (mesh in requestMeshSet) {
            val request = NTTrafficFineMainRequestParam(mesh)
            val mainResult = loader?.getMainCacheData(request)
            if (mainResult != null) {
                val mainInfo = mainResult.mainInfo
                // The task records requestId so checkParseTaskList and checkParsedTask can discard
                // it if a newer request supersedes it.
                val task = NTTrafficFineParseTask(requestId, mesh, mainInfo.vicsFineGeoJsonRoot)
                parseTaskList.add(task)
                invalidate()
            } else {
                loader?.addMainRequestQueue(request)
            }
        }
    }

    /**
     * Linear scan comparing mesh strings.
     */
    private fun hasParseTaskList(mesh: String): Boolean {
        if (parseTaskList.isEmpty()) {
            return false
        }

        parseTaskList.forEach { task ->
            if (TextUtils.equals(task.mesh, mesh)) {
                return true
            }
        }

        return false
    }

    @Synchronized
    private fun checkParseTaskList(requestId: Long, meshList: List<String>) {
        if (parseTaskList.isEmpty()) {
            return
        }
        // Drops tasks from an older request id or for meshes no longer in view, for example after
        // the map has panned.
        parseTaskList.removeAll { task -> task.requestId != requestId || !meshList.contains(task.mesh) }
    }

    private fun tryParseItem(requestId: Long, meshList: List<String>) {
        if (isParseBusy) {
            return
        }

        checkParseTaskList(requestId, meshList)

        if (parseTaskList.isEmpty()) {
            return
        }

        val creatingTask = parseTaskList.first
        // After destroy shuts the executor down, no task is submitted and isParseBusy stays false.
        if (creatingTask != null && !parseExecutor.isShutdown) {
            isParseBusy = true
            // Parsing runs outside the lock; only the result insert in createDrawData locks.
            // invalidate asks for the update that collects the result.
            parseExecutor.execute {
                createDrawData(creatingTask)
                invalidate()
            }
        }
    }

    /**
     * A null geometry group is still wrapped in an item, so a mesh with no drawable data is cached
     * and not requested again.
     */
    private fun createDrawData(task: NTTrafficFineParseTask) {
        val drawGeometry = createFineGroup(task.vicsGeoJsonRoot)
        val newItem = NTTrafficFineItem(drawGeometry, task.mesh)

        synchronized(this) {
            parsedDataMap.put(task, newItem)
        }
    }

    /**
     * A result is kept only if its request id matches and the identical task object is still
     * queued; otherwise it is destroyed. Either way its task leaves the queue.
     */
    private fun checkParsedTask(requestId: Long, graphicContext: GraphicContext?) {
        if (!isParseBusy) {
            return
        }
        if (parsedDataMap.isEmpty()) {
            return
        }

        for ((key, item) in parsedDataMap) {
            if (key.requestId == requestId && parseTaskList.any { it === key }) {
                itemCache.put(key.mesh, item)
            } else {
                item.destroy(graphicContext)
            }
            parseTaskList.remove(key)
        }
        parsedDataMap.clear()
        isParseBusy = false
    }

    @Synchronized
    private fun updateRenderables(
        graphicContext: GraphicContext,
        meshList: List<String>,
        alphaRatio: Float
    ) {
        // drawFilter keeps create-filter order but only the types that display settings allow; for
        // example filter EXPRESS with shown [NATIONAL, EXPRESS] gives [EXPRESS].
        val createFilter = getCreateFilter()

        val drawFilter = mutableListOf<DetailRoadType>()
        // 表示設定に応じてリストに追加
        for (roadType in createFilter) {
            if (showDetailRoadTypeList.contains(roadType)) {
                drawFilter.add(roadType)
            }
        }

        // Rebuilt on every call, so only meshes in meshList end up drawn.
        dataSource.clear()

        // キャッシュから取り除かれたアイテムのRenderableを破棄する
        removedItemList.forEach { item ->
            item.destroy(graphicContext)
        }
        removedItemList.clear()

        for (mesh in meshList) {
            val item = itemCache[mesh]
            // Skips meshes not cached yet and meshes whose parse produced no geometry.
            if (item?.vicsFineGeometryGroup == null) {
                continue
            }

            val targetChange = drawFilter.filter { roadType ->
                item.vicsFineGeometryGroup.geometryMap[roadType] != null
            }

            // Renderable を生成
            for (roadType in targetChange) {
                val isExpress = DetailRoadType.EXPRESS == roadType

                val offsetLeftShift = if (isExpress) expressLeftShift else ordinaryLeftShift
                val offsetVariation = if (isExpress) expressVariation else ordinaryVariation
                val offset = offsetLeftShift + offsetVariation * alphaRatio

                val styleList = if (isExpress) fineExpressStyleList else fineOrdinaryStyleList
                var index = 0L
                for (strokeStyle in styleList) {
                    // One renderable per mesh, road type and style position, so each stroke style
                    // of a road type is a separate layer.
                    val styleKey = mesh + roadType + index
                    var renderable = item.getRenderable(styleKey)

                    // Reused renderables get the style and offset again each call, since styles
                    // and alphaRatio can change between frames.
                    if (renderable != null) {
                        strokeStyle.applyMaterial(renderable.material)
                        renderable.material.setLineLeftShift(offset)

                        if (!dataSource.hasRenderable(styleKey)) {
                            dataSource.addRenderable(styleKey, renderable)
                        }
                    } else {
                        val pointsHolder = item.vicsFineGeometryGroup.geometryMap[roadType]
                        val source = pointsHolder?.pointsSource
                        if (source != null) {
                            // マテリアルを作成できない場合は番号を進めずに次のスタイルへ
                            val materialRenderable = strokeStyle.createMaterial(graphicContext) ?: continue
                            materialRenderable.setLineLeftShift(offset)

                            val wrapper = CongestionRenderableWrapper(source, materialRenderable, 0L)
                            wrapper.nativeRenderable.useCap(true)

                            dataSource.addRenderable(styleKey, wrapper)
                            item.addRenderable(styleKey, wrapper)
                        }
                    }
                    index++
                }
            }
        }

        fineLayer.setDataSource(dataSource)
    }

    /**
     * Chooses which road types may get renderables from roadTypeFilter; the display list narrows
     * it further.
     */
    private fun getCreateFilter(): List<DetailRoadType> {
        return when (roadTypeFilter) {
            RoadType.ORDINARY -> ORDINARY_DRAW_FILTER_LIST
            RoadType.EXPRESS -> EXPRESS_DRAW_FILTER_LIST
            else -> ALL_DRAW_FILTER_LIST
        }
    }

    private fun invalidate() {
        trafficInfoManager.requestInvalidate()
    }

    /**
     * Features are grouped by equal NTTrafficFineData, and their line lists are appended together.
     * Each group then becomes one points holder stored under its detail road type. When two groups
     * share a detail type, the later one in insertion order replaces the earlier.
     */
    private fun createFineGroup(root: NTAbstractGeoJsonRoot?): FineGeometryGroup? {
        if (root == null) {
            return null
        }

        val drawGeometry = FineGeometryGroup()
        val convertedMap = linkedMapOf<NTTrafficFineData, MutableList<List<Double>>>()
        for (feature in root.geoJsonFeatureList) {
            // Only multi-line-string features carry fine traffic lines; other feature kinds are
            // skipped.
            if (feature !is NTTrafficFineMultiLineStringFeature) {
                continue
            }
            val property = feature.trafficFineProperty
            val data = convertFinePropertyData(property)
            val multiLine = feature.multiLineStringGeometry.rawLocationList
            // Features without coordinates add nothing and would only create empty groups.
            if (multiLine.isEmpty()) {
                continue
            }
            if (convertedMap.containsKey(data)) {
                convertedMap[data]?.addAll(multiLine)
            } else {
                convertedMap[data] = multiLine.toMutableList()
            }
        }

        for (entry in convertedMap.entries) {
            val pointsHolder = TrafficPointsHolder(mapGLContext, entry.key, entry.value)
            drawGeometry.geometryMap[entry.key.detailRoadType] = pointsHolder
        }

        // データの登録がない場合は nullを返す
        return if (drawGeometry.geometryMap.isEmpty()) null else drawGeometry
    }

    /**
     * Both road type and detail road type are derived from the same property value; the jam type
     * is always FINE.
     */
    private fun convertFinePropertyData(property: NTTrafficFineProperty): NTTrafficFineData {
        val builder = NTTrafficFineData.builder()
        builder.roadType(RoadType.convert(property.roadType))
        builder.detailRoadType(DetailRoadType.convert(property.roadType))
        builder.jamType(JamType.FINE)
        return builder.build()
    }

    /**
     * Only queues evicted items; their destruction waits for updateRenderables.
     */
    private fun createOnLeavedItemCacheListener(): LruCache2.EvictionListener<String, NTTrafficFineItem> {
        return object : LruCache2.EvictionListener<String, NTTrafficFineItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTTrafficFineItem?>) {
                entry.value?.let { item ->
                    removedItemList.add(item)
                }
            }
        }
    }

    /**
     * Throws ClassCastException if the event holder is not a MapRenderer.
     */
    fun init() {
        fineLayer = (mapGLContext.eventHolder as MapRenderer).cameraController.renderer.tileLayer
    }

    /**
     * shutdown lets a running parse finish but accepts no new ones; cached items are destroyed
     * under the lock before the data source.
     */
    fun destroy() {
        parseExecutor.shutdown()
        synchronized(this) {
            itemCache.values.forEach { item ->
                item?.destroy(null)
            }
            itemCache.clear()
        }
        dataSource.destroy()
    }

    companion object {
        /**
         * Minimal starting capacity; update grows it once the visible mesh count is known.
         */
        private const val DEFAULT_CACHE_SIZE = 1
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f

        /**
         * 作成対象のフィルター
         * 幅広道路→生活道路の順にマッチングされるようにする。
         */
        private val ALL_DRAW_FILTER_LIST = listOf(
            *arrayOf<DetailRoadType>(
                DetailRoadType.EXPRESS,
                DetailRoadType.NATIONAL,
                DetailRoadType.MAJOR_LOCAL,
                DetailRoadType.PREFECTURE,
                DetailRoadType.MINOR
            )
        )
        /**
         * Used for RoadType.EXPRESS.
         */
        private val EXPRESS_DRAW_FILTER_LIST = listOf(DetailRoadType.EXPRESS)

        /**
         * Used for RoadType.ORDINARY: every type in the full list except EXPRESS.
         */
        private val ORDINARY_DRAW_FILTER_LIST = listOf(
            *arrayOf<DetailRoadType>(
                DetailRoadType.NATIONAL,
                DetailRoadType.MAJOR_LOCAL,
                DetailRoadType.PREFECTURE,
                DetailRoadType.MINOR
            )
        )
    }
}
