/*
 * Describes share actions as ACTION_SEND intents together with whether the caller should show a
 * chooser. The two variants that set the ShareTarget.LINE package skip the chooser because the
 * receiving app is already fixed.
 */
package app.navigation2

import android.content.Intent
import android.net.Uri
import app.share.ShareTarget

sealed interface ShareIntent {
    /**
     * 画像付きシェア
     */
    class ImageTextShare(private val text: String, private val imageUri: Uri) : ShareIntent {
        private val targetApp: ShareTarget? = null

        override fun needsChooser() = true

        override fun createIntent(): Intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, text)
            putExtra(Intent.EXTRA_STREAM, imageUri)
            // Assigning flags replaces any earlier flags and lets the receiving app read imageUri.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // setDataAndType pairs the image URI with the image MIME type in a single call.
            setDataAndType(imageUri, "image/*")
            targetApp?.let {
                setPackage(it.packageName)
            }
        }
    }

    /** LINEへの画像投稿*/
    class LineImageShare(private val imageUri: Uri) : ShareIntent {
        override fun needsChooser() = false
        override fun createIntent(): Intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            setPackage(ShareTarget.LINE.packageName)
        }
    }

    /** LINEへの文字投稿*/
    class LineTextShare(private val text: String) : ShareIntent {
        override fun needsChooser() = false

        override fun createIntent(): Intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            setPackage(ShareTarget.LINE.packageName)
        }
    }

    fun createIntent(): Intent
    fun needsChooser(): Boolean

    companion object
}
