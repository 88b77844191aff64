/*
 * Holds the state of the go-home induction card: whether a home is registered, why getting the
 * current location failed, and the two tap callbacks. Each message getter maps the failure kind to
 * a string resource anew on every call. Each has-flag only checks whether its getter returns
 * non-null, so both flags are false when there is no failure reason. Equality covers all four
 * fields, and the callbacks are compared by reference.
 */
package app.mypage.home

import app.map3.MapException
import app.style.TextValue
import com.lanretix.naviwalkplus.R

/**
 * 「帰宅モード」誘導カード昨日UIModel
 *
 * @property isHomeRegistered 自宅が登録済かどうか
 * @property locationErrorReason 現在地取得失敗した場合の理由
 * @property clickHomeRegister 自宅登録をタップした時の処理
 * @property clickLocationSetting 位置情報設定をタップした時の処理
 */
class MyPageGoHomeInductionUiModel(
    val isHomeRegistered: Boolean,
    val locationErrorReason: MapException.Retryable?,
    val clickHomeRegister: (() -> Unit)? = null,
    val clickLocationSetting: (() -> Unit)? = null
) {
    val hasHomeRegisterMessage: Boolean
        get() = getHomeRegisterMessage() != null
    /**
     * For example, an Accepted reason gives location_config_request_denied here, while
     * getLocationErrorMessage gives location_not_support for the same reason.
     */
    fun getHomeRegisterMessage(): TextValue.ResourceText? =
        when (locationErrorReason) {
            null -> null
            is MapException.Outcome.Accepted ->
                TextValue.ResourceText(R.string.location_config_request_denied)
            // Retryable and Cancelled share one message here but get different ones in
            // getLocationErrorMessage.
            is MapException.Outcome.Retryable,
            is MapException.Outcome.Cancelled ->
                TextValue.ResourceText(R.string.location_config_cannot_change_setting)
        }
    val hasLocationErrorMessage: Boolean
        get() = getLocationErrorMessage() != null
    /**
     * Each failure kind gets its own resource here; for example, Cancelled gives
     * location_status_not_determined.
     */
    fun getLocationErrorMessage(): TextValue.ResourceText? =
        when (locationErrorReason) {
            null -> null
            is MapException.Outcome.Accepted ->
                TextValue.ResourceText(R.string.location_not_support)
            is MapException.Outcome.Retryable ->
                TextValue.ResourceText(R.string.location_not_response)
            is MapException.Outcome.Cancelled ->
                TextValue.ResourceText(R.string.location_status_not_determined)
        }
    val isNotHomeRegistered: Boolean
        get() = isHomeRegistered.not()

    //region override method
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPageGoHomeInductionUiModel) return false

        if (isHomeRegistered != other.isHomeRegistered) return false
        if (locationErrorReason != other.locationErrorReason) return false
        if (clickHomeRegister != other.clickHomeRegister) return false
        if (clickLocationSetting != other.clickLocationSetting) return false

        return true
    }

    /**
     * Combines the fields in the order equals checks them, multiplying by 31 at each step and
     * using 0 for a null field, so equal models give equal hashes.
     */
    override fun hashCode(): Int {
        var result = isHomeRegistered.hashCode()
        result = 31 * result + (locationErrorReason?.hashCode() ?: 0)
        result = 31 * result + (clickHomeRegister?.hashCode() ?: 0)
        result = 31 * result + (clickLocationSetting?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyPageGoHomeInductionUiModel(" +
                "isHomeRegistered=$isHomeRegistered, " +
                "locationErrorReason=$locationErrorReason, " +
                "clickHomeRegister=$clickHomeRegister, " +
                "clickLocationSetting=$clickLocationSetting)"
    }
    //endregion
}
