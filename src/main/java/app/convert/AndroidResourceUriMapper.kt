package app.convert

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options as Dimension

class AndroidResourceUriMapper : Converter<Uri, Uri?> {

    override fun convert(value: Uri, dimension: Dimension): Uri? {
        return when {
            value.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE -> null

            value.authority.isNullOrBlank() -> null

            // A URI already in ID form has one segment, so it yields null.
            value.pathSegments.size != 2 -> null

            else -> {
                val packageName = value.authority.orEmpty()
                val resources = dimension.context.packageManager.getResourcesForApplication(packageName)
                // getIdentifier takes name, type and package, so segment 1 is the entry name and
                // segment 0 the resource type.
                val resourceId = resources.getIdentifier(
                    value.pathSegments[1],
                    value.pathSegments[0],
                    packageName
                )
                // An ID of 0 means no such resource, and error throws IllegalStateException.
                if (resourceId == 0) {
                    error("Invalid android.resource URI: $value")
                }

                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$resourceId")
            }
        }
    }
}
