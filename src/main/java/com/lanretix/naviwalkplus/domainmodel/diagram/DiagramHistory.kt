/*
 * Groups a node, line and transport direction into one value that is both serializable and
 * Parcelable, so it can be stored or passed between Android components.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DiagramHistory(
    val node: Node,
    val line: Line,
    val directionType: TransportDirectionType
) : Parcelable
