package app.imagecache

import android.content.res.Configuration
import android.net.Uri
import coil.request.Options as Dimension

class UriCacheKeyFactory : KeyGenerator<Uri> {
    private companion object {
        private const val SCHEME_ANDROID_RESOURCE: String = "android.resource"
    }

    // Resource URIs can resolve differently in night mode, so the night bits of the UI mode are part of the key.
    override fun keyOf(uri:Uri, dimension:Dimension):String = when (uri.scheme)
    {
        // Only the night bits are kept, so other UI mode changes, such as the device type, reuse
        // the same key.
        SCHEME_ANDROID_RESOURCE -> uri.toString()+"-"+(dimension.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        else -> uri.toString();
    }
}
