package sh.bourbon.engine

/**
 * How the engine applies a route; updateRoute sends the lower-cased name.
 */
enum class RouteBehaviour { PUSH, REPLACE }
