/*
 * Shows a route summary section header as a Groupie row: a title, a tinted start icon, a
 * background color that defaults to grey_350, and an optional end icon. The constructor packs
 * these into one RouteSummarySectionHeaderUiModel. On each bind, that model is handed to the
 * data-binding layout, and the primary icon's clicks are wired to endIconAction through a kind 0
 * ClickDispatcher.
 */
package app.routesummary

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.AbstractIconBinding
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import app.ui.image.ImageSource

/**
 * JvmOverloads generates Java constructors for the trailing defaulted parameters.
 */
class EndIconItem @JvmOverloads constructor(
    title: TextValue.ResourceText,
    startIcon: DrawableValue.ResourceWithTint,
    backgroundColor: ColorValue = ColorValue.ResourceColor(R.color.grey_350),
    endIcon: ImageSource? = null,
    val endIconAction: () -> Unit = { }
) : BindingItem<ViewBinding>() {
    val style = RouteSummarySectionHeaderUiModel(
        title,
        backgroundColor,
        startIcon,
        endIcon,
    )

    override fun getLayout(): Int {
        return R.layout.view_object_route_summary_section_header
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<AbstractIconBinding>(view)!!
    }

    override fun bind(binding: ViewBinding, position: Int) {
        // initializeViewBinding returned an AbstractIconBinding, so this cast matches it.
        val actualBinding: AbstractIconBinding = binding as AbstractIconBinding
        actualBinding.setModel(this.style)
        // Kind 0 makes the dispatcher call endIconAction, which by default does nothing.
        val dispatcher = ClickDispatcher(this, 0)
        actualBinding.primaryIcon.setOnClickListener(dispatcher)
    }
}
