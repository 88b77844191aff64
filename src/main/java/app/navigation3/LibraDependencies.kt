/*
 * Bundles the context and the two repositories that LibraServiceInitializer and its header
 * listener read while the service is set up.
 */
package app.navigation3

import android.content.Context
import app.repository2.LocalDataSourceHolder
import app.repository2.RemoteRepository

/** Libra サービスの初期化で必要とされる依存関係 */
internal class LibraDependencies(
    val context: Context,
    val requestHeaderRepository: RemoteRepository,
    val appServerRepository: LocalDataSourceHolder
) {
    companion object
}
