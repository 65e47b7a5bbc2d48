package sh.bourbon.engine

import android.content.Context
import com.google.gson.Gson
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import java.util.Locale

class BourbonEngine(
    context: Context,
    private val name: String
) {
    private var listener: BourbonEngineListener? = null
    private val engineCache by lazy { FlutterEngineCache.getInstance() }

    private val gson by lazy { Gson() }

    /**
     * Built on first use from the cached engine and never rebuilt, so it keeps that engine's
     * executor.
     */
    private val methodChannel by lazy { MethodChannel(requireFlutterEngine().dartExecutor, CHANNEL) }

    /**
     * The engine is reachable only through the cache entry under [name].
     */
    init {
        // Instantiate a FlutterEngine.
        val flutterEngine = FlutterEngine(context)

        // Start executing Dart code to pre-warm the FlutterEngine.
        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )

        // Cache the FlutterEngine under this engine's name.
        engineCache.put(name, flutterEngine)
    }

    /**
     * Destroys the cached FlutterEngine of this [BourbonEngine] and removes it from the cache.
     */
    fun destroy() {
        // With no cached entry this does nothing; afterwards requireFlutterEngine throws.
        engineCache[name]?.destroy()
        engineCache.remove(name)
    }

    /**
     * Convenient method to extract the [String] route parameter from any potential [Map] passed
     * as arguments.
     */
    internal fun getRouteFromArguments(arguments: Any?): String? {
        // Null when arguments is not a Map or has no "route"; a non-String value throws
        // ClassCastException.
        return (arguments as? Map<*, *>)?.get("route") as String?
    }

    /**
     * Assign a [listener] of type [BourbonEngineListener] to the [BourbonEngine].
     */
    fun setListener(listener: BourbonEngineListener) {
        this.listener = listener

        methodChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "navigate" -> {
                    this.listener?.onNavigate(getRouteFromArguments(call.arguments))
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
    }

    /**
     * Sends the given [configuration] as JSON to the engine through the method channel.
     */
    fun setup(configuration: EngineConfiguration) {
        // Flattens engineRoute; with no route, mainRoute and mainRouteProperties both stay null.
        val conf =
            Configuration(
                organizationId = configuration.organizationId,
                projectId = configuration.projectId,
                engineEndpoint = configuration.engineEndpoint,
                authenticationEndpoint = configuration.authenticationEndpoint,
                mainRoute = configuration.engineRoute?.route,
                mainRouteProperties = configuration.engineRoute?.properties,
                engineVersion = configuration.engineVersion,
                configurationVersion = configuration.configurationVersion
            )

        val jsonConfig = gson.toJson(conf)

        methodChannel.invokeMethod("setup", jsonConfig)
    }

    /**
     * Sends the provided [route] together with the lower-cased name of the [RouteBehaviour]
     * as JSON to the engine through the method channel.
     */
    fun updateRoute(
        route: EngineRoute,
        behaviour: RouteBehaviour
    ) {
        // Locale.ROOT keeps the lower-cased behaviour name independent of the device locale.
        val routeData = RouteData(route.route, route.properties, behaviour.name.toLowerCase(Locale.ROOT))

        val data = gson.toJson(routeData)

        methodChannel.invokeMethod("updateRoute", data)
    }

    /**
     * Throws IllegalStateException when no engine is cached under [name], e.g. after destroy().
     */
    internal fun requireFlutterEngine(): FlutterEngine {
        return engineCache[name]
            ?: error("BourbonEngine must be initialized using BourbonEngine.init(context)")
    }

    companion object {
        private const val CHANNEL = "bourbon.sh/engine"
    }
}
