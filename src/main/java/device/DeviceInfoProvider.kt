/*
 * Answers ServiceConfig queries from device state: getVersionName returns the device model,
 * getChannelId the OS release, isEnabled whether app notifications are enabled, and getInfo and
 * getStatus read SIM data from TelephonyManager and wrap it in ApiResult.
 */
package device

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.activity.ApiResult
import app.activity.LoginError
import domain.repository.ServiceConfig

/**
 *
 * <pre>
 *     desc   :DeviceInfo
 *
 * </pre>
 */
class DeviceInfoProvider : ServiceConfig {
    override fun getVersionName(): String {
        return Build.MODEL
    }

    override fun getChannelId(): String {
        return Build.VERSION.RELEASE
    }

    override fun isEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    override fun getInfo(context: Context): ApiResult<String> {
        // getSystemService may return null; the safe call then gives a null name, which becomes an
        // ErrorResult, while an empty name still counts as success because only null is checked.
        val tm = ContextCompat.getSystemService(context, android.telephony.TelephonyManager::class.java)

        val simOperatorName = tm?.simOperatorName

        return if (simOperatorName != null) {
            ApiResult.SuccessResult(simOperatorName, null)
        } else {
            ApiResult.ErrorResult(LoginError.SimOperatorError("cannot get sim operator name by TelephonyManager"), null)
        }

    }

    override fun getStatus(context: Context): ApiResult<String> {
        val tm = ContextCompat.getSystemService(context, android.telephony.TelephonyManager::class.java)

        // simOperator is the numeric MCC+MNC code, unlike the display name that getInfo reads; a
        // null value or missing service gives an ErrorResult.
        val simOperator = tm?.simOperator


        return if (simOperator != null) {
            ApiResult.SuccessResult(simOperator, null)
        } else {
            ApiResult.ErrorResult(LoginError.SimOperatorError("cannot get sim operator by TelephonyManager"), null)
        }
    }
}
