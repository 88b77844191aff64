package app.norvorio

import android.view.View
import app.ui.callbacks.ActionHandler2
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioItem

class NorvoRioClickListener(
    val callback: ActionHandler2,
    val fragment: NorvoRioItem,
) : View.OnClickListener {
    /**
     * The clicked view is ignored. Only the item's source reaches the callback.
     */
    override fun onClick(p0: View?) {
        callback.invoke(fragment.source)
    }
}
