/*
 * Holds the Parcelable input for a MinoTo detail destination as a sealed hierarchy with three
 * variants. The variants differ only in how the content is supplied: a ready list of MinoTo items,
 * a Line, or a string linkId. Every variant also carries a toolbar back-button kind and an
 * optional Receiver, so code can read both without checking which variant it holds.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.minoto

import app.navigation.model2.NavigationId
import app.toolbar.BackButtonKind
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class MinoToDetailInputArg : Parcelable {
    abstract val toolbarNavigationType: BackButtonKind
    /**
     * Null by default in every variant; when set, pairs a NavigationId with a list of unused route
     * sections that may itself be null.
     */
    abstract val receiver: Receiver?

    @Parcelize
    data class Receiver(
        val id: NavigationId,
        val unUsedSectionList: List<RouteUnUseSection>?,
    ) : Parcelable

    /**
     * selectedIdSet defaults to null, which is a separate state from an empty set.
     */
    @Parcelize
    @Keep
    data class Specified(
        val informationList: List<MinoTo>,
        override val toolbarNavigationType: BackButtonKind,
        override val receiver: Receiver? = null,
        val selectedIdSet: Set<String>? = null,
    ) : MinoToDetailInputArg()

    @Parcelize
    @Keep
    data class WithLine(
        val line: Line,
        override val toolbarNavigationType: BackButtonKind,
        override val receiver: Receiver? = null,
    ) : MinoToDetailInputArg()

    @Parcelize
    @Keep
    data class WithLineId(
        val linkId: String,
        override val toolbarNavigationType: BackButtonKind,
        override val receiver: Receiver? = null,
    ) : MinoToDetailInputArg()
}
