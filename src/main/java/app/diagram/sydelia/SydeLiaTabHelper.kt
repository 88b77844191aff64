/*
 * Adapts one target object to three callbacks: forwarding analytics events, setting tab titles and
 * starting a topics sync when a task succeeds. Each callback casts target to a different type. An
 * instance therefore works only for the callback whose type matches target, and any other call
 * throws ClassCastException.
 */
package app.diagram.sydelia

import android.os.Bundle
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment
import app.route3.TopicsSubscriber
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger

class SydeLiaTabHelper(
    @JvmField val target: Any
) : TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Any>, AnalyticsEventLogger {

    override fun logEvent(name: String, bundle: Bundle?) {
        (target as AnalyticsDeferredProxy).analyticsEventLogger.logEvent(name, bundle)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes TabType.values(), so the tabs must follow that enum's order. A fragment
        // with no context gets an empty title.
        val text = (target as SydeLiaListFragment).context?.getText(SydeLiaListFragment.TabType.values()[position].titleResId) ?: ""
        tab.setText(text)
    }

    override fun onSuccess(result: Any) {
        val subscriber = result as TopicsSubscriber
        // The sync starts only while messaging auto-init is enabled.
        if ((target as FirebaseMessaging).isAutoInitEnabled) {
            subscriber.startTopicsSyncIfNecessary()
        }
    }
}
