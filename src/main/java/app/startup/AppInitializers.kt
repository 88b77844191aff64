package app.startup

import startup.Initializer

/**
 * The application's initializers, in the order its onCreate runs them.
 */
class AppInitializers(
    val initializers: List<Initializer>,
)
