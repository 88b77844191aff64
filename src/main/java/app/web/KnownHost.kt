package app.web

import app.api.ServiceHost
import java.util.regex.Pattern

/**
 * The hosts whose pages the app trusts (JavaScript, DOM storage, auth request headers): its own backend.
 */
enum class KnownHost {
    APP_SERVER;

    /** A regular expression that SharedHelpers.isKnownHost looks for in a URI's host. */
    val pattern: String
        get() = Pattern.quote(ServiceHost.APP_SERVER.hostName)
}
