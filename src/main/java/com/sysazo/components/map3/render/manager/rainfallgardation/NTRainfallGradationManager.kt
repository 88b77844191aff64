/*
 * Draws rainfall gradation for a grid map layer. On each camera update it destroys the GPU objects
 * queued for disposal and finds the visible meshes. For each one it reuses a cached renderable, or
 * gathers the binary grid of the mesh and its eight neighbours from per-time LRU caches or the
 * loader's response cache, queuing a request for whatever is missing. Once all nine blocks are
 * present, native code turns them into a pixel blob; that becomes a texture and gradation material
 * inside a renderable added to the shared data source. Changes to the condition, detail flag or
 * convert time clear caches and invalidate, and response convert times are parsed and reported to
 * a listener.
 */
package com.sysazo.components.map3.render.manager.rainfallgardation

import layer.RainfallGradationLayer
import app.map.GLCameraWrapper
import app.map.MapManagerContext
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.cache.LruCache2
import geo.GeoBounds
import app.map.gl.GraphicContext
import graphics.RainfallRenderable
import app.map.gl.RenderDataSource
import app.map.gl.Renderable
import app.map.gl.Texture
import android.graphics.Color
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult
import com.sysazo.components.map3.render.manager.NTAbstractGridManager
import com.sysazo.components.map3.render.ndk.NTNvMesh
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.pixelblob.NTNvPixelBlobInfo
import com.sysazo.components.map3.render.ndk.gl.rainfallgradation.NTNvRainfallGridToPixelBlobBuilder
import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonRenderer
import traffic.regulation.MapLayerType
import traffic.regulation.RainfallTime
import map.geometry.RgbaFloatColor
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * mapGLContext supplies the display density used to scale the snow grid line sizes, and
 * rainfallLoader supplies cached responses and queues requests.
 */
