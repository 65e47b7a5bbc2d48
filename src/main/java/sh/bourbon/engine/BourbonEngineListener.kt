package sh.bourbon.engine

/**
 * Told of the calls that the engine's Dart side makes.
 */
interface BourbonEngineListener {
    fun onNavigate(route: String?)
}
