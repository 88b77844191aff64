package app.location

import app.billing.purchase.BillingFrom
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase

/**
 * The errors the app's use cases hand on in an ApiResult error: login and registration failures,
 * billing, my station and search errors. Screens tell them apart by their type.
 */
sealed class RegisterError(message: String? = null) : Exception(message) {

    /** The outcome of a login or registration that the auth screens react to. */
    sealed interface Result {
        sealed interface Failure : Result
    }

    /** 登録・ログインの失敗; reason tells the screens how to show it. */
    open class Failure(message: String?, @JvmField val type: Type = Type.OTHER) : RegisterError(message), Result.Failure {

        enum class Type {
            OTHER,
        }

        @JvmField
        val reason: Type = type

        /** Logged in with another au ID than the one registered; auId is the message shown. */
        class AnotherAuIdLogin(val auId: String) : Failure(auId)

        class NeedShowError(message: String? = null) : Failure(message)

        class Other(message: String) : Failure(message)

        class Generic(message: String? = null) : Failure(message)

        /** Too many attempts: the request may be made again after retryAfter. */
        class RetryAfter(val retryAfter: Long) : Failure(null)

        class Unknown : Failure(null)

        /** ID linkage failed: at login, at the SSO API, or reading the member info. */
        sealed class Linkage(message: String?, cause: Exception? = null) : Failure(message) {
            init {
                cause?.let { initCause(it) }
            }

            class Login(message: String) : Linkage(message)

            sealed class SsoApi(val exception: Exception) : Linkage(exception.message, exception) {
                class Http(exception: Exception) : SsoApi(exception)
                class Network(exception: Exception) : SsoApi(exception)
            }

            sealed class MemberInfo(val exception: Exception) : Linkage(exception.message, exception) {
                class Http(exception: Exception, val code: Int) : MemberInfo(exception)
                class Network(exception: Exception) : MemberInfo(exception)
                class Parse(exception: Exception) : MemberInfo(exception)
            }
        }
    }

    /** A billing error; from is where the purchase was started. */
    abstract class BillingError(@JvmField val from: BillingFrom, message: String?) : RegisterError(message)

    /** Verifying a purchase failed. */
    sealed class Mapped(message: String?) : RegisterError(message) {
        class Message(message: String) : Mapped(message)

        sealed class Login(from: BillingFrom, message: String?) : BillingError(from, message) {
            class Timeout(from: BillingFrom, message: String?) : Login(from, message)
            class Network(from: BillingFrom, message: String?) : Login(from, message)
            class Server(from: BillingFrom, message: String?) : Login(from, message)
            class Unknown(from: BillingFrom, message: String?) : Login(from, message)
        }
    }

    /** The store reports items the user already owns. */
    class PurchaseConflict(val purchases: List<GooglePlayBillingPurchase>) : RegisterError()

    class UserCancelled : RegisterError()

    class Message(message: String) : RegisterError(message)

    /** An error with a title and a text of its own, e.g. from the service status check. */
    class Labeled(val title: TextValue, val description: TextValue) : RegisterError()

    class ErrorMessage(val title: String, override val message: String) : RegisterError(message)

    class LimitError(val reason: LimitReason) : RegisterError(reason.name)

    enum class LimitReason {
        OVER_LIMIT,
        OVER_FREE_USER_LIMIT,
        OTHER,
    }

    class Limited(val exception: Exception?, val kind: Kind) : RegisterError(exception?.message) {
        enum class Kind {
            OVER_LIMIT,
            OTHER,
        }
    }

    class Failed(val exception: Exception?, val callTag: Any?) : RegisterError(exception?.message)

    class DataNull(message: String) : RegisterError(message)

    /** Registering a my station failed; kind tells the screens which dialog to show. */
    class MyStationRegisterError(
        override val message: String,
        val fromStationName: String?,
        val toStationName: String?,
        val kind: Kind = Kind.OTHER,
    ) : RegisterError(message) {
        enum class Kind {
            DUPLICATED,
            OVER_LIMIT,
            OTHER,
        }
    }

    class MyStationError(val errorMessage: String?) : RegisterError(errorMessage)

    class Unknown(val code: Int) : RegisterError()

    class Network : RegisterError()

    class NotRegistered : RegisterError()

    class LocationError : RegisterError()
}
