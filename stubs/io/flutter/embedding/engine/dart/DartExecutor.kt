// Stands in for Flutter's Android embedding: keeps what would reach Dart, and runs none.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.MethodChannel

class DartExecutor {
    var entrypoint: DartEntrypoint? = null
        private set

    /** The calls that reached Dart, in order: channel, method, arguments. */
    val calls = mutableListOf<Triple<String, String, Any?>>()

    /** The handler set on each channel, for the Dart side to call. */
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun executeDartEntrypoint(dartEntrypoint: DartEntrypoint) {
        entrypoint = dartEntrypoint
    }

    class DartEntrypoint(val dartEntrypointFunctionName: String) {
        companion object {
            fun createDefault() = DartEntrypoint("main")
        }
    }
}
