package reserve

/**
 * What a route section's reservation link books.
 */
enum class ReserveType {
    /** 航空券 */
    AIRPLANE,

    /** 新幹線・特急券 */
    SUPER_EXPRESS_TRAIN,
}
