/*
 * Models the my page top card as unregistered, registered or error, each state carrying the UI
 * model for that card.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.mypage.card.MyPageErrorCardUiModel
import app.mypage.card.MyPageInductionCardUiModel
import app.ui.lifecycle.MyPageNorvoRioCardListItemUiModel

sealed class TopState {
    data class UnRegistered(val uiModel: MyPageInductionCardUiModel) : TopState()
    data class Registered(val uiModel: MyPageNorvoRioCardListItemUiModel) : TopState()
    data class Error(val uiModel: MyPageErrorCardUiModel) : TopState()

    /**
     * Only Registered yields its countdownList; UnRegistered, Error or a null list give an empty
     * list.
     */
    val items get() = (this as? Registered)?.uiModel?.countdownList ?: emptyList()

    companion object
}
