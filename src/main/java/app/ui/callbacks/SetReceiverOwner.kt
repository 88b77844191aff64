package app.ui.callbacks

/**
 * Owner of the set callback in DiagramDetailMenuListener: its receiver takes the whole set.
 */
interface SetReceiverOwner {
    val receiver: Receiver

    fun interface Receiver {
        fun receive(set: LinkedHashSet<*>)
    }
}
