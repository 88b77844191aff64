/*
 * Adds a divider decoration drawn with the given drawable, oriented like the list's
 * LinearLayoutManager. Any other layout manager, or none, gets no divider, and each call adds
 * another decoration.
 */
@file:JvmName("RecyclerBindingsKt")

package app.adapters

import android.graphics.drawable.Drawable
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@BindingAdapter("divider")
fun RecyclerView.bindDivider(drawable: Drawable) {
    val layoutManager = layoutManager
    if (layoutManager !is LinearLayoutManager) return
    val divider = DividerItemDecoration(context, layoutManager.orientation).apply {
        setDrawable(drawable)
    }
    addItemDecoration(divider)
}
