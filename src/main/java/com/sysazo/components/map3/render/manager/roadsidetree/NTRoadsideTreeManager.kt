/*
 * Renders roadside trees on the map, drawing them as lines at mid zoom and as 3D models at high
 * zoom. On each camera update, when the condition is visible and the zoom is in range, it computes
 * the visible mesh names and asks the loader for meta info and per-mesh data. It then turns cached
 * mesh data into queued tasks and builds one draw item at a time on a single background thread.
 * Built items go into an LRU cache and are diffed into two render layers. A request id marks each
 * generation of work, and clearCache resets it so results built for an earlier generation are
 * dropped. init must run before anything touches the layers, which are lateinit.
 */
package com.sysazo.components.map3.render.manager.roadsidetree

import app.map.roadsidetree.RoadsideTree3DLayer
import app.map.roadsidetree.RoadsideTreeLineLayer
import traffic.regulation.RoadsideTree3DModelType
import android.content.res.Resources
import app.map.GLCameraWrapper
import app.map.MapManagerContext
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.cache.LruCache2
import app.map.gl.GraphicContext
import ui.strokestyle.SolidStrokeStyle
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeStatus
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeType
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.getRoadsideTree3DModelType
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestResult
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTree
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTreeGlb
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeItem
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeLoadTask
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeMultiSegment
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors
import kotlin.math.max

/**
 * 街路樹表示マネージャです。<br>
 */
