package cz.garrolix.android.api_content

/**
 * The outcome of a content API call; an error carries the text to show.
 */
sealed class ContentResult<out T> {
    data class Success<out T>(val data: T) : ContentResult<T>()
    data class Error(val errorData: ErrorData) : ContentResult<Nothing>()

    data class ErrorData(val errorMessage: String)
}
