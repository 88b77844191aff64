package com.lanretix.naviwalkplus.domainmodel.auth

/**
 * The auth response headers the app keeps, in the order ResponseHeaderInterceptor reads them
 * (NTCookie, x-ntj-user-auth-token, -aid, -payment-type, -token-jti, -token-expires,
 * x-up-user-course-type).
 */
enum class HeaderField {
    NT_COOKIE,
    AUTH_TOKEN,
    USER_AID,
    PAYMENT_TYPE,
    TOKEN_JTI,
    TOKEN_EXPIRES,
    COURSE_TYPE,
}
