/*
 * Turns per-mesh traffic congestion GeoJSON into map line renderables and click targets, and hands
 * them to the renderer's congestion layer. Each update call does several things in turn: it queues
 * parse tasks for visible meshes whose data the loader already holds, moves finished parses into
 * an LRU item cache, and rebuilds one of two alternating render data sources from the cached
 * items, filters and styles. It then starts at most one parse on a single background thread. Parse
 * results cross threads through mParsedDataMap under this object's monitor, while mIsParseBusy
 * keeps one parse in flight. init must run before update, clearRenderable or destroy, because they
 * use the congestion layer it sets.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper

import android.graphics.PointF
import android.text.TextUtils

import app.map.cache.LruCache2
import app.map.gl.CongestionRenderableWrapper
import app.map.gl.EmptyDataSource
import app.map.gl.GraphicContext
import app.map.gl.LineGeometry
import app.map.gl.LineMaterial
import app.map.gl.MapDataSource
import app.map.gl.RenderDataSource
import app.map.MapManagerContext
import app.map.MapRenderer
import traffic.regulation.DetailRoadType
import traffic.regulation.JamType
import traffic.regulation.RoadType
import ui.strokestyle.StrokeStyle
import app.traffic.CongestionGroup
import app.traffic.TrafficCongestionLayer
import app.traffic.TrafficCongestionOverlay

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionMultiLineStringFeature
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionProperty
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionDataKey
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionItem

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.Executors

/**
 * 渋滞情報管理.
 */
