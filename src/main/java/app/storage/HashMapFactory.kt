/*
 * Supplies a new, empty HashMap on every call through one shared instance.
 */
package app.storage

import java.util.HashMap

class HashMapFactory : () -> Any? {

    override fun invoke(): Any? {
        return HashMap<Any?, Any?>()
    }

    companion object {
        val instance: HashMapFactory = HashMapFactory()
    }
}
