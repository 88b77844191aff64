/*
 * Supplies the Libra service with its configuration when LibraryService is initialized. That
 * configuration covers fixed setting objects, a base URL and a speech URL built from the app
 * server's image URI, the cache directory, a request-header loader and the notification delegate.
 * Most getters build new objects on each call. getDelegate returns the listener given at
 * construction, which is how engine callbacks reach the NavigationEventHandler.
 */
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
import kotlinx.coroutines.CoroutineScope
import prefs.Preferences
import settings.DisplaySetting
import settings.DynamicRouteSetting
import settings.IntervalSetting
import settings.MapSetting
import settings.RouteSetting
import settings.ZoomSetting

internal class LibraServiceInitializer(
    val listener: NotificationDriver,
    val dependencies: LibraDependencies,
    context: Context
) : BaseContextHolder(context) {
    override fun getConfig(): ComponentHolder = ComponentHolder()

    /**
     * The network config is a RequestHeaderListener, which loads request-header settings from
     * requestHeaderRepository each time it is invoked.
     */
    override fun getNetworkConfig(): Any = RequestHeaderListener(dependencies)

    /**
     * The map path is appended without encoding, so an image URI ending in /base gives a base URL
     * ending in /base/map/mapdealer.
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

    /** The engine's working directory; its cache directory is made under it. */
    override fun getTag(): String = appContext.cacheDir.toString()

    override fun getEngineSettings(): DataStore = DataStore()

    /**
     * Turns on velocity tuning and voice guidance, asks for BMP bitmaps and starts from a default
     * RouteSetting.
     */
    override fun getPreferences(): Preferences {
        val generalSetting = DynamicRouteSetting()
        generalSetting.velocityTuningEnabled = true
        generalSetting.voiceGuidanceOn = true
        val preferences = Preferences()
        preferences.routeSetting = RouteSetting()
        DynamicRouteSetting()
        preferences.bitmapFormat = ImageFormat.BMP
        preferences.settings = generalSetting
        return preferences
    }

    override fun getRouteOptions(): NamedStore = createTtsSettings()

    override fun getReport(): StateHolder = StateHolder().apply {
        mapSetting = MapSetting()
        displaySetting = DisplaySetting()
        enabled = true
    }

    /**
     * Built the same way as getBaseUrl but with the tts/synthesize path. The result is stored as
     * the store's label, which getRouteOptions returns.
     */
    fun createTtsSettings(): NamedStore {
        val server = dependencies.appServerRepository
            .dataSource
            .getImageUri()
            .buildUpon()
            .appendEncodedPath("tts/synthesize")
            .build()
            .toString()
        return NamedStore().apply { label = server }
    }

    /** リクエストヘッダー用の情報を取得する */
    class RequestHeaderListener(private val dependencies: LibraDependencies) {
        suspend operator fun invoke(scope: CoroutineScope) =
            dependencies.requestHeaderRepository.loadSettings()
    }
}