internal class NTTrafficCongestionHelper(
    private val mMapGLContext: MapManagerContext,
    private val mTrafficInfoManager: INTTrafficInfoManager,
    private val mLoader: INTTrafficCongestionLoader?,
) : TrafficCongestionOverlay.OnCongestionClickListener {

    companion object {
        /**
         * Base added by calcPriority for probe (1000) or VICS (2000) data. Road type adds up to
         * 500 and jam type up to 40, so with equal style indexes every VICS line gets a higher
         * value than every probe line.
         */
        private const val PROBE_PRIORITY: Long = 1000
        private const val VICS_PRIORITY: Long = 2000

        /**
         * update resizes the item cache to mesh count times this value, truncated to an int: 9
         * meshes give 13.
         */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f
        /**
         * Starting capacity of the item cache before update first resizes it.
         */
        private const val DEFAULT_CACHE_SIZE = 1

        private const val TARGET_STRING_VICS = "VICS"
        private const val TARGET_STRING_PROBE = "PROBE"

        private const val ROAD_TYPE_MAX_COUNT = 5
        /**
         * Road types drawn when no RoadType filter is set or the filter is neither NORMAL nor
         * EXPRESS. getCreateFilter picks between this list and the two below, and updateDataSource
         * then keeps only those also in mShowDetailRoadTypeList.
         */
        private val ALL_DRAW_FILTER_LIST: List<DetailRoadType> = listOf(
            DetailRoadType.EXPRESS,
            DetailRoadType.NATIONAL,
            DetailRoadType.MAJOR_LOCAL,
            DetailRoadType.PREFECTURE,
            DetailRoadType.MINOR
        )
        private val EXPRESS_DRAW_FILTER_LIST: List<DetailRoadType> =
            listOf(DetailRoadType.EXPRESS)

        private val ORDINARY_DRAW_FILTER_LIST: List<DetailRoadType> = listOf(
            DetailRoadType.NATIONAL,
            DetailRoadType.MAJOR_LOCAL,
            DetailRoadType.PREFECTURE,
            DetailRoadType.MINOR
        )

        private const val JAM_TYPE_MAX_COUNT = 3
        /**
         * Jam levels updateTargetRenderable walks for each road type. createCongestionGroup also
         * keeps only these three.
         */
        private val DRAWABLE_JAM_FILTER_LIST: List<JamType> = listOf(
            JamType.JAM,
            JamType.CONGESTION,
            JamType.SUPER_CONGESTION
        )

        private const val DATA_SOURCE_MAX_COUNT = 2

        private const val STYLE_MAX_COUNT = 2
    }

    // アイテムキャッシュ.
    private val mItemCache = LruCache2<String, NTTrafficCongestionItem>(DEFAULT_CACHE_SIZE).apply {
        // Evicted entries go to removedItemMap instead of being destroyed here, since destroying
        // an item needs a GraphicContext the listener does not receive. updateDataSource or
        // clearCache destroys them later.
        this.setListener(createOnLeavedCacheListener())
    }
    /**
     * Items evicted from mItemCache, keyed by mesh, waiting to be destroyed with a GraphicContext.
     */
    private val removedItemMap = HashMap<String, NTTrafficCongestionItem?>()

    /**
     * Source being filled by the current updateDataSource call. It is assigned there before use,
     * so updateTargetRenderable must only run from inside updateDataSource.
     */
    private lateinit var dynamicDataSource: MapDataSource
    /**
     * Index of the source last filled. It alternates between 0 and 1, so the source handed to the
     * layer on the previous update is not the one cleared and rebuilt next.
     */
    private var dynamicDataSourceIndex = 0
    /**
     * Single thread, so parse tasks run one at a time off the caller's thread; destroy shuts it
     * down.
     */
    private val mParseExecutor = Executors.newSingleThreadExecutor()

    private val dataSourceArray = arrayOf(RenderDataSource(), RenderDataSource())
    private lateinit var congestionLayer: TrafficCongestionLayer

    /**
     * Meshes passed to the previous updateDataSource call, used to tell which meshes are new this
     * time.
     */
    private val mPrevUseMeshSet = HashSet<String>()

    private var mExpressOffset = 0f
    private var mExpressVariation = 0f

    private val mVicsOrdinaryStyleMap: HashMap<JamType, List<StrokeStyle>> = HashMap()
    private val mVicsExpressStyleMap: HashMap<JamType, List<StrokeStyle>> = HashMap()
    private val mProbeOrdinaryStyleMap: HashMap<JamType, List<StrokeStyle>> = HashMap()
    private val mProbeExpressStyleMap: HashMap<JamType, List<StrokeStyle>> = HashMap()

    private var vicsArrowEnabled = true
    private var probeArrowEnabled = true
    private var isClickable = true

    /**
     * Starts empty, so nothing is drawn until setShowDetailRoadTypeList supplies road types.
     */
    private var mShowDetailRoadTypeList: List<DetailRoadType> = mutableListOf()

    private var mRoadTypeFilter: RoadType? = null

    private var mOrdinaryOffset = 0f
    private var mOrdinaryVariation = 0f

    /**
     * True from when tryParseItem submits a task until checkParsedTask collects its result; while
     * true, no further task is submitted.
     */
    private var mIsParseBusy = false
    /**
     * Pending parses in submission order. A task stays here while it is being parsed, so
     * fetchDataIfNeeded does not queue the same mesh again.
     */
    private val mParseTaskList = LinkedList<NTTrafficCongestionParseTask>()
    /**
     * Finished parses, written by the executor thread and read by checkParsedTask, both under this
     * object's monitor.
     */
    private val mParsedDataMap = HashMap<NTTrafficCongestionParseTask, NTTrafficCongestionItem>()

    fun init() {
        // The cast assumes the context's event holder is a MapRenderer; any other type throws
        // ClassCastException.
        congestionLayer =
            (mMapGLContext.eventHolder as MapRenderer).cameraController.renderer.terrainLayer
    }

    /**
     * 優先度計算
     *
     * @param vics    VICS情報かプローブ情報か
     * @param roadType 道路種別
     * @param jamType    混雑レベル
     * @param index    インデックス
     * @return 優先度
     */
    private fun calcPriority(
        vics: Boolean,
        roadType: DetailRoadType,
        jamType: JamType,
        index: Long,
    ) = if (vics) {
        // Sum of road-type weight, source base, jam weight and style index: VICS, NATIONAL,
        // CONGESTION and index 1 give 400 + 2000 + 30 + 1 = 2431.
        getDetailRoadTypePriority(roadType) + VICS_PRIORITY + getJamTypePriority(jamType) + index
    } else {
        // Probe example: EXPRESS, SUPER_CONGESTION and index 0 give 500 + 1000 + 40 + 0 = 1540.
        getDetailRoadTypePriority(roadType) + PROBE_PRIORITY + getJamTypePriority(jamType) + index
    }

    // 道路種別ごとの優先度.
    private fun getDetailRoadTypePriority(detailRoadType: DetailRoadType?) = when (detailRoadType) {
        // Weights step by 100, so the road type dominates the jam weight, which is at most 40. A
        // null or unlisted type adds 0.
        DetailRoadType.EXPRESS -> 500
        DetailRoadType.NATIONAL -> 400
        DetailRoadType.MAJOR_LOCAL -> 300
        DetailRoadType.PREFECTURE -> 200
        DetailRoadType.MINOR -> 100
        else -> 0
    }

    /**
     * Jam weight orders lines within one road type and source; null, UNKNOWN or unlisted levels
     * add 0.
     */
    private fun getJamTypePriority(jamType: JamType?) = when (jamType) {
        JamType.SUPER_CONGESTION -> 40
        JamType.CONGESTION -> 30
        JamType.JAM -> 20
        JamType.FINE -> 10
        else -> 0
    }

    // キャッシュオブジェクト移動 (キャッシュからあふれたデータ).
    private fun createOnLeavedCacheListener() =
        LruCache2.EvictionListener<String, NTTrafficCongestionItem> { eldest ->
            removedItemMap[eldest.key] = eldest.value
        }

    /**
     * データの非同期読み込み & 更新 if(必要).
     *
     * @param requestId    現在の描画リクエストID
     * @param resultDate 渋滞情報の更新日時
     * @param meshList      メッシュリスト
     */
    private fun fetchDataIfNeeded(
        requestId: Long,
        resultDate: Date?,
        meshList: List<String>,
        showVics: Boolean,
        showProbe: Boolean,
    ) {
        // データの取得が必要なメッシュリスト
        val fetchMeshList = hashSetOf<String>()
        // A mesh already cached or already waiting in mParseTaskList is skipped, so repeated
        // updates over the same view do no extra work for it.
        for (mesh in meshList) {
            // キャッシュなし and まだパース処理に投げられていない
            if (!mItemCache.containsKey(mesh) && !hasParseTaskList(mesh)) {
                // 取得対象
                fetchMeshList.add(mesh)
            }
        }
        if (fetchMeshList.isEmpty()) {
            return
        }

        // The loader cache is looked up by mesh plus this key, so a different result date or
        // VICS/probe setting selects different cached data.
        val trafficCongestionKey =
            NTTrafficCongestionKey(resultDate, showVics, showProbe)

        //　キャッシュをチェックして、すぐ処理できる物は処理.
        for (mesh in fetchMeshList) {
            val requestParam = NTTrafficCongestionMainRequestParam(mesh, trafficCongestionKey)
            // On a hit, the GeoJSON is wrapped in a parse task tagged with requestId and parsed
            // later by tryParseItem. On a miss, the request is queued and the mesh is not recorded
            // here, so each update queues it again until the loader returns cached data for it.
            val cache = mLoader?.getMainCacheData(requestParam)
            if (cache != null) {
                // 結果日時の更新をリクエスト
                mTrafficInfoManager.requestUpdateResultDate()
                val mainInfo = cache.mainInfo
                // パースタスク作成
                val task = NTTrafficCongestionParseTask(
                    requestId, mesh, mainInfo.vicsGeoJsonRoot, mainInfo.probeGeoJsonRoot
                )
                // リストに追加
                mParseTaskList.add(task)
                // 再描画
                invalidate()
            } else {
                // なければリクエストに入れる.
                mLoader?.addMainRequestQueue(requestParam)
            }
        }
    }

    // 指定メッシュのパースタスクが登録済みか.
    private fun hasParseTaskList(mesh: String): Boolean {
        // TextUtils.equals treats two nulls as equal, and the scan is linear in the number of
        // queued tasks.
        if (mParseTaskList.isEmpty()) {
            return false
        }
        for (loadData in mParseTaskList) {
            if (TextUtils.equals(loadData.mesh, mesh)) {
                return true
            }
        }
        return false
    }

    // GeoJSONから渋滞情報グループを作成.
    private fun createCongestionGroup(
        geoJsonRoot: NTAbstractGeoJsonRoot?,
        isVicsData: Boolean,
    ): CongestionGroup? {
        // Null GeoJSON gives a null group; updateTargetRenderable then finds no geometry or
        // overlays for that source.
        geoJsonRoot ?: return null

        val congestionGroup = CongestionGroup()

        // DetailRoadTypeとJamTypeごとの座標リストを保持するMap.
        // 有効な空間データの作成に使用.
        val coordinateTypeMap =
            HashMap<NTTrafficCongestionDataKey, MutableList<List<Double>>>()

        // Features are bucketed by a key built from their converted data. Each bucket gets one
        // click overlay per feature and one merged line geometry.
        val trafficCongestionList = geoJsonRoot.geoJsonFeatureList
        for (data in trafficCongestionList) {
            // 型合わせ.
            if (data !is NTTrafficCongestionMultiLineStringFeature) {
                continue
            }

            // 渋滞情報のプロパティ.
            val trafficProperties = data.trafficCongestionProperty

            // 型合わせ.
            val congestionData = convertCongestionPropertyToData(trafficProperties)
            // Only the three drawable jam levels pass. convertCongestionPropertyToData maps raw 1
            // to FINE and unlisted values to UNKNOWN, so those features are dropped here.
            val jamType = congestionData.jamType
            when (jamType) {
                JamType.SUPER_CONGESTION,
                JamType.CONGESTION,
                JamType.JAM,
                -> {
                    // 以上の混みのみ対応.
                }

                else -> {
                    continue
                }
            }

            // キーとして保持しておく
            val key = NTTrafficCongestionDataKey(congestionData)

            // 座標データ.
            val location = data.multiLineStringGeometry.rawLocationList

            // クリック判定をするもの
            val collidable = TrafficCongestionOverlay(
                mMapGLContext,
                congestionData,
                this,
                location,
                this.calcPriority(
                    isVicsData,
                    congestionData.detailRoadType,
                    jamType,
                    0,
                )
            )
            // キーが登録されていなければ追加.
            if (!congestionGroup.overlays.containsKey(key)) {
                // Each key's overlay list keeps feature order; updateTargetRenderable registers
                // their segments under consecutive indexes in that order.
                congestionGroup.overlays[key] = mutableListOf()
            }
            congestionGroup.overlays[key]?.add(collidable)

            // 座標データ.
            if (!coordinateTypeMap.containsKey(key)) {
                // 新規追加
                val list = mutableListOf<List<Double>>().apply {
                    // Coordinate entries of every feature sharing a key are concatenated; two
                    // features with 3 and 5 entries give 8, turned into one LineGeometry below.
                    this.addAll(location)
                }
                coordinateTypeMap[key] = list
            } else {
                // 既存のリストにデータ追加.
                coordinateTypeMap[key]?.addAll(location)
            }
        }

        // ポリライン作成
        for ((key, geometry) in coordinateTypeMap) {
            // 有効な空間データ.
            val lineGeometry = LineGeometry(geometry)
            // 渋滞情報、種別フィルタによって座標データ毎に一つの空間データを作成.
            congestionGroup.geometries[key] = lineGeometry
        }

        // Overlays are built with style index 0, so their priority equals that of the first
        // style's renderable for the same key and source.
        return congestionGroup
    }

    /**
     * 渋滞情報データ (掃引用) 生成.
     *
     * @param task データが格納されているパースタスク
     */
    private fun createDrawData(task: NTTrafficCongestionParseTask) {
        // VICSポリライン
        val vicsCongestionDataGroup = createCongestionGroup(task.vicsGeoJsonRoot, true)
        // PROBEポリライン
        val probeCongestionDataGroup = createCongestionGroup(task.probeGeoJsonRoot, false)

        // Runs on the parse thread. Both groups are built without the lock and only the map insert
        // is synchronized, so the caller sees the item once checkParsedTask takes the same
        // monitor.
        val cacheItem = NTTrafficCongestionItem(vicsCongestionDataGroup, probeCongestionDataGroup)

        synchronized(this) {
            // メッシュ単位でデータ保持
            mParsedDataMap.put(task, cacheItem)
        }
    }

    private fun convertCongestionPropertyToData(congestionProperty: NTTrafficCongestionProperty): NTTrafficCongestionData {
        val congestionData = NTTrafficCongestionData.builder().apply {
            // Road type and detail road type are both derived from the same raw roadType value.
            roadType(RoadType.fromValue(congestionProperty.roadType))
            detailRoadType(DetailRoadType.fromValue(congestionProperty.roadType))
            roadName(congestionProperty.roadName)
            val jamTypeValue = congestionProperty.jamType
            congestionProperty.level
            // Raw jam values map 3 to CONGESTION, 2 to JAM, 1 to FINE and anything else to
            // UNKNOWN.
            jamType(
                when (jamTypeValue) {
                    3 -> {
                        JamType.CONGESTION
                    }

                    2 -> {
                        JamType.JAM
                    }

                    1 -> {
                        JamType.FINE
                    }

                    else -> {
                        JamType.UNKNOWN
                    }
                }
            )
            fromName(congestionProperty.fromName)
            toName(congestionProperty.toName)
            length(congestionProperty.length)
            travelTime(congestionProperty.travelTime)
        }.build()
        return congestionData
    }

    /**
     * 必要な範囲の渋滞情報を、適切なDataSourceに追加.
     *
     * @param graphicContext GraphicContext
     * @param meshList       メッシュリスト
     * @param worldToPixelScale
     */
    @Synchronized
    private fun updateDataSource(
        graphicContext: GraphicContext,
        meshList: List<String>,
        shiftScale: Float,
        worldToPixelScale: PointF,
    ) {
        // 現在のデータ (掃引) ソースをインクリメント.
        if (++dynamicDataSourceIndex >= dataSourceArray.size) {
            // Wraps the index back to 0. Because it starts at 0 and is incremented first, the
            // first update fills the second source.
            dynamicDataSourceIndex = 0
        }

        // 格納すべきデータ(掃引)ソース.
        dynamicDataSource = dataSourceArray[dynamicDataSourceIndex]

        // 現在必要なデータ(掃引)ソースをクリア.
        dynamicDataSource.clear()

        // Candidate road types from the RoadType filter are intersected with the show list: filter
        // EXPRESS with show list [EXPRESS, NATIONAL] leaves only EXPRESS.
        val filterList = getCreateFilter()
        // 現在のRoadTypeFilterと、実際に表示するタイプの絞り込み用Listにある情報を絞り込み.
        val doFilterList = mutableListOf<DetailRoadType>()
        for (detailRoadType in filterList) {
            if (mShowDetailRoadTypeList.contains(detailRoadType)) {
                // 絞り込んで実際に表示するリストに残ったもののみ処理.
                doFilterList.add(detailRoadType)
            }
        }

        // 渋滞情報を追加.
        for (targetMesh in meshList) {
            // 通常のVICS情報とプローブ情報を取得.
            val item = mItemCache[targetMesh] ?: continue
            // 絞り込んで実際に表示するリストに残ったもののみ処理.
            for (type in doFilterList) {
                // 道路種別で使う値を切り替える.
                val variation: Float
                // Expressways use the express offset, variation and style maps; every other road
                // type uses the ordinary ones.
                val offset: Float
                val vicsDrawList: HashMap<JamType, List<StrokeStyle>>?
                val probeDrawList: HashMap<JamType, List<StrokeStyle>>?
                if (DetailRoadType.EXPRESS != type) {
                    offset = mOrdinaryOffset
                    variation = mOrdinaryVariation
                    vicsDrawList = mVicsOrdinaryStyleMap
                    probeDrawList = mProbeOrdinaryStyleMap
                } else {
                    offset = mExpressOffset
                    variation = mExpressVariation
                    vicsDrawList = mVicsExpressStyleMap
                    probeDrawList = mProbeExpressStyleMap
                }
                // Line shift grows with the zoom scale: offset 2, variation 0.5 and shiftScale 14
                // give 2 + 0.5 * 14 = 9.
                val shift = offset + variation * shiftScale

                // VICSのGroupから、描画すべきRenderableを取得.
                updateTargetRenderable(
                    graphicContext,
                    targetMesh,
                    type,
                    item.vicsCongestionDataGroup,
                    vicsDrawList,
                    TARGET_STRING_VICS,
                    shiftScale,
                    worldToPixelScale,
                    shift
                )

                // プローブ上を取得.
                updateTargetRenderable(
                    graphicContext,
                    targetMesh,
                    type,
                    item.probeCongestionDataGroup,
                    probeDrawList,
                    TARGET_STRING_PROBE,
                    shiftScale,
                    worldToPixelScale,
                    shift
                )
            }
        }

        // 新規作成したDataSourceをペンディング用DataSourceに.
        synchronized(congestionLayer) {
            // The layer is locked while pendingDataSource is swapped, the same monitor destroy and
            // clearRenderable take when they reset it.
            if (congestionLayer.pendingDataSource != dynamicDataSource) {
                congestionLayer.pendingDataSource = dynamicDataSource
            }
        }

        // 前回から新たに加わったメッシュ.
        val currentMeshSet = meshList subtract mPrevUseMeshSet

        // キャッシュから外れたアイテムを破棄.
        val removedKeyList = ArrayList<String>()
        // currentMeshSet holds only meshes new since the last call, not all visible ones. Evicted
        // items are destroyed unless their mesh has just entered the view; those stay in
        // removedItemMap for a later update.
        val removedMap = LinkedHashMap<String, NTTrafficCongestionItem?>().apply {
            for ((key, value) in removedItemMap) {
                if (!currentMeshSet.contains(key)) {
                    put(key, value)
                }
            }
        }
        for ((key, value) in removedMap) {
            value?.destroy(graphicContext)
            removedKeyList.add(key)
        }
        for (key in removedKeyList) {
            removedItemMap.remove(key)
        }

        // Remembered for the next call's new-mesh calculation.
        mPrevUseMeshSet.clear()
        mPrevUseMeshSet.addAll(meshList)
    }

    // プールからRenderableを取得し、ItemCache & DataSourcにセット.
    @Synchronized
    private fun updateTargetRenderable(
        graphicContext: GraphicContext,
        targetMesh: String,
        roadMaskType: DetailRoadType,
        trafficCongestionCache: CongestionGroup?,
        congestionStyleMap: Map<JamType, List<StrokeStyle>>,
        targetString: String,
        shiftScale: Float,
        worldToPixelScale: PointF,
        shift: Float,
    ) {
        // For each drawable jam level and each of its styles, one renderable named drawName plus
        // the style index is either reused from the mesh's cached item or built from the style and
        // the group's geometry.
        for (jamType in DRAWABLE_JAM_FILTER_LIST) {
            // 描画名.
            val drawName = targetMesh + roadMaskType.toString() + jamType.toString() + targetString

            // 対象の渋滞ジオメトリ.
            val key = NTTrafficCongestionDataKey(roadMaskType, jamType)
            // The key is built from road type and jam type only. A null group or missing key gives
            // no geometry, so nothing new is built, though a renderable the item already holds is
            // still reused.
            val geometry = trafficCongestionCache?.geometries?.get(key)

            // 渋滞レベルごとに決まっているStyle.
            val trafficLevelStyleList = congestionStyleMap[jamType]
            // No style list for this jam level, because its setter got null or an empty list,
            // means the level is not drawn.
            if (trafficLevelStyleList != null) {
                // Styleごとのインデックス.
                var drawIndex: Long = 0

                // drawIndex counts styles from 0. The name joins mesh, road type, jam level,
                // source tag and index, so each style gets its own renderable per mesh.
                for (style in trafficLevelStyleList) {
                    // 同じ座標データに対する矢印Renderable.
                    val renderable = mItemCache[targetMesh]?.getRenderable(
                        drawName + drawIndex
                    )
                    // Reused renderables get style, shift, zoom and pixel scale applied again,
                    // because these can change between updates while the renderable stays in the
                    // item.
                    if (renderable != null) {
                        // 存在した場合その矢印Renderableを利用.
                        // StyleにRenderableを追加.
                        style.applyMaterial(renderable.material)
                        renderable.material.setLineLeftShift(shift)
                        renderable.material.setDecimalZoomLevel(shiftScale)
                        (renderable.material as? LineMaterial)?.setWorldToPixelScale(worldToPixelScale)

                        style.configurePaint(renderable)
                        dynamicDataSource.addRenderable(drawName + drawIndex, renderable)
                    } else {
                        // A new renderable needs both geometry and a material from the style. If
                        // either is missing, this style adds nothing this frame and is tried again
                        // on the next update.
                        val materialRenderable = if (geometry != null) {
                            // 存在しなかったらStyleを元に描画用Material作成.
                            val material = style.createMaterial(graphicContext)
                            material?.setLineLeftShift(shift)
                            material?.setDecimalZoomLevel(shiftScale)
                            (material as? LineMaterial)?.setWorldToPixelScale(worldToPixelScale)

                            if (material != null) {
                                // 道路種別と混雑レベルに応じた優先度設定.
                                val priority = calcPriority(
                                    targetString.contentEquals(TARGET_STRING_VICS),
                                    roadMaskType,
                                    jamType, drawIndex
                                )

                                // Priority includes drawIndex, so each later style of the same
                                // line gets a priority one higher than the style before it.
                                CongestionRenderableWrapper(geometry, material, priority)
                            } else {
                                null
                            }
                        } else {
                            null
                        }

                        if (materialRenderable != null) {
                            // ここでStyleにRenderableを追加.
                            style.configurePaint(materialRenderable)
                            // Stored in the item as well as the data source, so the next update
                            // finds it under the same name and reuses it.
                            dynamicDataSource.addRenderable(drawName + drawIndex, materialRenderable)
                            // アイテムにも追加.
                            mItemCache[targetMesh]?.addRenderable(
                                drawName + drawIndex, materialRenderable
                            )
                        }
                    }

                    // Click targets are registered only for VICS data and only at style index 0.
                    // Clicks must be enabled, and a renderable under that name must have been
                    // added to this frame's source.
                    if (drawIndex == 0L && isClickable) {
                        // 最初の矢印の時のみクリック判定を行わせるため渋滞情報のクリック判定を登録.
                        if (targetString.contentEquals(TARGET_STRING_VICS)) {
                            if (dynamicDataSource.hasRenderable(drawName + drawIndex)) {
                                val trafficCongestionGroup =
                                    trafficCongestionCache?.overlays?.get(key)
                                // VICS渋滞情報のクリック判定あり.
                                if (trafficCongestionGroup != null) {
                                    var index: Long = 0
                                    for (collidable in trafficCongestionGroup) {
                                        for (seg in collidable.collidables) {
                                            // Pixel shift is converted with the smaller scale
                                            // axis: shift 9 with scale (3, 4) gives 3.0.
                                            val leftShift =
                                                shift.toDouble() / Math.min(worldToPixelScale.x,
                                                    worldToPixelScale.y)
                                            seg.native.setLineLeftShift(leftShift)
                                            // Each segment of each overlay is named drawName plus
                                            // a running index counted across all overlays of the
                                            // key.
                                            dynamicDataSource.addCollidable(
                                                drawName + index, seg
                                            )
                                            ++index
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ++drawIndex
                }
            }
        }
    }

    private fun getCreateFilter(): List<DetailRoadType> {
        // NORMAL selects the four non-express types and EXPRESS only expressways; null or any
        // other value selects all five.
        val result: List<DetailRoadType> = when (mRoadTypeFilter) {
            RoadType.NORMAL -> {
                ORDINARY_DRAW_FILTER_LIST
            }

            RoadType.EXPRESS -> {
                EXPRESS_DRAW_FILTER_LIST
            }

            else -> {
                ALL_DRAW_FILTER_LIST
            }
        }

        return result
    }

    /**
     * Both pending and active sources are set to the empty source before the two owned sources are
     * destroyed, so the layer does not keep pointing at them. Shutting the executor stops
     * tryParseItem from submitting further tasks.
     */
    @Synchronized
    fun destroy() {
        // レイヤーへのDataSourceをEmptyにする.
        synchronized(congestionLayer) {
            congestionLayer.pendingDataSource = EmptyDataSource
            congestionLayer.dataSource = congestionLayer.pendingDataSource
        }

        for (dataSource in dataSourceArray) {
            // 現在のDataSourcesを破棄.
            dataSource.destroy()
        }

        mParseExecutor.shutdown()
    }

    /**
     * 渋滞情報の更新.
     *
     * @param standardMeshList メッシュリスト
     */
    @Synchronized
    fun update(
        graphicContext: GraphicContext,
        requestId: Long,
        resultDate: Date?,
        standardMeshList: List<String>,
        showVics: Boolean,
        showProbe: Boolean,
        shiftScale: Float,
        worldToPixelScale: PointF,
    ) {
        // ローダーがなかったら何もしない.
        mLoader ?: return

        // キャッシュの容量拡大
        mItemCache.jumpUpCapacity((standardMeshList.size * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())

        // Fetching is skipped when both sources are hidden, but meshes already in the item cache
        // are still drawn by updateDataSource.
        if (showVics || showProbe) {
            // 必要なデータを取得.
            fetchDataIfNeeded(requestId, resultDate, standardMeshList, showVics, showProbe)
        }

        // Finished parses are moved into the cache before the data source is rebuilt, so a mesh
        // parsed since the last frame is drawn in this one. The next parse starts only after the
        // rebuild.
        checkParsedTask(requestId, graphicContext)

        updateDataSource(graphicContext, standardMeshList, shiftScale, worldToPixelScale)

        tryParseItem(requestId, standardMeshList)
    }

    /**
     * Results whose task carries another request ID are destroyed instead of cached, and every
     * collected task leaves mParseTaskList. The busy flag is cleared only once a result has
     * arrived, so a parse still running keeps new submissions blocked.
     */
    @Synchronized
    private fun checkParsedTask(requestId: Long, graphicContext: GraphicContext) {
        if (!mIsParseBusy) {
            // 処理していなかったら終了
            return
        }

        if (mParsedDataMap.isEmpty()) {
            return
        }
        for ((task, item) in mParsedDataMap) {
            if (task.requestId == requestId) {
                // 正常処理
                // パースが終了した渋滞情報をキャッシュに積む.
                mItemCache.put(task.mesh, item)
            } else {
                // 処理途中でリクエストが変わった場合

                item.destroy(graphicContext)
            }

            // 処理したタスクはリストから削除.
            mParseTaskList.remove(task)
        }
        mParsedDataMap.clear()
        mIsParseBusy = false
    }

    /**
     * First drops stale tasks, then submits the head of the list, which stays queued until
     * checkParsedTask collects it.
     */
    private fun tryParseItem(requestId: Long, meshList: List<String>) {
        if (mIsParseBusy) {
            return
        }

        // リストのパースタスクをチェック.
        checkParseTaskList(requestId, meshList)

        // 全てが完了している場合.
        if (mParseTaskList.isEmpty()) {
            // 終了
            return
        }

        // 先頭のタスク
        val creatingTask = mParseTaskList.first
        creatingTask ?: return

        // After destroy the executor is shut down and the busy flag stays false, so queued tasks
        // are not submitted.
        if (!mParseExecutor.isShutdown) {
            mIsParseBusy = true
            mParseExecutor.execute(object : Runnable {
                override fun run() {
                    // createDrawData runs on the parse thread; invalidate then asks for a redraw
                    // so the next update collects the result.
                    createDrawData(creatingTask)

                    // 渋滞情報の再描画.
                    invalidate()
                }
            })
        }
    }

    /**
     * Not synchronized. updateDataSource reads these on its next call to compute the line shift.
     */
    fun setOffset(
        ordinaryOffset: Float,
        ordinaryVariation: Float,
        expressOffset: Float,
        expressVariation: Float,
    ) {
        mOrdinaryOffset = ordinaryOffset
        mOrdinaryVariation = ordinaryVariation
        mExpressOffset = expressOffset
        mExpressVariation = expressVariation
    }

    /**
     * The layer and renderables are reset first; then queued tasks are dropped and every cached
     * and evicted item is destroyed with the given context.
     */
    @Synchronized
    fun clearCache(graphicContext: GraphicContext) {
        // すべてからにする
        clearRenderable(graphicContext)

        mParseTaskList.clear()

        // アイテムキャッシュをクリア.
        for (item in mItemCache.values) {
            item?.destroy(graphicContext)
        }
        mItemCache.clear()

        for ((key, value) in removedItemMap) {
            value?.destroy(graphicContext)
        }
        removedItemMap.clear()
    }

    /**
     * A task is kept only if it belongs to the current request and its mesh is still in meshList.
     */
    @Synchronized
    private fun checkParseTaskList(requestId: Long, meshList: List<String>) {
        // パースするべきリストが空
        if (mParseTaskList.isEmpty()) {
            return
        }

        // リクエストIDが変わったタスクと範囲外になったメッシュのタスクを削除.
        mParseTaskList.removeAll { task ->
            requestId != task.requestId || !meshList.contains(task.mesh)
        }
    }

    @Synchronized
    fun unload() {
        // Renderables are cleared with a null context; items, queued tasks and cache entries are
        // kept.
        clearRenderable(null)
    }

    @Synchronized
    fun setShowDetailRoadTypeList(typeList: List<DetailRoadType>?) {
        // Null leaves the previous list in place; otherwise the list is copied, so later changes
        // to the caller's list do not affect drawing.
        typeList ?: return
        mShowDetailRoadTypeList = ArrayList(typeList)
    }

    @Synchronized
    fun setRoadTypeFilter(roadType: RoadType?) {
        mRoadTypeFilter = roadType
    }

    @Synchronized
    fun setClickable(clickable: Boolean) {
        // Takes effect on the next update; false stops new click targets from being added to the
        // source being built.
        isClickable = clickable
    }

    /**
     * graphicContext may be null, as unload passes. The layer is pointed at the empty source
     * before both owned sources are cleared, then every cached item drops its renderables.
     */
    @Synchronized
    fun clearRenderable(graphicContext: GraphicContext?) {
        // レイヤーへのDataSourceをEmptyにする.
        synchronized(congestionLayer) {
            congestionLayer.pendingDataSource = EmptyDataSource
            congestionLayer.dataSource = congestionLayer.pendingDataSource
        }

        // DataSourceの初期化.
        for (dataSource in dataSourceArray) {
            dataSource.clear()
        }
        // ItemからRenderableの情報を初期化.
        for ((key, item) in mItemCache.entries) {
            item?.clearRenderable(graphicContext)
        }
    }

    override fun onTrafficCongestionClickListener(
        data: NTTrafficCongestionData?,
        location: NTGeoLocation,
    ) {
        // Overlays built in createCongestionGroup take this helper as their listener; clicks pass
        // straight to the traffic info manager.
        mTrafficInfoManager.onCongestionClick(data, location)
    }

    @Synchronized
    fun setVicsOrdinaryStyleList(
        lowSpeedStyleList: List<StrokeStyle>?,
        middleSpeedStyleList: List<StrokeStyle>?,
        highSpeedStyleList: List<StrokeStyle>?,
    ) {
        // Low speed maps to SUPER_CONGESTION, middle to CONGESTION and high to JAM. A null or
        // empty list leaves its level out, so updateTargetRenderable draws nothing for it.
        mVicsOrdinaryStyleMap.clear()
        if (lowSpeedStyleList != null && lowSpeedStyleList.isNotEmpty()) {
            mVicsOrdinaryStyleMap[JamType.SUPER_CONGESTION] = lowSpeedStyleList
        }
        if (middleSpeedStyleList != null && middleSpeedStyleList.isNotEmpty()) {
            mVicsOrdinaryStyleMap[JamType.CONGESTION] = middleSpeedStyleList
        }
        if (highSpeedStyleList != null && highSpeedStyleList.isNotEmpty()) {
            mVicsOrdinaryStyleMap[JamType.JAM] = highSpeedStyleList
        }
    }

    @Synchronized
    fun setVicsExpressStyleList(
        lowSpeedStyleList: List<StrokeStyle>?,
        middleSpeedStyleList: List<StrokeStyle>?,
        highSpeedStyleList: List<StrokeStyle>?,
    ) {
        // Same mapping as the VICS ordinary setter, used for VICS expressway lines.
        mVicsExpressStyleMap.clear()
        if (lowSpeedStyleList != null && lowSpeedStyleList.isNotEmpty()) {
            mVicsExpressStyleMap[JamType.SUPER_CONGESTION] = lowSpeedStyleList
        }
        if (middleSpeedStyleList != null && middleSpeedStyleList.isNotEmpty()) {
            mVicsExpressStyleMap[JamType.CONGESTION] = middleSpeedStyleList
        }
        if (highSpeedStyleList != null && highSpeedStyleList.isNotEmpty()) {
            mVicsExpressStyleMap[JamType.JAM] = highSpeedStyleList
        }
    }

    @Synchronized
    fun setProbeOrdinaryStyleList(
        lowSpeedStyleList: List<StrokeStyle>?,
        middleSpeedStyleList: List<StrokeStyle>?,
        highSpeedStyleList: List<StrokeStyle>?,
    ) {
        // Same mapping, used for probe lines on non-express roads.
        mProbeOrdinaryStyleMap.clear()
        if (lowSpeedStyleList != null && lowSpeedStyleList.isNotEmpty()) {
            mProbeOrdinaryStyleMap[JamType.SUPER_CONGESTION] = lowSpeedStyleList
        }
        if (middleSpeedStyleList != null && middleSpeedStyleList.isNotEmpty()) {
            mProbeOrdinaryStyleMap[JamType.CONGESTION] = middleSpeedStyleList
        }
        if (highSpeedStyleList != null && highSpeedStyleList.isNotEmpty()) {
            mProbeOrdinaryStyleMap[JamType.JAM] = highSpeedStyleList
        }
    }

    @Synchronized
    fun setProbeExpressStyleList(
        lowSpeedStyleList: List<StrokeStyle>?,
        middleSpeedStyleList: List<StrokeStyle>?,
        highSpeedStyleList: List<StrokeStyle>?,
    ) {
        // Same mapping, used for probe expressway lines.
        mProbeExpressStyleMap.clear()
        if (lowSpeedStyleList != null && lowSpeedStyleList.isNotEmpty()) {
            mProbeExpressStyleMap[JamType.SUPER_CONGESTION] = lowSpeedStyleList
        }
        if (middleSpeedStyleList != null && middleSpeedStyleList.isNotEmpty()) {
            mProbeExpressStyleMap[JamType.CONGESTION] = middleSpeedStyleList
        }
        if (highSpeedStyleList != null && highSpeedStyleList.isNotEmpty()) {
            mProbeExpressStyleMap[JamType.JAM] = highSpeedStyleList
        }
    }

    @Synchronized
    fun setArrowEnabled(vicsArrowsEnabled: Boolean, probeArrowsEnabled: Boolean) {
        vicsArrowEnabled = vicsArrowsEnabled
        probeArrowEnabled = probeArrowsEnabled
    }

    private fun invalidate() {
        // Called from the parse thread as well as from the caller's thread.
        mTrafficInfoManager.requestInvalidate()
    }

}
