package analytics.bridge

import androidx.annotation.AnimRes
import androidx.appcompat.R as AppCompatR
import androidx.navigation.ui.R as NavigationR

/**
 * One screen-transition animation, [animRes] being its anim resource (0 for none).
 * MODAL slides a screen in from the bottom and MODAL_POP_EXIT slides it out again.
 */
enum class TransitionType(@JvmField @AnimRes val animRes: Int) {
    NONE(0),
    ENTER(NavigationR.anim.nav_default_enter_anim),
    EXIT(NavigationR.anim.nav_default_exit_anim),
    POP_ENTER(NavigationR.anim.nav_default_pop_enter_anim),
    POP_EXIT(NavigationR.anim.nav_default_pop_exit_anim),
    MODAL(AppCompatR.anim.abc_slide_in_bottom),
    MODAL_POP_EXIT(AppCompatR.anim.abc_slide_out_bottom),
}
