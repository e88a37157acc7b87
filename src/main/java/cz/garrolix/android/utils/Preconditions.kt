/*
 * Returns the reference, or throws a NullPointerException with no message.
 */
package cz.garrolix.android.utils

object Preconditions {

    fun <T> checkNotNull(reference: T?): T = reference ?: throw NullPointerException()
}
