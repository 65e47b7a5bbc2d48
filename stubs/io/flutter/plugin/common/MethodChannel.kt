// Stands in for Flutter's Android embedding: hands calls to the engine's executor.
package io.flutter.plugin.common

import io.flutter.embedding.engine.dart.DartExecutor

class MethodCall(val method: String, val arguments: Any?)

class MethodChannel(private val messenger: DartExecutor, private val name: String) {
    fun invokeMethod(method: String, arguments: Any?) {
        // Only records the call, unencoded; Flutter's channel encodes it and sends it to Dart.
        messenger.calls += Triple(name, method, arguments)
    }

    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun notImplemented()
    }
}
