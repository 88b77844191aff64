package domain.model

/**
 * The membership plans, each labelled by mapping.label.toLabel.
 */
enum class PlanType {
    PREMIUM,
    VERY_BASIC,
    BASIC,
    FREE
}
