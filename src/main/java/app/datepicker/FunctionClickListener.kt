/*
 * Adapts a Kotlin function to View.OnClickListener, passing it the clicked view and ignoring its
 * result.
 */
package app.datepicker

import android.view.View

internal class FunctionClickListener(
    private val callback: (View) -> Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.invoke(v)
    }
}
