package app.navigation3

import android.content.Context
import app.guidance.BaseContextHolder
import app.guidance.ImageFormat
import app.guidance.NotificationDriver
import app.store.ComponentHolder
import app.store.ConfigHolder
import app.store.DataStore
import app.store.NamedStore
import app.store.StateHolder
import app.mypage.actions.MyPageTopMenuHandler
import app.database.dao.DiagramHistoryDao
import kotlinx.coroutines.CoroutineScope
import settings.DisplaySetting
import settings.GeneralSetting
import settings.IntervalSetting
import settings.MapSetting
import settings.RouteSetting
import settings.ZoomSetting

/**
 * Supplies settings and endpoints to the library service holder; every endpoint is derived from
 * the app server data source's image URI.
 */
internal class LibraServiceInitializer(
    val listener: NotificationDriver,
    val dependencies: LibraDependencies,
    context: Context
) : BaseContextHolder(context) {
    override fun getConfig(): ComponentHolder = ComponentHolder()

    override fun getNetworkConfig(): MyPageTopMenuHandler = MyPageTopMenuHandler(dependencies)

    /**
     * Recomputed on each call from the current data source; the path is appended unescaped.
     */
    override fun getBaseUrl(): String = dependencies.appServerRepository
        .dataSource
        .getImageUri()
        .buildUpon()
        .appendEncodedPath("map/mapdealer")
        .build()
        .toString()

    override fun getFormatter(): ConfigHolder = ConfigHolder().apply {
        primary = IntervalSetting()
        secondary = ZoomSetting()
    }

    override fun getDelegate(): NotificationDriver = listener

    override fun getEngineSettings(): DataStore = DataStore()

    /**
     * Only generalSetting, with both flags set, is attached; bitmaps use the BMP format.
     */
    override fun getPreferences(): DiagramHistoryDao {
        val generalSetting = GeneralSetting()
        generalSetting.flagW = true
        generalSetting.flagS = true
        val preferences = DiagramHistoryDao()
        preferences.routeSetting = RouteSetting()
        GeneralSetting()
        preferences.bitmapFormat = ImageFormat.BMP
        preferences.settings = generalSetting
        return preferences
    }

    override fun getRouteOptions(): NamedStore = createTtsSettings()

    override fun getReport(): StateHolder = StateHolder().apply {
        stageB = MapSetting()
        stageC = DisplaySetting()
        enabled = true
    }

    /**
     * The TTS server is the image URI plus tts/synthesize, built fresh each call.
     */
    fun createTtsSettings(): NamedStore {
        val server = dependencies.appServerRepository
            .dataSource
            .getImageUri()
            .buildUpon()
            .appendEncodedPath("tts/synthesize")
            .build()
            .toString()
        return NamedStore().apply { serverUrl = server }
    }

    /** リクエストヘッダー用の情報を取得する */
    class RequestHeaderListener(private val dependencies: LibraDependencies) {
        /**
         * Returns the repository's loaded settings as the header information.
         */
        suspend operator fun invoke(scope: CoroutineScope) =
            dependencies.requestHeaderRepository.loadSettings()
    }
}
