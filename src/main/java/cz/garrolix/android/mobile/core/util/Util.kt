/*
 * Shared Rx helper for running Single work off the main thread.
 */
package cz.garrolix.android.mobile.core.util

import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object Util {

    fun <T> applySingleSchedulers(): SingleTransformer<T, T> = SingleTransformer {
        // subscribeOn moves the upstream work to the IO scheduler; observeOn delivers the result
        // or error on the Android main thread.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
