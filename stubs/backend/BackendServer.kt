// Stand-in for the TV service's API server, which the app reaches at AppPreferences.getApiUrl().
// JSON over HTTP; the session token travels in the X-Session-Token header; every error is a non-2xx
// status with the body {"error": "<text>"}, and a missing or unknown token is 401.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate

const val TOKEN_HEADER = "X-Session-Token"

class ApiError(val status: Int, message: String) : RuntimeException(message)

class Session(val user: UserData, val deviceId: String)

class Request(private val server: BackendServer, private val exchange: HttpExchange, val params: Map<String, String>) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }

    val session: Session
        get() = exchange.requestHeaders.getFirst(TOKEN_HEADER)?.let { server.sessions[it] }
                ?: throw ApiError(401, "not logged in")

    fun query(name: String): String = query[name] ?: throw ApiError(400, "missing $name")

    fun <T> body(type: Class<T>): T = try {
        server.gson.fromJson(exchange.requestBody.reader().readText(), type) ?: throw ApiError(400, "no body")
    } catch (e: JsonSyntaxException) {
        throw ApiError(400, "bad json")
    }

    private fun String.decode() = URLDecoder.decode(this, Charsets.UTF_8)
}

/**
 * One server instance: the data is read from [dataDir] once, and what requests change (sessions,
 * registrations) lives in memory until the instance goes away.
 */
class BackendServer(private val dataDir: File = File("stubs/backend/data")) {
    internal val gson = Gson()
    internal val sessions = mutableMapOf<String, Session>()
    private val routes = mutableListOf<Route>()
    private var http: HttpServer? = null

    val config: ConfigData = read("config.json")
    internal val translations: Map<String, Map<String, Map<String, String>>> = read("translations.json")
    internal val users: List<UserData> = read("users.json")
    internal val channels: List<ChannelData> = read("channels.json")
    internal val vodCategories: List<VodCategoryData> = read("vod.json")
    internal val recordings: List<RecordingData> = read("recordings.json")
    internal val vouchers: VouchersData = read("vouchers.json")
    internal val messages: Map<String, List<MessageData>> = read("messages.json")
    internal val catalogue: CatalogueData = read("content.json")

    /** Per account: the event ids of the guide's programmes it has recorded, first those of recordings.json. */
    private val recorded = mutableMapOf<String, MutableSet<String>>()

    /** How each area turns the id of something the app plays into its stream's path, or null when the id is not its own. */
    internal val streamSources = mutableListOf<(Session, String) -> String?>()

    init {
        appRoutes()
        userRoutes()
        channelRoutes()
        playbackRoutes()
        drawerRoutes()
        menuRoutes()
        contentRoutes()
        eventDetailRoutes()
    }

    private inline fun <reified T> read(name: String): T =
            File(dataDir, name).reader().use { gson.fromJson(it, object : TypeToken<T>() {}.type) }

    internal fun recordedEvents(user: UserData): MutableSet<String> = recorded.getOrPut(user.userName) {
        val today = LocalDate.now()
        recordings.filter { it.userName == user.userName }.mapTo(mutableSetOf()) { recording ->
            val channel = channels.first { it.id == recording.channelId }
            channel.programs(today.minusDays(recording.daysAgo))[channel.schedule.indexOfFirst { it.time == recording.time }].eventId
        }
    }

    /** A path segment written as {name} matches any segment and is given to the handler as params["name"]. */
    internal fun route(method: String, path: String, handler: (Request) -> Any) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the base URL. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        http = server
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun answer(exchange: HttpExchange) {
        val (status, body) = try {
            200 to handle(exchange)
        } catch (e: ApiError) {
            e.status to mapOf("error" to e.message)
        } catch (e: Exception) {
            500 to mapOf("error" to e.toString())
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    // The server's one dispatcher thread answers the requests one after another.
    private fun handle(exchange: HttpExchange): Any {
        val segments = exchange.requestURI.path.trim('/').split('/')
        val matching = routes.filter { it.params(segments) != null }
        val route = matching.firstOrNull { it.method == exchange.requestMethod }
                ?: throw if (matching.isEmpty()) ApiError(404, "not found") else ApiError(405, "method not allowed")
        return route.handler(Request(this, exchange, route.params(segments)!!))
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Request) -> Any) {
        fun params(path: List<String>): Map<String, String>? {
            if (path.size != segments.size) return null
            val params = mutableMapOf<String, String>()
            for ((pattern, segment) in segments.zip(path)) {
                if (pattern.startsWith('{')) params[pattern.trim('{', '}')] = segment
                else if (pattern != segment) return null
            }
            return params
        }
    }
}

fun main(args: Array<String>) {
    val port = args.indexOf("--port").takeIf { it >= 0 }?.let { args[it + 1].toInt() } ?: 8080
    println("Back-end stand-in listening at " + BackendServer().start(port))
}
