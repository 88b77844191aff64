/*
 * Caches one FirebaseAnalytics instance, built from the default FirebaseApp's application context
 * on first read.
 */
package analytics3

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 惰性初始化并获取 [FirebaseAnalytics] 实例（双重检查锁）
 */
internal object AnalyticsHolder {
    @Volatile
    private var _instance: FirebaseAnalytics? = null
    private val lock = Any()
    val analytics: FirebaseAnalytics
        get() {
            return _instance ?: run {
                synchronized(lock) {
                    // Re-reading _instance under the lock keeps racing first readers from each
                    // creating an instance.
                    _instance ?: FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).also { _instance = it }
                }
            }
        }
}
