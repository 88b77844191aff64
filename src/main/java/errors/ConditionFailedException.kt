package errors

/**
 * Thrown by CoroutineUtils.checkCondition when a checked condition does not hold.
 */
class ConditionFailedException(message: String) : IllegalStateException(message)