class NTRoadsideTreeManager(
        private val mapGLContext: MapManagerContext,
        loader: INTRoadsideTreeLoader
) : NTAbstractGLManager(mapGLContext) {

    /**
     * Drawing is disabled while this is null; it is replaced only through setCondition, which also
     * moves the status listener.
     */
    private var condition: NTRoadsideTreeCondition? = null

    /** 街路樹ローダー */
    private val roadsideTreeLoader: INTRoadsideTreeLoader = loader
    /**
     * Built items keyed by mesh name; when an entry is evicted, only its line segment is
     * destroyed.
     */
    private val drawDataCache = LruCache2<String, NTRoadsideTreeItem>(DEFAULT_CACHE_SIZE)

    /**
     * Segments currently in the line layer; addLineSet and removeLineSet are scratch sets reused
     * on every update to hold the diff against this set.
     */
    private val showLineSet = linkedSetOf<NTRoadsideTreeMultiSegment>()
    private val addLineSet = linkedSetOf<NTRoadsideTreeMultiSegment>()
    private val removeLineSet = linkedSetOf<NTRoadsideTreeMultiSegment>()

    /**
     * 3D trees currently in the 3D layer, with the two sets below used as scratch in the same way
     * as the line sets.
     */
    private val show3DTreeSet = linkedSetOf<NTRoadside3DTree>()
    private val add3DTreeSet = linkedSetOf<NTRoadside3DTree>()
    private val remove3DTreeSet = linkedSetOf<NTRoadside3DTree>()

    /**
     * Task the worker is building, set and cleared while holding the manager's monitor.
     */
    private var creatingTask: NTRoadsideTreeLoadTask? = null

    /**
     * A single thread builds items, and isCreatorBusy keeps at most one submitted runnable
     * pending, so tasks are processed one per run.
     */
    private val createExecutor = Executors.newSingleThreadExecutor()
    /**
     * Tasks whose mesh data is already cached, in insertion order; the worker always takes the
     * first one.
     */
    private val createTaskList = linkedSetOf<NTRoadsideTreeLoadTask>()
    private var isCreatorBusy = false

    /**
     * Main data is not fetched until this is set; its serial is checked against the loader on each
     * update.
     */
    private var metaResult: NTRoadsideTreeMetaRequestResult? = null

    /** 街路樹ライン表示用 描画レイヤー */
    private lateinit var treeLineLayer: RoadsideTreeLineLayer
    /**
     * Layer for 3D tree models, taken from the renderer's selectionLayer in init.
     */
    private lateinit var tree3DLayer: RoadsideTree3DLayer

    /** 街路樹 モデルデータマップ */
    private val treeGlbMap = mutableMapOf<RoadsideTree3DModelType, NTRoadside3DTreeGlb>()

    /** 街路樹リクエストID */
    private var requestId: Long = NO_REQUEST_ID
    /**
     * Fixed when the manager is built, so the season status of each tree and the requested year
     * stay the same for its whole life.
     */
    private val requestDate = Date()
    private val requestYear = Calendar.getInstance().apply { time = requestDate }[Calendar.YEAR]

    /** 街路樹 計算用カメラ */
    private val calculationCamera = GLCameraWrapper()

    /**
     * Registers the eviction listener once, before any entry can be put into the cache.
     */
    init {
        /** 描画データをLRUキャッシュする */
        drawDataCache.setListener(object : LruCache2.EvictionListener<String, NTRoadsideTreeItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTRoadsideTreeItem>) {
                // Frees the evicted item's line segment; its 3D trees are not destroyed here.
                entry.value?.multiSegment?.destroy()
            }
        })
    }

    companion object {

        private val ROADSIDE_TREE_DATUM = NTDatum.WGS84

        private const val AREA_NAME = "kanto"

        /**
         * Passed to setScaleInfoByTileZoomLevel on the calculation camera when it works out the
         * mesh list.
         */
        private const val REQUEST_SCALE = 3
        private const val NO_REQUEST_ID = -1L

        /**
         * Outer zoom window; the condition can narrow it further in isValidZoom.
         */
        private const val MIN_ZOOM_LEVEL = 15f
        private const val MAX_ZOOM_LEVEL = 21f

        /**
         * Starting capacity only; updateRoadsideTree raises it to the number of visible meshes.
         */
        private const val DEFAULT_CACHE_SIZE = 1

        private const val THREE_D_TREE_MIN_ALPHA: Float = 0.4f
        private const val THREE_D_TREE_MAX_ALPHA: Float = 0.75f

    }

    /**
     * Resetting requestId makes the next update pick a new nanoTime id, so anything the worker
     * finishes under the old id is discarded.
     */
    private fun clearCache() {
        requestId = NO_REQUEST_ID
        createTaskList.clear()
        clearDrawCache()
        clearShowItems()
    }

    /**
     * Collects every cached segment, empties the cache, then destroys those segments and leaves
     * removeLineSet empty for the next diff.
     */
    private fun clearDrawCache() {
        drawDataCache.values.forEach { drawData ->
            drawData.multiSegment?.let { removeLineSet.add(it) }
        }
        drawDataCache.clear()
        removeLineSet.forEach { it.destroy() }
        removeLineSet.clear()
    }

    /**
     * Takes shown items out of the layers while holding each layer's monitor, the same lock the
     * update methods use; cached items are kept.
     */
    private fun clearShowItems() {
        showLineSet.forEach { segment ->
            synchronized(treeLineLayer) {
                segment ?: return@forEach
                treeLineLayer.lines().remove(segment)
            }
        }
        showLineSet.clear()
        show3DTreeSet.forEach { tree ->
            synchronized(tree3DLayer) {
                tree ?: return@forEach
                tree3DLayer.trees.remove(tree)
            }
        }
        show3DTreeSet.clear()
    }

    /**
     * 条件を設定します。
     */
    @Synchronized
    fun setCondition(condition: NTRoadsideTreeCondition?) {
        // Setting the same instance again keeps the cache and listener as they are.
        if (condition == this.condition) {
            return
        }
        // Detaches the old condition so its later status changes no longer clear this manager.
        this.condition?.setOnStatusChangeListener(null)
        condition?.setOnStatusChangeListener(object : NTRoadsideTreeCondition.NTOnRoadsideTreeStatusChangeListener {
            // A status change clears everything only when needClear is true, and always asks for a
            // redraw so the next camera update rebuilds.
            override fun onChangeStatus(needClear: Boolean) {
                synchronized(this@NTRoadsideTreeManager) {
                    if (needClear) {
                        clearCache()
                    }
                }
                invalidate()
            }
        })
        this.condition = condition
        // Any new condition, including null, discards all cached and shown data.
        clearCache()
        invalidate()
    }

    /**
     * Binds the two layers and the line style; updateCamera and the clear methods depend on these
     * layers being set.
     */
    override fun init() {

        val layerHelper = getGLLayerHelper()
        treeLineLayer = layerHelper.renderer.pickLayer
        tree3DLayer = layerHelper.renderer.selectionLayer

        val res: Resources = mapGLContext.resources
        val density = res.displayMetrics.density
        // Width is three density-independent units, for example 6 px at density 2.
        val lineWidth = 3 * density
        treeLineLayer.setStrokeStyle(SolidStrokeStyle(0xffc7e396.toInt(), lineWidth, true))
    }

    @Synchronized
    override fun onDestroy() {
        // Clears data, destroys the loaded models, then shuts the executor;
        // tryCreateRoadsideTreeItem checks isShutdown and stops submitting after this.
        clearCache()
        treeGlbMap.values.forEach { it.destroy() }
        createExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * Drops all cached and shown data but keeps the loaded 3D models.
     */
    override fun onStop() {
        clearCache()
        super.onStop()
    }

    /**
     * Keeps requestId and the shown sets, but drops pending tasks, built items and models; the
     * emptied model map makes models load again from assets when next needed.
     */
    override fun onUnload() {
        createTaskList.clear()
        clearDrawCache()
        treeGlbMap.values.forEach {
            it.unload()
            it.destroy()
        }
        treeGlbMap.clear()
        super.onUnload()
    }

    @Synchronized
    override fun updateCamera(graphicContext: GraphicContext?, renderCallback: RenderCallback?) {
        // Nothing is updated without both a graphics context and a render callback.
        if (graphicContext == null || renderCallback == null) {
            return
        }
        // The callback is cast to MapRenderer here and in updateRoadsideTree, so it must be that
        // type.
        if (isValidCondition() && isValidZoom((renderCallback as MapRenderer).viewport.tileZoomLevel)) {
            updateRoadsideTree(renderCallback)
        } else {
            // Out of range or disabled: items leave the layers but stay in the cache for a quick
            // return.
            clearShowItems()
        }
    }

    /**
     * 街路樹有効/無効判定
     */
    private fun isValidCondition(): Boolean {
        // Valid only with a condition that is visible and has at least one model mapping.
        val cond = condition ?: return false
        if (!cond.isVisible) {
            return false
        }
        if (cond.treeModelMap.isEmpty()) {
            return false
        }
        return true
    }

    private fun isValidZoom(tileZoomLevel: Float): Boolean {
        val cond = condition ?: return false
        // Both bounds are inclusive: 15 and 21 pass, while 14.9 and 21.1 fail.
        if (tileZoomLevel < MIN_ZOOM_LEVEL || tileZoomLevel > MAX_ZOOM_LEVEL) {
            return false
        }
        if (!cond.isValidZoom(tileZoomLevel)) {
            return false
        }
        return true
    }

    private fun updateRoadsideTree(renderCallback: RenderCallback) {

        // A new generation id is made lazily after a clear, so tasks queued from now on carry it.
        if (requestId == NO_REQUEST_ID) {
            requestId = System.nanoTime()
        }

        // Meta info comes first because the main fetch and season judgement depend on it.
        fetchMetaRequestIfNeeded()

        (renderCallback as MapRenderer).also {
            val location = it.viewport.location
            // Falls back to WGS84 when the map settings give no datum.
            val dataDatum = it.mapSettings.datum ?: ROADSIDE_TREE_DATUM
            val dataLocation = getDataDatumLocation(location, dataDatum, ROADSIDE_TREE_DATUM)

            // A separate camera is used so the real viewport is not moved when it is shifted to
            // the data datum and request scale.
            calculationCamera.set(it.viewport)
            calculationCamera.setLocation(dataLocation)
            calculationCamera.setScaleInfoByTileZoomLevel(it.viewport.tileZoomLevel, REQUEST_SCALE)
            // Each entry is a mesh name; the names key the cache, tasks and main requests.
            val drawRectList = calculationCamera.calcDrawRectMeshArray().toList()
            if (drawRectList.isEmpty()) {
                return@also
            }

            // Lets the cache hold every visible mesh so meshes in view do not evict each other.
            drawDataCache.jumpUpCapacity(drawRectList.size)

            // Shows what is already built first; items built by the worker appear on a later frame
            // after its invalidate.
            updateItems(it.viewport, drawRectList)
            update3DTreesAlpha(it.viewport.tileZoomLevel)

            fetchRoadsideTreeIfNeeded(requestId, drawRectList)
            tryCreateRoadsideTreeItem(requestId)
        }
    }

    /**
     * Converts only between TOKYO and WGS84; any other pair of different datums returns a default
     * NTGeoLocation.
     */
    private fun getDataDatumLocation(location: NTGeoLocation, dataDatum: NTDatum, lastDataDatum: NTDatum): NTGeoLocation {
        if (dataDatum == lastDataDatum) {
            return location
        }
        if (dataDatum == NTDatum.TOKYO && lastDataDatum == NTDatum.WGS84) {
            return NTLocationUtil.changedLocationWGS(location)
        } else if (dataDatum == NTDatum.WGS84 && lastDataDatum == NTDatum.TOKYO) {
            return NTLocationUtil.changedLocationTokyo(location)
        }
        return NTGeoLocation()
    }

    /**
     * Linear scan by mesh name, since the set is keyed by task identity.
     */
    private fun hasCreateTaskList(meshName: String): Boolean {
        createTaskList.forEach { task ->
            if (meshName == task.meshName) {
                return true
            }
        }
        return false
    }

    private fun fetchMetaRequestIfNeeded() {

        // Read once into a local so the serial check and the null check use the same value.
        val localMetaResult = this.metaResult
        if (localMetaResult != null &&
                roadsideTreeLoader.isLatestMeta(localMetaResult.metaInfo.serial)) {
            // Cache valid.
            return
        }

        val param = NTRoadsideTreeMetaRequestParam(AREA_NAME, requestYear)
        // On a cache miss the request is queued, and a later update picks the result up once
        // getMetaCacheData returns it.
        val cacheData = roadsideTreeLoader.getMetaCacheData(param)
        if (cacheData != null) {
            metaResult = cacheData
        } else {
            roadsideTreeLoader.addMetaRequestQueue(param)
        }
    }

    private fun fetchRoadsideTreeIfNeeded(requestId: Long, drawRectList: List<String>) {

        // メタ情報が必要
        metaResult ?: return

        // Meshes already built or already queued as tasks are skipped; the rest either become
        // tasks from cached data or are requested and checked again next update.
        for (meshName in drawRectList) {
            val param = NTRoadsideTreeMainRequestParam(meshName)
            if (!drawDataCache.containsKey(meshName) && !hasCreateTaskList(meshName)) {
                val cacheData = roadsideTreeLoader.getMainCacheData(param)
                if (cacheData != null) {
                    createTaskList.add(NTRoadsideTreeLoadTask(requestId, cacheData))
                } else {
                    roadsideTreeLoader.addMainRequestQueue(param)
                }
            }
        }
    }

    /**
     * 街路樹表示アイテムを生成します
     */
    private fun tryCreateRoadsideTreeItem(requestId: Long) {
        // The condition is captured now, so the worker uses the condition that was set when the
        // task was submitted.
        val cond = condition ?: return
        if (isCreatorBusy) {
            return
        }
        if (createTaskList.isEmpty()) {
            return
        }
        if (createExecutor.isShutdown) {
            return
        }

        // Set before submitting; the runnable clears it and calls invalidate, so the next frame
        // can submit the next task.
        isCreatorBusy = true
        createExecutor.execute(object : Runnable {
            override fun run() {
                createRoadsideTreeItem(requestId, cond)
                isCreatorBusy = false
                invalidate()
            }
        })
    }

    private fun createRoadsideTreeItem(requestId: Long, condition: NTRoadsideTreeCondition) {
        // Takes the first task under the lock; if a clear changed requestId meanwhile, nothing is
        // built and the queue is left as it is.
        val task = synchronized(this) {
            if (this.requestId != requestId) {
                return
            }
            if (createTaskList.isEmpty()) {
                return
            }
            creatingTask = createTaskList.first()
            creatingTask!!
        }
        // A task from another generation is removed without being built.
        if (requestId == task.requestId) {
            val meta = metaResult ?: return
            val metaInfo = meta.metaInfo ?: return
            val multiSegment = NTRoadsideTreeMultiSegment().also { ms ->
                task.info.lineDataList.forEach { data ->
                    ms.addSegment(data.locations)
                }
            }
            // Score 1, 2 or 3 maps to radius 0.18, 0.2 or 0.23. A point is dropped when its score
            // is anything else, when it has no tree type, when there is no season status or when
            // no model is found.
            val tree3DList = task.info.pointDataList.mapNotNull { data ->
                val radius = when (data.score) {
                    1 -> 0.18f
                    2 -> 0.2f
                    3 -> 0.23f
                    else -> return@mapNotNull null
                }
                val treeType = data.treeType ?: return@mapNotNull null
                val status = getTreeStatus(treeType, metaInfo) ?: return@mapNotNull null
                val modelType = getRoadsideTree3DModelType(treeType, status)
                val glb = getGlbByTreeType(condition, modelType) ?: return@mapNotNull null
                NTRoadside3DTree(data.location, radius, 0f, glb)
            }
            val newItem = NTRoadsideTreeItem(multiSegment, tree3DList)
            synchronized(this) {
                // If a clear happened during the build, the id differs, so the result is not
                // cached and its segment is destroyed.
                if (this.requestId == requestId) {
                    drawDataCache.put(task.meshName, newItem)
                } else {
                    newItem.multiSegment?.destroy()
                }
                createTaskList.remove(task)
                creatingTask = null
            }
        } else {
            createTaskList.remove(task)
        }
    }

    /**
     * Each model type's asset is loaded once and kept in treeGlbMap. A missing file returns null
     * and is not remembered, so it is tried again for later points.
     */
    private fun getGlbByTreeType(condition: NTRoadsideTreeCondition, modelType: RoadsideTree3DModelType): NTRoadside3DTreeGlb? {
        val treeGlb = treeGlbMap[modelType]
        if (treeGlb != null) {
            return treeGlb
        }
        val modelName = condition.treeModelMap[modelType]
        val context = condition.context
        if (context != null && !modelName.isNullOrBlank()) {
            try {
                val inputStream = context.assets.open(modelName)
                inputStream.use { input ->
                    val tempBuffer = ByteArrayOutputStream(max(8192, input.available()))
                    val buffer = ByteArray(8192)
                    var len: Int = input.read(buffer)
                    while (len >= 0) {
                        tempBuffer.write(buffer, 0, len)
                        len = input.read(buffer)
                    }
                    val byteArray = tempBuffer.toByteArray()
                    val newGlb = NTRoadside3DTreeGlb(byteArray)
                    treeGlbMap.put(modelType, newGlb)
                    return newGlb
                }
            } catch (e: FileNotFoundException) {
                // Missing model file: no 3D tree for this type.
            }
        }
        return null
    }

    /**
     * Judges the status at the fixed requestDate, and returns null when the meta info has no
     * season data for the type.
     */
    private fun getTreeStatus(treeType: NTRoadsideTreeType, metaInfo: NTRoadsideTreeMetaInfo): NTRoadsideTreeStatus? {
        val seasonInfo = metaInfo.seasonDataMap[treeType]
        if (seasonInfo != null) {
            return seasonInfo.judgeTreeStatus(requestDate)
        }
        return null
    }

    /**
     * 現在表示状態を更新します。
     */
    private fun updateItems(camera: GLCameraWrapper, displayMeshNameList: List<String>) {
        updateLines(camera, displayMeshNameList)
        update3DTrees(camera, displayMeshNameList)
    }

    /** ライン表示を更新します。 */
    private fun updateLines(camera: GLCameraWrapper, displayMeshNameList: List<String>) {
        // Diff: removals are shown minus wanted, additions are wanted minus shown. For example,
        // shown {A,B} and wanted {B,C} give remove {A} and add {C}, and shown becomes {B,C}.
        removeLineSet.clear()
        removeLineSet.addAll(showLineSet)
        addLineSet.clear()
        // Lines are drawn only for zoom 15 up to but not including 17; outside that band the
        // wanted set is empty, so every shown line is removed.
        if (camera.tileZoomLevel >= 15 && camera.tileZoomLevel < 17) {
            displayMeshNameList.forEach { meshName ->
                val drawItem = drawDataCache[meshName]
                val drawLines = drawItem?.multiSegment
                if (drawItem != null && drawLines != null) {
                    addLineSet.add(drawLines)
                }
            }
        }
        removeLineSet.removeAll(addLineSet)
        addLineSet.removeAll(showLineSet)
        removeLineSet.forEach { segment ->
            synchronized(treeLineLayer) {
                segment ?: return@forEach
                treeLineLayer.lines().remove(segment)
            }
        }
        addLineSet.forEach { segment ->
            synchronized(treeLineLayer) {
                segment ?: return@forEach
                treeLineLayer.lines().add(segment)
            }
        }
        showLineSet.removeAll(removeLineSet)
        showLineSet.addAll(addLineSet)
    }

    /**
     * Same diff as updateLines, but 3D trees are wanted from zoom 17 upward, taking over where
     * lines stop.
     */
    private fun update3DTrees(camera: GLCameraWrapper, displayMeshNameList: List<String>) {
        remove3DTreeSet.clear()
        remove3DTreeSet.addAll(show3DTreeSet)
        add3DTreeSet.clear()
        if (camera.tileZoomLevel >= 17) {
            displayMeshNameList.forEach { meshName ->
                val drawItem = drawDataCache[meshName]
                val draw3DList = drawItem?.tree3DList
                if (drawItem != null && draw3DList != null) {
                    if (draw3DList.isNotEmpty()) {
                        add3DTreeSet.addAll(draw3DList)
                    }
                }
            }
        }
        remove3DTreeSet.removeAll(add3DTreeSet)
        add3DTreeSet.removeAll(show3DTreeSet)
        remove3DTreeSet.forEach { tree ->
            synchronized(tree3DLayer) {
                tree ?: return@forEach
                tree3DLayer.trees.remove(tree)
            }
        }
        add3DTreeSet.forEach { tree ->
            synchronized(tree3DLayer) {
                tree ?: return@forEach
                // Newly added trees take the layer's current alpha and ambient.
                tree.setAlpha(tree3DLayer.treeAlpha)
                tree.setAmbient(tree3DLayer.treeAmbient)
                tree3DLayer.trees.add(tree)
            }
        }
        show3DTreeSet.removeAll(remove3DTreeSet)
        show3DTreeSet.addAll(add3DTreeSet)
    }

    /**
     * Alpha is 0.75 up to zoom 18 and falls linearly to 0.4 at 19, staying there above 19. For
     * example, at 18.5 the weight is 0.5, giving 0.75 − 0.35 × 0.5 = 0.575.
     */
    private fun update3DTreesAlpha(tileZoomLevel: Float) {
        val weight = max(0.0, tileZoomLevel - 18.0)
        if (tileZoomLevel > 19) {
            tree3DLayer.setTreeAlpha(THREE_D_TREE_MIN_ALPHA)
        } else {
            val nextAlpha = THREE_D_TREE_MAX_ALPHA + (THREE_D_TREE_MIN_ALPHA - THREE_D_TREE_MAX_ALPHA) * weight
            tree3DLayer.setTreeAlpha(nextAlpha.toFloat())
        }
    }

}
