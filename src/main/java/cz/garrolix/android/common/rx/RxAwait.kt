package cz.garrolix.android.common.rx

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs the Single on the IO scheduler and suspends until its value; an error is thrown.
 */
suspend fun <T : Any> Single<T>.awaitIO(): T = suspendCancellableCoroutine { continuation ->
    val disposable = subscribeOn(Schedulers.io()).subscribe(
            { continuation.resume(it) }, { continuation.resumeWithException(it) })
    continuation.invokeOnCancellation { disposable.dispose() }
}

suspend fun Completable.awaitIO(): Unit = suspendCancellableCoroutine { continuation ->
    val disposable = subscribeOn(Schedulers.io()).subscribe(
            { continuation.resume(Unit) }, { continuation.resumeWithException(it) })
    continuation.invokeOnCancellation { disposable.dispose() }
}

/**
 * Like awaitIO, but an error gives null.
 */
suspend fun <T : Any> Single<T>.awaitIoIgnoreErrors(): T? = try {
    awaitIO()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    null
}
