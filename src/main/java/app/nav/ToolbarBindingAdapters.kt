/*
 * Data-binding adapters copy a toolbar model's title, subtitle and navigation icon into a Toolbar,
 * and a helper inflates a menu and sets its click listener.
 */
package app.nav

import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter
import app.toolbar.ToolbarUiModel

object ToolbarBindingAdapters {

    @JvmStatic
    @BindingAdapter("toolbarUiModel")
    fun bindToolbarUiModel(toolbar: Toolbar, model: ToolbarUiModel?) {
        // A null model leaves the toolbar as it is, while a null subtitle or icon clears the one
        // already shown.
        model ?: return
        val context = toolbar.getContext()
        toolbar.setTitle(model.title.resolve(context))
        val context2 = toolbar.getContext()
        toolbar.setSubtitle(model.subTitle?.resolve(context2))
        val context3 = toolbar.getContext()
        toolbar.setNavigationIcon(model.navigationIcon?.resolveDrawable(context3))
    }

    @JvmStatic
    fun bindToolbarMenu(
        toolbar: Toolbar,
        @MenuRes menuRes: Int,
        listener: Toolbar.OnMenuItemClickListener?
    ) {
        // inflateMenu adds items to the menu already present, so repeated calls stack duplicates.
        toolbar.inflateMenu(menuRes)
        toolbar.setOnMenuItemClickListener(listener)
    }
}
