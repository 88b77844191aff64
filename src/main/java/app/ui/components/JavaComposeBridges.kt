package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

/*
 * Composables for the already-lowered Java lambdas: the library's own JVM names (Icon-ww6aTOc,
 * Text--4IGK_g) can't be written in Java, so those lambdas call these with (..., Composer, changed).
 */

/** material's Icon of a drawable resource, without a content description, tinted by a colour resource. */
@Composable
fun ResourceIcon(iconResId: Int, tintResId: Int) {
    androidx.compose.material.Icon(painterResource(iconResId), null, tint = colorResource(tintResId))
}

/** material3's Text with every style parameter at its default. */
@Composable
fun PlainText(text: String) {
    androidx.compose.material3.Text(text)
}
