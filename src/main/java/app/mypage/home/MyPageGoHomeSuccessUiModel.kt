/*
 * Holds what the card shows once home information has loaded: a near-home flag, the arrival time,
 * the update time and the tap action. The constructor demands raw text for the arrival time and
 * formatted text for the update time, but the fields expose both as plain TextValue.
 */
package app.mypage.home

import app.style.TextValue

/**
 * 自宅情報の取得成功した場合のUIModel
 *
 * @property isNearHome 現在地が自宅の近くかどうか
 * @property arrivalTime 到着時間
 * @property updateTimeText 最終更新日時
 * @property clickAction カードをタップした時の処理
 */
class MyPageGoHomeSuccessUiModel(
    val isNearHome: Boolean,
    arrivalTime: TextValue.RawText,
    updateTimeText: TextValue.FormattedText<*>,
    val clickAction: () -> Unit,
) {
    val arrivalTime: TextValue = arrivalTime
    val updateTimeText: TextValue = updateTimeText

    //region override method
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPageGoHomeSuccessUiModel) return false

        if (isNearHome != other.isNearHome) return false
        if (arrivalTime != other.arrivalTime) return false
        if (updateTimeText != other.updateTimeText) return false
        // The action is compared by reference, so models rebuilt with a new lambda are unequal
        // even when all shown data match.
        if (clickAction != other.clickAction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isNearHome.hashCode()
        result = 31 * result + arrivalTime.hashCode()
        result = 31 * result + updateTimeText.hashCode()
        result = 31 * result + clickAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "MyPageGoHomeSuccessUiModel(" +
                "isNearHome=$isNearHome, " +
                "arrivalTime=$arrivalTime, " +
                "updateTimeText=$updateTimeText, " +
                "clickAction=$clickAction" +
                ")"
    }
    //endregion
}
