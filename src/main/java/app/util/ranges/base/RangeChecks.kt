package app.util.ranges.base

/**
 * Base of the range helpers (RangeUtils). The checks themselves live in RangeUtils; this class
 * adds no members of its own.
 */
abstract class RangeChecks
