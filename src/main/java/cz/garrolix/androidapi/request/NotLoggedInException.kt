package cz.garrolix.androidapi.request

/**
 * The request had no session token, or the server did not know it.
 */
class NotLoggedInException(message: String) : Exception(message)
