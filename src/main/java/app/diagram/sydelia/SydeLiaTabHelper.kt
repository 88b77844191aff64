package app.diagram.sydelia

import A2.a_2
import android.os.Bundle
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment
import app.route3.P_2
import analytics4.b_2

/**
 * What target is depends on the method being called: each override casts it to a different type.
 */
class SydeLiaTabHelper(
    @JvmField val target: Any
) : TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Any>, a_2 {

    override fun a(bundle: Bundle) {
        (target as b_2).b.a(bundle)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The position indexes TabType.values(), so there must be no more tabs than entries. A
        // fragment without a context gets an empty title.
        val text = (target as SydeLiaListFragment).context?.getText(SydeLiaListFragment.TabType.values()[position].titleResId) ?: ""
        tab.setText(text)
    }

    override fun onSuccess(result: Any) {
        val subscriber = result as P_2
        // e() runs only while messaging auto-init is enabled.
        if ((target as FirebaseMessaging).isAutoInitEnabled) {
            subscriber.e()
        }
    }
}
