/*
 * Holds the flat payload that setup builds from an EngineConfiguration and Gson turns into JSON.
 */
package sh.bourbon.engine

/**
 * Gson uses these property names as the JSON keys, and both route fields stay null when no
 * engineRoute is given.
 */
internal data class Configuration(
    val organizationId: String,

    val projectId: String,

    val engineEndpoint: String,

    val authenticationEndpoint: String,

    val mainRoute: String? = null,

    val mainRouteProperties: Map<String, Any>? = null,

    val engineVersion: Double,

    val configurationVersion: Double,
)
