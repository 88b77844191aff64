/*
 * Models the outcome of a member change as a sealed set of cases, each supplying a fixed
 * resource-backed text, so callers can match on the case or just read message.
 */
package app.calendar.ui

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

/**
 * メンバー変更時のメッセージ
 */
sealed interface MemberChangeMessage {

    /**
     * メンバー変更なし
     */
    object NoChangeMessage : MemberChangeMessage {
        override val message: TextValue.ResourceText
            get() = TextValue.ResourceText(2131951832)
    }

    /**
     * メンバーの「種別」が変更された場合
     * @param oldMemberType 変更前の種別
     * @param newMemberType 変更後の種別
     */
    data class MemberTypeChange(val oldMemberType: MemberType, val newMemberType: MemberType) : MemberChangeMessage {
        /**
         * The message is the same resource whatever the two types are; the types travel only as
         * data.
         */
        override val message: TextValue.ResourceText
            get() = TextValue.ResourceText(2131952359)
    }

    /**
     * テキスト・メッセージ
     */
    val message: TextValue.ResourceText
}
