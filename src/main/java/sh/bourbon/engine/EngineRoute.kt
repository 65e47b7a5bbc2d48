/*
 * A route name with optional properties, which setup and updateRoute send to the engine.
 */
package sh.bourbon.engine

data class EngineRoute(val route: String, val properties: Map<String, Any>? = null)
