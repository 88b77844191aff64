package app.activity

import app.billing.purchase.BillingFrom
import app.error.ErrorKind
import app.error.LoginErrorType
import com.lanretix.naviwalkplus.domainmodel.route.RouteType

/**
 * The exceptions the app's data sources put into an ApiResult error: login and session failures,
 * billing, registration, limits, routes and plain failures with a message. The use cases tell
 * them apart by type and turn them into the errors the screens show.
 */
sealed class LoginError(message: String? = null) : Exception(message) {

    /** A failure that has only its message. */
    class Error(message: String? = null) : LoginError(message)

    class ApiError(message: String? = null) : LoginError(message)

    class MessageError(message: String) : LoginError(message)

    class DeleteError(message: String) : LoginError(message)

    class Other(message: String? = null) : LoginError(message)

    class DatabaseError : LoginError()

    class SimOperatorError(message: String) : LoginError(message)

    class Code(val code: Int) : LoginError("code $code")

    class NotFound : LoginError()

    class InvalidRequest : LoginError()

    class RouteError : LoginError()

    class RouteNotFound(message: String) : LoginError(message)

    /** A route search for [routeType] failed. */
    class RouteTypeError(val routeType: RouteType, message: String? = null) : LoginError(message)

    /** The request failed; [exception] is the cause and [callTag] the request it belongs to. */
    class Failed(val exception: Exception? = null, val callTag: Any? = null) :
        LoginError(exception?.message)

    class Unauthorized(val errorMessage: String? = null) : LoginError(errorMessage)

    class TypedError(val type: LoginErrorType, message: String?, val title: String?) : LoginError(message)

    class WithMessage(val kind: ErrorKind, message: String, val title: String) : LoginError(message)

    /** More items than allowed: [count] is the limit that was reached. */
    class Limit(val reason: Reason, val count: Int) : LoginError(reason.name) {
        enum class Reason { OVER_LIMIT }
    }

    class Limited(val kind: Kind, val exception: Exception? = null) : LoginError(exception?.message) {
        enum class Kind { OVER_LIMIT, OTHER }
    }

    enum class FailureReason { OVER_LIMIT, OTHER }

    /** Logging in or linking the au ID failed. */
    open class Failure(val reason: FailureReason? = null, message: String? = null) : LoginError(message) {
        class NotLoggedIn(message: String? = null) : Failure(message = message)
        class LoginCanceled(message: String? = null) : Failure(message = message)
        class LoginFailed(message: String? = null) : Failure(message = message)

        sealed class SsoApi(val exception: Exception) : Failure(message = exception.message) {
            class Http(exception: Exception) : SsoApi(exception)
            class Network(exception: Exception) : SsoApi(exception)
        }

        sealed class MemberInfo(val exception: Exception) : Failure(message = exception.message) {
            class Http(exception: Exception, val code: Int) : MemberInfo(exception)
            class Network(exception: Exception) : MemberInfo(exception)
            class Parse(exception: Exception) : MemberInfo(exception)
        }
    }

    /** The login SDK refused: [reason] says why; [retryAfter] is when to try again, if known. */
    class LoginFailure @JvmOverloads constructor(
        val reason: LoginFailureReason?,
        message: String?,
        val retryAfter: Long = 0L,
    ) : LoginError(message) {

        enum class LoginFailureReason {
            NOT_LOGGED_IN,
            OTHER,
            MIGRATION_FROM_ASTACORE_OTHER,
            LOLA_ERR_NEED_DELETE_DATA,
            UNEXPECTED;

            companion object {
                /** The reason for a login SDK result filter (52: log in again). */
                @JvmStatic
                fun fromCode(code: Int): LoginFailureReason = when (code) {
                    52 -> NOT_LOGGED_IN
                    51, 53, 54, 55, 56 -> OTHER
                    else -> UNEXPECTED
                }
            }
        }
    }

    /** The session ended: the au ID token [authIdToken] has expired. */
    sealed class Session(message: String? = null) : LoginError(message) {
        class Expired(val authIdToken: String) : Session("expired")
    }

    /** A my station registration the server refused, with what it said and what was asked. */
    open class Register(val info: String?, val nodeName: String?, val lineName: String?) : LoginError(info) {

        /** Registering a purchase failed; [from] is where the purchase was started. */
        sealed class Failure(val from: BillingFrom, message: String?) : LoginError(message) {
            class Timeout(from: BillingFrom, message: String?) : Register.Failure(from, message)
            class Network(from: BillingFrom, message: String?) : Register.Failure(from, message)
            class Server(from: BillingFrom, message: String?) : Register.Failure(from, message)
            class Unknown(from: BillingFrom, message: String?) : Register.Failure(from, message)
        }
    }

    /** Verifying a purchase failed on the server for [productId]. */
    sealed class Verify(message: String?) : LoginError(message) {
        sealed class Failed(val productId: String, message: String?) : Verify(message) {
            class ServerError(productId: String, message: String?) : Failed(productId, message)
        }
    }

    /** Google Play Billing failed. */
    sealed class Billing(message: String? = null) : LoginError(message) {
        class Connection : Billing()
        class Consume : Billing()
        class ItemDetails : Billing()
        class Purchases : Billing()

        /** The server's verdict on a purchase: [billingError] is what it reported. */
        sealed class Verify(val from: BillingFrom, val billingError: String?) : Billing(billingError) {
            class BillingError(from: BillingFrom, billingError: String?) : Verify(from, billingError)
            class UserError(from: BillingFrom, billingError: String?) : Verify(from, billingError)
            class ServerError(from: BillingFrom, billingError: String?) : Verify(from, billingError)
            class ConnectionError(from: BillingFrom, billingError: String?) : Verify(from, billingError)
        }
    }
}
