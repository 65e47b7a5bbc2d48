// Stands in for Flutter's Android embedding: one cache of engines by id per process.
package io.flutter.embedding.engine

class FlutterEngineCache private constructor() {
    private val engines = HashMap<String, FlutterEngine>()

    operator fun get(engineId: String) = engines[engineId]

    fun put(engineId: String, engine: FlutterEngine) = engines.put(engineId, engine)

    fun remove(engineId: String) = engines.remove(engineId)

    companion object {
        private val instance = FlutterEngineCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
