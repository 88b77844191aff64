/*
 * Composables for the menu screen. MenuScreen puts a LazyColumn inside a Scaffold and takes its
 * rows from MyPoiFolderListBuilder. MenuItemRow draws one tappable row: an icon, a label and an
 * optional trailing subtext. The list's content padding adds the vertical system-bar insets plus a
 * bottom gap the height of the ad-banner dimension, so the last rows can scroll clear of both.
 */
@file:JvmName("MenuComposables")

package app.about

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.homeoffice.MyPoiFolderListBuilder
import app.ui.callbacks.ActionHandler2
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.menu.MenuTopViewModel

/**
 * The whole row, including its 16dp padding, is the click target, because clickable is applied
 * before padding in the modifier chain.
 */
@Composable
fun MenuItemRow(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    @StringRes subTextRes: Int?,
    clickAction: () -> Unit,
) {
    MaterialTheme {
        Row(
            modifier = Modifier
                .clickable(onClick = clickAction)
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Decorative icon, so it has no content description; it is tinted with the main color.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = colorResource(R.color.cl_main),
            )
            Spacer(Modifier.width(16.dp))
            // weight(1f) takes the leftover width, which pushes any subtext to the row's end; the
            // font size reuses the numeric value of the menu_text_size dimension as sp.
            Text(
                text = stringResource(textRes),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.cl_grey_910),
                fontSize = dimensionResource(R.dimen.menu_text_size).value.sp,
            )
            // The subtext is emitted only when a resource id is given; with null, the label stands
            // alone in the row.
            if (subTextRes != null) {
                Text(
                    text = stringResource(subTextRes),
                    color = colorResource(id = R.color.oui_accent),
                    fontSize = dimensionResource(R.dimen.menu_text_size).value.sp,
                )
            }
        }
    }
}

@Composable
fun MenuScreen(
    viewModel: MenuTopViewModel,
) {
    Scaffold(
        backgroundColor = colorResource(R.color.drawer_background),
    ) {
        // remember keeps one ActionHandler2 across recompositions; it is not keyed on viewModel,
        // so a different viewModel passed later keeps the first handler.
        val itemAction = remember { ActionHandler2(viewModel, 12) }
        // Applies the Scaffold's content padding to the list itself.
        val modifier = Modifier.padding(it)
        // Unlike the modifier padding above, contentPadding scrolls with the items, so the first
        // and last rows start inside the insets but can move under them.
        LazyColumn(
            modifier = modifier,
            contentPadding = WindowInsets.systemBars.only(WindowInsetsSides.Vertical)
                .add(WindowInsets(bottom = dimensionResource(R.dimen.espa_ad_banner_height)))
                .asPaddingValues(),
            content = MyPoiFolderListBuilder(1, viewModel, itemAction),
        )
    }
}
