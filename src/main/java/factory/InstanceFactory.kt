package factory

/**
 * A factory whose create() makes a new instance on each call.
 */
interface InstanceFactory {
    fun create(): Any
}
