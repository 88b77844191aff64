package app.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanretix.naviwalkplus.R

@Composable
internal fun VersionContent(
    image: ImageBitmap,
    versionName: String,
    onClick: () -> Unit,
    paddingValues: PaddingValues,
) {
    // Navigation bar insets are applied first, then the Scaffold padding, then fillMaxSize. This
    // way the column fills the space that is left, and Arrangement.Center centres the items in it.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(paddingValues)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative and has no content description. With clip = false, the shadow is
        // drawn in a circle but the bitmap itself is not cut to that shape.
        Image(
            bitmap = image,
            contentDescription = null,
            modifier = Modifier.shadow(
                elevation = 16.dp,
                shape = CircleShape,
                clip = false,
            ),
        )

        // Each font size reads a dimension resource and reuses its number as sp, so a dimension of
        // 13dp becomes 13.sp.
        Text(
            text = stringResource(id = R.string.fc_common_screen_name),
            modifier = Modifier.padding(
                top = 22.dp,
            ),
            color = colorResource(id = R.color.cg13),
            fontSize = dimensionResource(id = R.dimen.font_16p_5sp).value.sp,
        )
        // versionName fills the format string's argument, so "1.2.3" goes wherever
        // fp_about_version_format places its placeholder.
        Text(
            text = stringResource(R.string.fp_about_version_format, versionName),
            modifier = Modifier.padding(
                top = 6.dp,
            ),
            color = colorResource(id = R.color.cg13),
            fontSize = dimensionResource(id = R.dimen.font_13sp).value.sp,
        )
        Text(
            text = stringResource(id = R.string.fp_about_copyright),
            modifier = Modifier.padding(
                top = 22.dp,
            ),
            color = colorResource(id = R.color.cg16),
            fontSize = dimensionResource(id = R.dimen.font_10sp).value.sp,
        )
        // The label comes from ButtonLabelHolder, and the click is wrapped in a lambda that only
        // calls onClick.
        TextButton(
            onClick = { onClick() },
            modifier = Modifier.padding(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.cb22),
            ),
            content = ButtonLabelHolder.buttonLabel,
        )
    }
}
