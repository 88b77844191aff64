package app.memberstatus

/**
 * Why the member type changed: the first setting, a login, purchase or logout, or the periodic
 * check of the membership.
 */
enum class AuthTrigger {
    INIT, NORMAL_AUTH, PERIODIC_AUTH
}
