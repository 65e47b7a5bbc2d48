/*
 * Immutable value pairing a route with a behaviour and optional properties.
 */
package sh.bourbon.engine

/**
 * Equality compares all three fields, including properties.
 */
internal data class RouteData(val route: String, val properties: Map<String, Any>? = null, val behaviour: String)
