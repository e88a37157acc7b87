package cz.garrolix.android.screens.detail

import javax.inject.Inject

/**
 * The text shown for an error: the back end's own text of an error answer, else the error itself.
 */
class ErrorToMessageConverter @Inject constructor() {

    fun handleError(throwable: Throwable): String = throwable.message ?: throwable.toString()
}
