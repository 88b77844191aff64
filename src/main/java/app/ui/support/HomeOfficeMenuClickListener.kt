/*
 * Combines three callbacks over one untyped owner. execute reloads every active transport context
 * from a TargetRescheduler's event store and schedules it again. onMenuItemClick handles one
 * toolbar item of HomeOfficeEditFragment. subscribe only dereferences a SourceHolder's source and
 * emits nothing. Each method casts owner to its own type, so only the role that matches the actual
 * owner can run.
 */
package app.ui.support

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.addresslist.ResultHandler
import app.nav.showFragmentDialogWithDefaults
import app.provider.SourceHolder
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.display.homeOfficeLabelRes
import app.style.TextValue
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment

class HomeOfficeMenuClickListener(
        val owner: Any
) : CriticalSection<Any?>, Toolbar.OnMenuItemClickListener, ObservableOnSubscribe<Any?> {

    override fun execute(): Any? {
        owner as TargetRescheduler
        for (target in owner.eventStore.loadActiveContexts())
            // Every loaded context is passed to the scheduler with the same argument 1.
            owner.scheduler.schedule(target, 1)
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = false
        val owner = owner as HomeOfficeEditFragment

        when (item.itemId) {
            // Only this item id is handled. Every other id returns false, so the click is left
            // unconsumed for other handlers.
            2131296318 -> {
                // The response type is read once per click and reused for both the dialog text and
                // the positive action.
                val arg = owner.inputArgs.input.response.type
                val dialogInfoText = TextValue.formatted(
                        2131951918,
                        owner.getString(
                                arg.homeOfficeLabelRes
                        )
                )
                owner.showFragmentDialogWithDefaults(
                        messageText = dialogInfoText,
                        positiveButtonAction = { ResultHandler(1, owner, arg)(it) },
                        positiveButtonRes = 2131951828
                )
                handled = true
            }
        }

        return handled
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        // only requires the holder's source to be present
        (owner as SourceHolder).source!!
    }

}
