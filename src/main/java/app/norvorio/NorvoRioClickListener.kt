/*
 * Forwards a click to the callback with the source held by the given NorvoRioItem, whichever view
 * was clicked.
 */
package app.norvorio

import android.view.View
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioItem

class NorvoRioClickListener(
    val callback: (NorvoRioSource) -> Unit,
    val fragment: NorvoRioItem,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        callback.invoke(fragment.source)
    }
}
