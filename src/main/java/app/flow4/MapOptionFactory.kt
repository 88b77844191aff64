package app.flow4

import android.content.Context
import app.loader.WebQueryListener
import app.repository2.LocalDataSourceHolder
import app.repository2.RemoteRepository
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.options.access.NTOnlineDomesticMapAccess

/**
 * Builds the options a map container is initialised with: an online map access whose requests
 * carry the headers of remoteRepository (through MapHeaderProvider) and report their results to
 * the given listener. Map meta, map, annotation and palette data come from the app server
 * (appServerRepository), where the engine's other endpoints lie too (see LibraServiceInitializer).
 */
class MapOptionFactory(
    val context: Context,
    val remoteRepository: RemoteRepository,
    val appServerRepository: LocalDataSourceHolder
) {
    /**
     * Each call builds a new access. A null listener gets no access results.
     */
    fun createMapOptions(listener: NTOnAccessRequestListener?): NTMapOptions {
        val access = NTOnlineDomesticMapAccess.builder(context, object : WebQueryListener {
            override fun asMap(): Map<String, String> = emptyMap()
        }, MapHeaderProvider(this))
            .map(serverUrl("map/meta"), serverUrl("map/map"))
            .annotation(serverUrl("map/meta"), serverUrl("map/annotation"))
            .palette(serverUrl("map/palette"))
            .accessRequestListener(listener)
            .build()
        return NTMapOptions(access)
    }

    private fun serverUrl(path: String): String = appServerRepository.dataSource
        .getImageUri()
        .buildUpon()
        .appendEncodedPath(path)
        .build()
        .toString()
}
