package app.route.defaults

/**
 * 定期券の登録状態: whether the user has registered at least one commuter pass.
 */
enum class CommuterPassRegisterStatus {
    REGISTERED,
    UNREGISTERED,
}
