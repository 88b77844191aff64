package app.messaging

/**
 * One topic operation: [type] "S" subscribes to [topic].
 */
data class MessagingOperation(val type: String, val topic: String)
