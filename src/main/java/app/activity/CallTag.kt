package app.activity

/**
 * Marks which call a result answers: a use case hands the tag to its call, the ApiResult carries it
 * back, and collectors keep the results whose tag is the one they called with (by identity).
 * View models make their tags as Placeholder objects, so the two are one type.
 */
typealias CallTag = Placeholder
