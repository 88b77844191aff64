/*
 * Holds a view together with a flag saying whether it is attached.
 */
package app.view2

import android.view.View

internal data class ViewWithState<out T : View>(
    override val view: T,
    override val isAttached: Boolean,
) : AlarmFlagBuilder<T>
