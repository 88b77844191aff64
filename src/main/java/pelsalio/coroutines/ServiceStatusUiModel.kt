package pelsalio.coroutines

import android.net.Uri
import app.style.TextValue

/**
 * All fields default to null; without a uri, iconResId stays null too.
 */
data class ServiceStatusUiModel(
    val title: TextValue? = null,
    val message: TextValue? = null,
    val uri: Uri? = null
) {
    // Raw resource ID from the generated R class, set only when a URI is present
    val iconResId: Int? = if (uri != null) 2131952255 else null

    companion object
}
