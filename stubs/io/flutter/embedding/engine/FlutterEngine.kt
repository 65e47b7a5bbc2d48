// Stands in for Flutter's Android embedding; no Dart runs.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()

    var isDestroyed = false
        private set

    fun destroy() {
        isDestroyed = true
    }
}
