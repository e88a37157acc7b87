/*
 * Sends one HTTP request per subscription and maps the reply to a typed result or an exception.
 * The typed get, post and delete wrappers capture the full generic result type and pass it to
 * request. request builds the URL from the configured API URL, the path and an encoded query, and
 * adds the session token header when ApiSession holds one. It writes the body as JSON, reads the
 * response or error stream, and parses a 2xx body into T through Gson. ApiClient holds no
 * per-request state, so concurrent subscriptions share only the Gson instance and the two injected
 * singletons.
 */
package cz.garrolix.androidapi.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import cz.garrolix.android.preferences.AppPreferences
import cz.garrolix.androidapi.exception.ErrorResponseException
import io.reactivex.Single
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton

/**
 * JSON over HTTP to the API at AppPreferences.getApiUrl(). The request runs when the Single is
 * subscribed, on the subscribing thread. A 401 fails with NotLoggedInException, any other non-2xx
 * status with ErrorResponseException carrying the server's error text.
 */
@Singleton
class ApiClient @Inject constructor(
        private val appPreferences: AppPreferences,
        private val apiSession: ApiSession
) {
    private val gson = Gson()

    /**
     * The anonymous TypeToken subclass keeps T's type arguments, such as List<Channel>, which
     * erasure would otherwise drop; this is why request takes a Type rather than a class.
     */
    inline fun <reified T : Any> get(path: String, vararg query: Pair<String, Any>): Single<T> =
            request("GET", path, query, null, object : TypeToken<T>() {}.type)

    inline fun <reified T : Any> post(path: String, body: Any): Single<T> =
            request("POST", path, emptyArray(), body, object : TypeToken<T>() {}.type)

    inline fun <reified T : Any> delete(path: String, vararg query: Pair<String, Any>): Single<T> =
            request("DELETE", path, query, null, object : TypeToken<T>() {}.type)

    @PublishedApi
    internal fun <T : Any> request(method: String, path: String, query: Array<out Pair<String, Any>>, body: Any?,
                                   type: Type): Single<T> = Single.fromCallable {
        // Only values are URL-encoded, with form encoding: ("q" to "a b", "n" to 2) gives
        // "?q=a+b&n=2".
        val queryString = if (query.isEmpty()) "" else query.joinToString("&", "?") { (name, value) ->
            name + "=" + URLEncoder.encode(value.toString(), "UTF-8")
        }
        val connection = URL(appPreferences.apiUrl.trimEnd('/') + "/" + path + queryString).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            apiSession.token?.let { connection.setRequestProperty(TOKEN_HEADER, it) }
            if (body != null) {
                // doOutput has to be set before outputStream is opened, and the headers have to be
                // set before the body is written.
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // use closes the writer, flushing the whole body before responseCode sends the
                // request.
                connection.outputStream.writer().use { gson.toJson(body, it) }
            }
            val status = connection.responseCode
            // Statuses below 400, including 3xx, are read from inputStream; error statuses are
            // read from errorStream.
            val text = (if (status < 400) connection.inputStream else connection.errorStream).reader().use { it.readText() }
            // A status of 3xx that is not followed, or any error other than 401, becomes
            // ErrorResponseException.
            when (status) {
                in 200..299 -> gson.fromJson<T>(text, type)
                401 -> throw NotLoggedInException(errorText(text))
                else -> throw ErrorResponseException(errorText(text))
            }
        } finally {
            // Runs on success and on every throw, including a JSON parse failure.
            connection.disconnect()
        }
    }

    /**
     * Expects an error body shaped like {"error": "..."}.
     */
    private fun errorText(body: String): String = gson.fromJson(body, ErrorBody::class.java).error

    private class ErrorBody(val error: String)

    companion object {
        const val TOKEN_HEADER = "X-Session-Token"
    }
}
