/*
 * Builds and shows Material snackbars for fragments and activities. Every public entry point
 * funnels into the private showSnackbar. It resolves the text against a context, applies the
 * shared action text color, sets the optional action label and anchor, runs a caller hook and then
 * shows the snackbar. The fragment path uses that hook to tie the snackbar to the fragment's view.
 * It dismisses the snackbar when the view detaches and drops the listener again once the snackbar
 * closes by any other route.
 */
package app.nav

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.snackbar.SnackbarUiModel
import app.snackbar.SnackbarUiModel.SnackbarActionUiModel
import app.style.TextValue
import com.google.android.material.snackbar.Snackbar
import com.lanretix.naviwalkplus.R

object SnackbarHelper {

    @JvmStatic
    fun showFragmentSnackbar(
        fragment: Fragment,
        text: TextValue,
        duration: Int,
        action: SnackbarActionUiModel?,
        anchorview: View?
    ) {
        // Nothing is shown when the fragment has no context or no view, for example before
        // onCreateView or after the view is destroyed.
        val context = fragment.getContext() ?: return
        val view = fragment.getView() ?: return
        showSnackbar(
            context,
            view,
            text,
            duration,
            action,
            anchorview,
            { snackbar: Snackbar ->
                // Dismiss the snackbar once the fragment's view is detached
                val listener = SnackbarAttachListener(view, snackbar)
                view.addOnAttachStateChangeListener(listener)
                // Removing the listener on dismissal keeps a snackbar that closed normally from
                // staying registered on a view that may live on.
                snackbar.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        view.removeOnAttachStateChangeListener(listener)
                    }
                })
            }
        )
    }

    /**
     * The activity serves only as the context for resolving text and color; the optional lambda
     * gets the built snackbar just before show.
     */
    @JvmStatic
    fun showActivitySnackbar(
        activity: Activity,
        view: View,
        uiModel: SnackbarUiModel,
        action: ((Snackbar) -> Unit)? = null
    ) {
        showSnackbar(activity, view, uiModel.text, uiModel.duration, null, null, action)
    }

    @JvmStatic
    fun showFragmentSnackbarFromModel(fragment: Fragment, uiModel: SnackbarUiModel) {
        showFragmentSnackbar(fragment, uiModel.text, uiModel.duration, null, null)
    }

    /**
     * The extra hook runs after the action and anchor are set and before show, so callbacks it
     * registers are in place before any dismissal.
     */
    private fun showSnackbar(
        context: Context,
        view: View,
        text: TextValue,
        duration: Int,
        action: SnackbarActionUiModel?,
        anchorview: View?,
        extra: ((Snackbar) -> Unit)?
    ) {
        val message = text.resolve(context)
        val snackbar = Snackbar.make(view, message, duration)
        val color2 = context.getColor(R.color.snackBarBlueColor)
        snackbar.setActionTextColor(color2)
        action?.let { snackbar.setAction(it.label.resolve(context)) {} }
        anchorview?.let { snackbar.setAnchorView(it) }
        extra?.invoke(snackbar)
        snackbar.show()
    }

    class SnackbarAttachListener(private val view: View, private val snackbar: Snackbar) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            // It unregisters itself first, so a later detach of the same view can't dismiss the
            // snackbar a second time.
            view.removeOnAttachStateChangeListener(this)
            snackbar.dismiss()
        }
    }

}
