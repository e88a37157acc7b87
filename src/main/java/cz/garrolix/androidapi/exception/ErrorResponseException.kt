package cz.garrolix.androidapi.exception

/**
 * The server refused a request; the message is the server's error text.
 */
class ErrorResponseException(message: String) : Exception(message)