class NTRainfallGradationManager(
    private val mapGLContext: MapManagerContext,
    private val rainfallLoader: INTRainfallLoader
) : NTAbstractGridManager(mapGLContext, MapLayerType.RAINFALL) {

    /**
     * 変換時間の変更を受け取るリスナー
     */
    interface NTRainfallConvertTimeListener {
        /**
         * Called from loadSuccessConvertTime only when a parsed convert time differs from the
         * current one, after convertDate has been updated.
         */
        fun onChange(date: Date?)
    }

    /**
     * Offsets passed to NTNvMesh.getRookName to name the neighbour meshes, with positive Y for
     * TOP. The nine values (centre plus eight neighbours) are all required before a mesh can be
     * built.
     */
    enum class MeshPositionType(val offsetX: Int, val offsetY: Int) {
        CENTER(0, 0),
        LEFT(-1, 0),
        TOP(0, 1),
        RIGHT(1, 0),
        BOTTOM(0, -1),
        LEFT_TOP(-1, 1),
        RIGHT_TOP(1, 1),
        LEFT_BOTTOM(-1, -1),
        RIGHT_BOTTOM(1, -1)
    }

    /**
     * While null, createIntToColorMap yields an empty map and updateRainfallGradation adds nothing
     * to the data source, because isVisible is read through it.
     */
    private var condition: NTRainfallGradationCondition? = null
    var rainfallConvertTimeListener: NTRainfallConvertTimeListener? = null

    /**
     * 変換時刻
     */
    var convertDate: Date? = null
        set(value) {
            // Request keys embed the formatted convert time, so every cache is dropped. This
            // setter also runs when loadSuccessConvertTime adopts a new time.
            field = value
            clearCache()
            invalidate()
        }

    /**
     * Assigned in init(); accessing it earlier throws.
     */
    private lateinit var rainfallGradationLayer: RainfallGradationLayer

    /**
     * Shared with the layer and its native polygon renderer in init(). Emptied and refilled on
     * every updateRainfallGradation.
     */
    private val dataSource = RenderDataSource()

    /**
     * Per-time caches of raw grid bytes and built renderables, keyed by mesh name; capacity starts
     * at DEFAULT_CACHE_SIZE and is raised by resizeCache.
     */
    private val binaryCacheMap = mutableMapOf<RainfallTime, LruCache2<String, ByteArray>>()
    private val renderableCacheMap = mutableMapOf<RainfallTime, LruCache2<String, Renderable>>()
    /**
     * Objects waiting to be destroyed. Disposal needs a GraphicContext, which only
     * updateRainfallGradation has, so clearing and eviction just queue them here.
     */
    private val removedRenderable = arrayListOf<Renderable>()
    /**
     * Textures keyed by (time, mesh name), so an evicted renderable's texture can be found and
     * queued alongside it.
     */
    private val textureCacheMap = mutableMapOf<Pair<RainfallTime, String>, Texture>()
    private val removedTexture = arrayListOf<Texture>()

    /**
     * 描画する降水時間
     */
    var drawRainfallTime = RainfallTime.CURRENT_TIME
        set(value) {
            // Only invalidates: caches are held per time, so switching time reuses what was
            // already loaded.
            field = value
            invalidate()
        }
    /**
     * 詳細表示か
     */
    var isDetail = false
        set(value) {
            // Returning early when unchanged avoids discarding every cache for a no-op assignment.
            if (field == value) return
            field = value
            clearCache()
            invalidate()
        }

    /**
     * Working copy of the viewport whose scale is adjusted for mesh requests without altering the
     * renderer's own camera.
     */
    private val calculationCamera: NTNvProjectionCamera = GLCameraWrapper()

    init {
        // One binary cache and one renderable cache per RainfallTime value.
        RainfallTime.values().forEach { time ->
            binaryCacheMap[time] = LruCache2(DEFAULT_CACHE_SIZE)
            renderableCacheMap[time] = LruCache2<String, Renderable>(DEFAULT_CACHE_SIZE).apply {
                this.setListener(object : LruCache2.EvictionListener<String, Renderable> {
                    // On eviction the renderable and its texture move to the disposal lists
                    // instead of being destroyed here, outside the GL path.
                    override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, Renderable>) {
                        textureCacheMap.remove(Pair(time, entry.key))?.let { removedTexture.add(it) }
                        removedRenderable.add(entry.value)
                    }
                })
            }
        }
        // The formatter is a companion value, so this sets its time zone for every instance.
        FORMAT_TIME_ZONE?.let { CONVERT_TIME_DATE_FORMATTER.timeZone = it }
    }

    /**
     * Draw caches are cleared before data caches; both also move textures and renderables to the
     * disposal lists.
     */
    private fun clearCache() {
        clearDrawCache()
        clearDataCache()
    }

    @Synchronized
    private fun clearDataCache() {
        // Same as clearDrawCache, plus the raw bytes, forcing the next update to fetch grid data
        // again.
        binaryCacheMap.forEach { it.value.clear() }
        removedTexture.addAll(textureCacheMap.values)
        textureCacheMap.clear()
        renderableCacheMap.forEach { (_, cache) ->
            removedRenderable.addAll(cache.values)
            cache.clear()
        }
    }

    @Synchronized
    private fun clearDrawCache() {
        // Keeps binary data, so the next update rebuilds renderables from cached bytes without new
        // requests.
        removedTexture.addAll(textureCacheMap.values)
        textureCacheMap.clear()
        renderableCacheMap.forEach { (_, cache) ->
            removedRenderable.addAll(cache.values)
            cache.clear()
        }
    }

    /**
     * リクエストする際の縮尺レベルに変換する
     * - カメラの値が0以上の場合は0とする
     *
     * @param currentScale カメラの現在の縮尺レベル
     * @return リクエストする際の縮尺レベル
     */
    private fun convertRequestScale(currentScale: Int): Int {
        // Any camera scale of 0 or more maps to 0 and anything else to -1, e.g. 3 → 0, 0 → 0, -2 →
        // -1.
        return if (currentScale > -1) 0 else -1
    }

    /**
     * Chooses detailColor when isDetail is set, otherwise colorMap. Keys are the level's value,
     * and the LinkedHashMap keeps the condition map's order for setColor.
     */
    private fun createIntToColorMap(): Map<Int, RgbaFloatColor> {
        val colorMap = LinkedHashMap<Int, RgbaFloatColor>()
        if (isDetail) {
            condition?.detailColor?.let { detailColor ->
                for ((rainfallLevel, intColor) in detailColor) {
                    colorMap[rainfallLevel.value] = RgbaFloatColor(
                        Color.red(intColor),
                        Color.green(intColor),
                        Color.blue(intColor),
                        Color.alpha(intColor)
                    )
                }
            }
        } else {
            condition?.colorMap?.let { colorVal ->
                for ((rainfallLevel, intColor) in colorVal) {
                    colorMap[rainfallLevel.value] = RgbaFloatColor(
                        Color.red(intColor),
                        Color.green(intColor),
                        Color.blue(intColor),
                        Color.alpha(intColor)
                    )
                }
            }
        }
        return colorMap
    }

    /**
     * ネイティブに渡すグリッドデータを生成する
     * - グリッドデータの取得に失敗した場合はnullを返す
     *
     * @return ネイティブに渡すグリッドデータ
     */
    private fun createPixelBlobInfo(meshName: String, binaryDataMap: Map<MeshPositionType, ByteArray>): NTNvPixelBlobInfo? {
        // All nine neighbour blocks must be present; one missing position returns null, and no
        // partial blob is built.
        val binaryCenter = binaryDataMap[MeshPositionType.CENTER] ?: return null
        val binaryLeft = binaryDataMap[MeshPositionType.LEFT] ?: return null
        val binaryTop = binaryDataMap[MeshPositionType.TOP] ?: return null
        val binaryRight = binaryDataMap[MeshPositionType.RIGHT] ?: return null
        val binaryBottom = binaryDataMap[MeshPositionType.BOTTOM] ?: return null
        val binaryLeftTop = binaryDataMap[MeshPositionType.LEFT_TOP] ?: return null
        val binaryRightTop = binaryDataMap[MeshPositionType.RIGHT_TOP] ?: return null
        val binaryLeftBottom = binaryDataMap[MeshPositionType.LEFT_BOTTOM] ?: return null
        val binaryRightBottom = binaryDataMap[MeshPositionType.RIGHT_BOTTOM] ?: return null
        return NTNvRainfallGridToPixelBlobBuilder.builder()
            .center(binaryCenter)
            .left(binaryLeft)
            .top(binaryTop)
            .right(binaryRight)
            .bottom(binaryBottom)
            .leftTop(binaryLeftTop)
            .rightTop(binaryRightTop)
            .leftBottom(binaryLeftBottom)
            .rightBottom(binaryRightBottom)
            .build(meshName).let {
                NTNvPixelBlobInfo(it)
            }
    }


    private fun createRenderable(
        graphicContext: GraphicContext,
        camera: NTNvProjectionCamera,
        meshName: String,
        time: RainfallTime,
        binaryDataMap: Map<MeshPositionType, ByteArray>
    ): Renderable? {
        // A blob may be built while its bitmap conversion fails; it is then destroyed before
        // returning null so its native memory is released.
        val pixelBlobInfo = createPixelBlobInfo(meshName, binaryDataMap)
        val bitmap = pixelBlobInfo?.pixelBlobToBitmap()
        if (pixelBlobInfo == null || bitmap == null) {
            pixelBlobInfo?.destroy()
            return null
        }
        val bitmapTexture = graphicContext.createTexture(
            bitmap,
            Texture.TextureOptions()
        )
        // Registered before the material is built so an eviction of this mesh's renderable also
        // queues this texture.
        textureCacheMap[Pair(time, meshName)] = bitmapTexture

        // Normalised corners (0,0) and (1,1) of the mesh give its geographic bounds for the
        // renderable.
        val meshMinLocation = NTNvMesh.getLocation(meshName, 0f, 0f)
        val meshMaxLocation = NTNvMesh.getLocation(meshName, 1f, 1f)
        val meshRect = GeoBounds(meshMinLocation, meshMaxLocation)
        val dataRect = NTGeoRect(pixelBlobInfo.getMinLocation(), pixelBlobInfo.getMaxLocation())
        val dataMeshRect = NTGeoRect(meshMinLocation, meshMaxLocation)
        val density = mapGLContext.resources.displayMetrics.density
        val gradationMaterial = graphicContext.createGradationMaterial().apply {
            setTexture(bitmapTexture)
            createIntToColorMap().forEach { (level, color) ->
                setColor(level, color)
            }
            setSplit(pixelBlobInfo.getDataSplit(), pixelBlobInfo.getTextureSplit())
            // Maps the blob's own data area onto the mesh area so texture coordinates line up with
            // the mesh.
            nativeMaterial.setArea(dataRect, dataMeshRect)
            setGridLineEnabled(isSnowEdgeEnabled(pixelBlobInfo))
            // By operator precedence the condition's snowEdgeGap is used as is, and only the
            // fallback is scaled, e.g. 7.0 × density 2.0 = 14.0.
            setGridLineGap(condition?.snowEdgeGap ?: DEFAULT_SNOW_GRID_GAP * density)
            setGridLineWidth(DEFAULT_SNOW_GRID_WIDTH * density)
            setGridLineColor(SNOW_GRID_LINE_COLOR)
            setCamera(camera)
        }
        // The texture already holds the bitmap, so the native blob is no longer needed.
        pixelBlobInfo.destroy()
        return RainfallRenderable(meshRect, gradationMaterial)
    }

    /**
     * 対象となるグリッドが最新のもでない場合は再リクエストを行う
     * - 事前にレスポンスが存在する場合は同期してグリッドデータを生成する
     *
     * @param graphicContext GL操作のためのコンテキスト
     * @param camera カメラ
     * @param visibleMeshList 画面上に生じるメッシュリスト
     */
    private fun fetchRainfallIfNeeded(
        graphicContext: GraphicContext,
        camera: NTNvProjectionCamera,
        visibleMeshList: List<String>
    ) {
        // Each visible mesh is resolved independently; one whose data is incomplete is skipped on
        // this pass.
        visibleMeshList.forEach { meshName ->
            val renderableCache = renderableCacheMap[drawRainfallTime]?.get(meshName)
            if (renderableCache != null) {
                dataSource.addRenderable(meshName, renderableCache)
                return@forEach
            }
            val meshList = getAroundMeshList(meshName)
            val binaryDataMap = mutableMapOf<MeshPositionType, ByteArray>()
            for ((type, mesh) in meshList) {
                val cacheData = binaryCacheMap[drawRainfallTime]?.get(mesh)
                if (cacheData != null) {
                    binaryDataMap[type] = cacheData
                    continue
                }
                // The key carries the formatted convert time (null until one is known) and the
                // detail flag, so cached responses match the current mode.
                val param = NTRainfallMainRequestParam(
                    mesh,
                    NTRainfallKey(convertDate?.let { CONVERT_TIME_DATE_FORMATTER.format(it) }, isDetail)
                )
                // Reads only the loader's cache. On a miss the request is queued and the mesh is
                // built on a later camera update.
                val result = getRainfallMainRequestResult(param)
                if (result != null) {
                    val allRainfallMap = result.mainInfo.rainfallData
                    allRainfallMap[drawRainfallTime]?.let {
                        binaryDataMap[type] = it
                    }
                    // A response holds data for every rainfall time, so all of them are cached,
                    // letting a later time switch avoid a new request.
                    allRainfallMap.forEach {
                        binaryCacheMap[it.key]?.put(mesh, it.value)
                    }
                    loadSuccessConvertTime(result.mainInfo.convertTime)
                } else {
                    rainfallLoader.addMainRequestQueue(param)
                }
            }
            // Builds only when all nine positions are filled, matching the requirement in
            // createPixelBlobInfo.
            if (binaryDataMap.size >= MeshPositionType.values().size) {
                loadSuccessRainfall(
                    graphicContext,
                    camera,
                    meshName,
                    drawRainfallTime,
                    binaryDataMap
                )
            }
        }
    }

    /**
     * 対象メッシュの周辺メッシュ名のリストを取得する
     *
     * @param meshName 対象メッシュ名
     * @return 周辺メッシュ名リスト
     */
    private fun getAroundMeshList(meshName: String): Map<MeshPositionType, String> {
        // Insertion follows enum order, so CENTER comes first.
        return LinkedHashMap<MeshPositionType, String>().apply {
            MeshPositionType.values().forEach { type ->
                this[type] = NTNvMesh.getRookName(meshName, type.offsetX, type.offsetY)
            }
        }
    }

    /**
     * 降水情報のレスポンスを取得する
     * - キー指定のレスポンスがない場合はキーなしのレスポンスを取得し、変換時間が一致していれば該当のレスポンスを返す
     *
     * @param param リクエストパラメータ
     * @return 降水情報のレスポンス
     */
    private fun getRainfallMainRequestResult(param: NTRainfallMainRequestParam): NTRainfallMainRequestResult? {
        // Looks up the keyed response first, then falls back to the keyless one.
        val rainfallData = rainfallLoader.getMainCacheData(param)
        if (rainfallData != null) {
            return rainfallData
        }
        // The keyless response is accepted only if its parsed convert time equals convertDate. A
        // null convertDate, a mismatch or any parse error gives null.
        val rainfallDataWithoutKey = rainfallLoader.getMainCacheData(NTRainfallMainRequestParam(param.meshName, NTRainfallKey()))
        return if (rainfallDataWithoutKey != null) {
            try {
                val compareTime = CONVERT_TIME_DATE_FORMATTER.parse(rainfallDataWithoutKey.mainInfo.convertTime)
                if (convertDate == compareTime) {
                    rainfallDataWithoutKey
                } else {
                    null
                }
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * 積雪境界線を表示するかを判定する
     *
     * @param pixelBlobInfo pixelBlob情報
     * @return 積雪境界線を表示するか
     */
    private fun isSnowEdgeEnabled(pixelBlobInfo: NTNvPixelBlobInfo): Boolean {
        // Both the condition flag and a rain-snow data type (DATA_TYPE_RAIN_SNOW) are needed to
        // draw the snow edge.
        val condition = condition?.isSnowEdge ?: false
        val isRainSnow = pixelBlobInfo.getDataType() == DATA_TYPE_RAIN_SNOW
        return condition && isRainSnow
    }

    @Synchronized
    private fun loadSuccessConvertTime(convertTime: String) {
        try {
            val compareTime = CONVERT_TIME_DATE_FORMATTER.parse(convertTime)
            // Updates and notifies only when no time is set yet or the parsed time differs.
            // Assigning the property clears caches and invalidates; unparsable input leaves
            // everything unchanged.
            if (compareTime != null && (convertDate == null || compareTime.compareTo(convertDate) != 0)) {
                this.convertDate = compareTime
                rainfallConvertTimeListener?.onChange(convertDate)
            }
        } catch (ignored: ParseException) {
        }
    }

    private fun loadSuccessRainfall(
        graphicContext: GraphicContext,
        camera: NTNvProjectionCamera,
        meshName: String,
        time: RainfallTime,
        binaryDataMap: Map<MeshPositionType, ByteArray>
    ) {
        // Caching may push an older renderable out of the LRU, queuing it and its texture for
        // disposal on the next update.
        val renderable = createRenderable(graphicContext, camera, meshName, time, binaryDataMap)
        if (renderable != null) {
            renderableCacheMap[time]?.put(meshName, renderable)
            dataSource.addRenderable(meshName, renderable)
        }
    }

    /**
     * 必要なキャッシュサイズを追加する
     *
     * @param requiredSize 必要なキャッシュサイズ
     */
    private fun resizeCache(requiredSize: Int) {
        // Both cache kinds receive 1.5 times the required size, e.g. 20 → 30.
        binaryCacheMap.forEach {
            it.value.jumpUpCapacity((requiredSize * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())
        }
        renderableCacheMap.forEach {
            it.value.jumpUpCapacity((requiredSize * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())
        }
    }

    /**
     * 描画をする降水データを更新する
     * - 既にキャッシュに保持している場合は再度生成や再ダウンロードは行わない
     *
     * @param graphicContext GL操作のためのコンテキスト
     * @param renderCallback 地図環境
     */
    private fun updateRainfallGradation(graphicContext: GraphicContext, renderCallback: RenderCallback) {
        // Disposal happens first, so objects evicted or cleared since the last update are
        // destroyed before new ones are made.
        dataSource.clear()

        removedTexture.forEach {
            graphicContext.destroyTexture(it)
        }
        removedTexture.clear()
        removedRenderable.forEach {
            it.destroy(graphicContext)
        }
        removedRenderable.clear()

        // When hidden or without a condition, the data source stays empty, so nothing is drawn.
        if (condition?.isVisible == true) {
            // カメラを取得
            val projectionCamera = (renderCallback as MapRenderer).viewport

            // メッシュスケールに変換
            val meshScale = convertRequestScale(projectionCamera.meshScale)

            // 表示領域のメッシュを取得
            calculationCamera.set(projectionCamera)
            // Applies the request scale from convertRequestScale so calcMeshArray returns meshes
            // at the scale the data is requested for.
            calculationCamera.setScaleInfoByTileZoomLevel(projectionCamera.tileZoomLevel, meshScale)
            val visibleMeshList = calculationCamera.calcMeshArray()
            // With no visible meshes the draw caches are dropped, while binary data is kept.
            if (visibleMeshList.isNullOrEmpty()) {
                clearDrawCache()
                return
            }

            val boundingRect = calculationCamera.boundingRect
            val pos = NTNvMesh.getRookPosition(
                NTNvMesh.getName(boundingRect.minLocation, calculationCamera.meshScale),
                NTNvMesh.getName(boundingRect.maxLocation, calculationCamera.meshScale)
            )
            // pos counts mesh steps between the bounding corners. Adding 3 on each axis leaves
            // room for the neighbour ring, e.g. pos (2, 1) gives 5 × 4 = 20.
            resizeCache((pos.x + 3) * (pos.y + 3))

            fetchRainfallIfNeeded(graphicContext, calculationCamera, visibleMeshList!!.toMutableList())
        }
    }

    /**
     * Connects the shared data source to the layer and its native renderer; updates draw nothing
     * until this has run.
     */
    override fun init() {
        rainfallGradationLayer = getGLLayerHelper().renderer.rainfallGradationLayer.also {
            it.setDataSource(dataSource)
            (it.polygonLayer.nativeRenderer as NativePolygonRenderer).setDataSource(dataSource.native)
        }
    }

    override fun onDestroy() {
        dataSource.destroy()
        super.onDestroy()
    }

    /**
     * Empties the draw caches and disposal lists without destroying their objects; binaryCacheMap
     * is not cleared here.
     */
    override fun onUnload() {
        super.onUnload()
        textureCacheMap.clear()
        removedTexture.clear()
        renderableCacheMap.forEach {
            it.value.clear()
        }
        removedRenderable.clear()
    }

    /**
     * An equal condition is ignored. Otherwise the old condition's listener is detached so it can
     * no longer clear this manager's caches.
     */
    @Synchronized
    fun setCondition(newCondition: NTRainfallGradationCondition) {
        if (this.condition == newCondition) {
            return
        }
        this.condition?.statusChangeListener = null
        newCondition.statusChangeListener = object : NTRainfallGradationCondition.NTOnRainfallGradationStatusChangeListener {
            // A change with isAllCache drops raw data too; otherwise only renderables are rebuilt
            // with the new colours and snow settings.
            override fun onChangeStatus(isAllCache: Boolean) {
                if (isAllCache) clearCache()
                clearDrawCache()
                invalidate()
            }
        }
        this.condition = newCondition
        clearCache()
        invalidate()
    }

    /**
     * Shares the instance monitor with the cache-clearing methods and setCondition, so a cache
     * reset cannot interleave with an update.
     */
    @Synchronized
    override fun updateCamera(g: GraphicContext?, c: RenderCallback?) {
        super.updateCamera(g, c)
        if (g == null || c == null) {
            return
        }
        updateRainfallGradation(g, c)
    }

    /**
     * The formatter parses and formats convert times as yyyyMMddHHmm in the Asia/Tokyo zone set in
     * init. The snow grid width and default gap are in density-independent units, scaled by the
     * display density.
     */
    companion object {
        /**
         * 降水時間系のフォーマットの時刻タイムゾーン
         */
        private val FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo")

        /**
         * 最新の変換時刻を保持するためのフォーマット
         */
        private val CONVERT_TIME_DATE_FORMATTER = SimpleDateFormat("yyyyMMddHHmm", Locale.US)

        /**
         * 積雪境界線色(白(不透明))
         */
        private val SNOW_GRID_LINE_COLOR = RgbaFloatColor(1.0f, 1.0f, 1.0f, 1.0f)

        /**
         * デフォルトのキャッシュ数増加率
         */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f

        /**
         * 雨雪の計測値
         */
        private const val DATA_TYPE_RAIN_SNOW = 3

        /**
         * デフォルトのキャッシュサイズ
         */
        private const val DEFAULT_CACHE_SIZE = 1

        /**
         * 積雪境界線のグリッドの幅
         */
        private const val DEFAULT_SNOW_GRID_WIDTH = 1.0f

        /**
         * 積雪境界線のグリッドの間隔
         */
        private const val DEFAULT_SNOW_GRID_GAP = 7.0f
    }
}
