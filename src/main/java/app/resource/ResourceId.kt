package app.resource

import androidx.annotation.AnyRes

/**
 * A resource id (an R value) carried as its own type.
 */
data class ResourceId(@AnyRes val id: Int)
