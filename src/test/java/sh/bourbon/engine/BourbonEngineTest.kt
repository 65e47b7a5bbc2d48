/*
 * Exercises BourbonEngine against stubbed Flutter classes, where no Dart runs. Building the engine
 * is expected to leave a FlutterEngine in the process-wide cache under the given name. Its
 * DartExecutor records each channel call as a channel, method and arguments triple and keeps each
 * channel's handler. Tests read the last triple to check the JSON sent, and invoke the stored
 * handler to act as the Dart side.
 */
package sh.bourbon.engine

import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BourbonEngineTest {
    private val cache = FlutterEngineCache.getInstance()
    private val engine = BourbonEngine(RuntimeEnvironment.getApplication(), "bourbon")
    /**
     * Relies on field order: the engine above must be built first, or this lookup finds nothing
     * and !! throws.
     */
    private val flutterEngine = cache["bourbon"]!!
    private val routes = mutableListOf<String?>()
    /**
     * Holds only the latest Result callback, so each call overwrites it.
     */
    private var answer: String? = null

    /**
     * Throws NoSuchElementException if nothing has been sent yet.
     */
    private fun sent() = flutterEngine.dartExecutor.calls.last()

    private fun configuration(route: EngineRoute?) = EngineConfiguration("o", "p", "e", "a", route, 1.0, 2.0)

    private fun callFromDart(method: String, arguments: Any?) {
        flutterEngine.dartExecutor.handlers["bourbon.sh/engine"]!!.onMethodCall(
            MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) { answer = "success" }
                override fun notImplemented() { answer = "notImplemented" }
            }
        )
    }

    private fun listen() = engine.setListener(object : BourbonEngineListener {
        override fun onNavigate(route: String?) { routes += route }
    })

    @Test
    fun cachesNewEngineUnderItsNameWithDefaultEntrypointRun() {
        assertEquals("main", flutterEngine.dartExecutor.entrypoint!!.dartEntrypointFunctionName)
    }

    @Test
    fun setupSendsConfigurationWithRouteFlattened() {
        // Ends in a comma, so keys plus versions is the whole JSON with no route fields at all.
        val keys = """{"organizationId":"o","projectId":"p","engineEndpoint":"e","authenticationEndpoint":"a","""
        val versions = """"engineVersion":1.0,"configurationVersion":2.0}"""

        engine.setup(configuration(EngineRoute("/home", mapOf("id" to "7"))))
        val json = """$keys"mainRoute":"/home","mainRouteProperties":{"id":"7"},$versions"""
        assertEquals(Triple("bourbon.sh/engine", "setup", json), sent())

        engine.setup(configuration(null))
        // A null route is left out entirely rather than written as null.
        assertEquals(keys + versions, sent().third)
    }

    @Test
    fun updateRouteSendsRouteWithLowerCasedBehaviour() {
        engine.updateRoute(EngineRoute("/cart", mapOf("id" to "7")), RouteBehaviour.PUSH)
        val json = """{"route":"/cart","properties":{"id":"7"},"behaviour":"push"}"""
        assertEquals(Triple("bourbon.sh/engine", "updateRoute", json), sent())

        engine.updateRoute(EngineRoute("/home"), RouteBehaviour.REPLACE)
        // A route built without properties leaves the properties key out.
        assertEquals("""{"route":"/home","behaviour":"replace"}""", sent().third)
    }

    /**
     * Passes only if both asserts hold and the setup after destroy then throws
     * IllegalStateException.
     */
    @Test(expected = IllegalStateException::class)
    fun destroyDestroysEngineAndEmptiesItsCacheEntry() {
        engine.destroy()

        assertTrue(flutterEngine.isDestroyed)
        assertNull(cache["bourbon"])
        engine.setup(configuration(null))
    }

    @Test
    fun navigateFromDartReachesListenerWithItsRoute() {
        listen()
        callFromDart("navigate", mapOf("route" to "/cart"))
        assertEquals(listOf("/cart"), routes)
        assertEquals("success", answer)
    }

    @Test
    fun navigateWithoutMapGivesNullRouteAndUnknownMethodIsNotImplemented() {
        listen()
        // A bare string instead of a map still reaches the listener, but as a null route.
        callFromDart("navigate", "/cart")
        callFromDart("close", null)
        assertEquals(listOf(null), routes)
        // Only the last call, to the unknown close method, shows in answer.
        assertEquals("notImplemented", answer)
    }
}
