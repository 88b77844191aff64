/*
 * Holds reusable LazyColumn item bodies for the go-home settings list, two section headers and a
 * closing description, stored as lambda values so ListScreen can pass them straight to
 * item(content = ...).
 */
package app.gohome

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.TitleRow
import app.style.TextValue
import com.lanretix.naviwalkplus.R

internal object ListItemComposables {

    val sectionTitleOne: @Composable LazyItemScope.() -> Unit = {
        TitleRow(TextValue.ResourceText(R.string.gohome_list_section_title_one))
    }

    val sectionTitleTwo: @Composable LazyItemScope.() -> Unit = {
        TitleRow(TextValue.ResourceText(R.string.gohome_list_section_title_two))
    }

    /**
     * Padding on the sides and bottom only, so the text sits right under the row above; 14sp in
     * the dark drawer gray.
     */
    val descriptionText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.gohome_list_description_text),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            color = colorResource(id = R.color.colorGrayDarkDrawer),
            fontSize = 14.sp,
        )
    }
}
